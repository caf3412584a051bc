package com.yandex.mobile.ads.rewarded;

/** Stand-in for the Yandex Mobile Ads SDK: the reward given by a RewardedAd. */
public final class Reward {

    Reward() {
    }
}
