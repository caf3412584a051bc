package io.presage.common.network.models;

/** Stand-in for the Ogury (Presage) SDK: the reward handed to onAdRewarded. */
public class RewardItem {
}
