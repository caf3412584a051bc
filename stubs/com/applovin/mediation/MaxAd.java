package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK: a loaded ad. */
public interface MaxAd {
}
