package com.applovin.sdk;

/** Stand-in for the AppLovin SDK: listener for the video playback of an ad. */
public interface AppLovinAdVideoPlaybackListener {

    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
