package io.presage.interstitial;

/** Stand-in for the Ogury (Presage) SDK: the callback of an interstitial ad. */
public interface PresageInterstitialCallback {

    void onAdAvailable();

    void onAdNotAvailable();

    void onAdLoaded();

    void onAdNotLoaded();

    void onAdDisplayed();

    void onAdClosed();

    void onAdError(int code);
}
