package com.applovin.sdk;

/** Stand-in for the AppLovin SDK: a received ad. */
public interface AppLovinAd {
}
