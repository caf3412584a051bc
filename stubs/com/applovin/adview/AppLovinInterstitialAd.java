package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

/** Stand-in for the AppLovin SDK: creates interstitial dialogs. */
public final class AppLovinInterstitialAd {

    private AppLovinInterstitialAd() {
    }

    public static AppLovinInterstitialAdDialog create(final AppLovinSdk sdk, final Context context) {
        return new AppLovinInterstitialAdDialog(sdk);
    }
}
