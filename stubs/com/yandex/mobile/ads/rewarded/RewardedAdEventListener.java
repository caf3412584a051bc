package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.AdRequestError;

/** Stand-in for the Yandex Mobile Ads SDK: the listener of a RewardedAd. */
public interface RewardedAdEventListener {

    void onAdLoaded();

    void onRewarded(Reward reward);

    void onAdFailedToLoad(AdRequestError error);

    void onAdShown();

    void onAdDismissed();

    void onAdClosed();

    void onAdLeftApplication();

    void onAdOpened();
}
