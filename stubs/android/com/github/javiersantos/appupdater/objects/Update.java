// Stand-in for the AppUpdater library (no registry serves it): the store's latest version.
package com.github.javiersantos.appupdater.objects;

/**
 * The library's Update also carries a version code, release notes and a download address.
 */
public class Update {
    private final String latestVersion;

    public Update(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getLatestVersion() {
        return latestVersion;
    }
}
