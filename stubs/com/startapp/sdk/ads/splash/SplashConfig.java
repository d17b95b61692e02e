/*
 * Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here: it only lets the
 * app's calls run, and shows no ad.
 */
package com.startapp.sdk.ads.splash;

public class SplashConfig {

    public enum Theme { SKY }

    public Theme theme;

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }
}
