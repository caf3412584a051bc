package com.yandex.mobile.ads;

/** Stand-in for the Yandex Mobile Ads SDK: the listener of an InterstitialAd. */
public interface InterstitialEventListener {

    void onInterstitialLoaded();

    void onInterstitialFailedToLoad(AdRequestError error);

    void onInterstitialShown();

    void onInterstitialDismissed();

    void onAdLeftApplication();

    void onAdOpened();

    void onAdClosed();
}
