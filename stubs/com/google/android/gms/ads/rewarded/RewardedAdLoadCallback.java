package com.google.android.gms.ads.rewarded;

/** Stand-in for the Google Mobile Ads SDK: the load callback of a rewarded ad. */
public class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
