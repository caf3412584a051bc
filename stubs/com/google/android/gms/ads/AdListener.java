package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK: the listener of a banner or an interstitial ad. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
