package com.applovin.sdk;

/** Stand-in for the AppLovin SDK: the size of an ad. */
public final class AppLovinAdSize {

    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
