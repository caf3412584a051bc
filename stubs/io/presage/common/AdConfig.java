package io.presage.common;

/** Stand-in for the Ogury (Presage) SDK: the configuration (ad unit) an ad is built with. */
public class AdConfig {

    public AdConfig(String adUnitId) {
    }
}
