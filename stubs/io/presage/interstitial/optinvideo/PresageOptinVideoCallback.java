package io.presage.interstitial.optinvideo;

import io.presage.common.network.models.RewardItem;

/** Stand-in for the Ogury (Presage) SDK: the callback of a rewarded opt-in video. */
public interface PresageOptinVideoCallback {

    void onAdAvailable();

    void onAdNotAvailable();

    void onAdLoaded();

    void onAdNotLoaded();

    void onAdDisplayed();

    void onAdRewarded(RewardItem rewardItem);

    void onAdClosed();

    void onAdError(int code);
}
