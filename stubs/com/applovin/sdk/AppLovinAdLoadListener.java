package com.applovin.sdk;

/** Stand-in for the AppLovin SDK: listener for the result of an ad load. */
public interface AppLovinAdLoadListener {

    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
