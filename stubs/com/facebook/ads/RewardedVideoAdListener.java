package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK: the listener for a rewarded video ad's events. */
public interface RewardedVideoAdListener extends AdListener {

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
