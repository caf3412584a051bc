package com.applovin.sdk;

/** Stand-in for the AppLovin SDK: listener for an ad being displayed and hidden. */
public interface AppLovinAdDisplayListener {

    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
