package com.applovin.sdk;

/** Stand-in for the AppLovin SDK: listener for clicks on an ad. */
public interface AppLovinAdClickListener {

    void adClicked(AppLovinAd ad);
}
