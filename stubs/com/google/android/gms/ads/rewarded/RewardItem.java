package com.google.android.gms.ads.rewarded;

/** Stand-in for the Google Mobile Ads SDK: the reward that a rewarded ad grants. */
public interface RewardItem {
}
