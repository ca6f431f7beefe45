// Stand-in for the AppUpdater library (no registry serves it): the member Splash_New uses.
package com.github.javiersantos.appupdater.enums;

/**
 * The library offers more sources than GOOGLE_PLAY.
 */
public enum UpdateFrom {
    GOOGLE_PLAY
}
