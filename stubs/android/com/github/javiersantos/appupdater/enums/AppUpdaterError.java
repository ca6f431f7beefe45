// Stand-in for the AppUpdater library (no registry serves it): why a check failed.
package com.github.javiersantos.appupdater.enums;

/**
 * The library has more error kinds than these two.
 */
public enum AppUpdaterError {
    NETWORK_NOT_AVAILABLE,
    PLAY_STORE_NOT_PUBLISHED
}
