package com.startapp.android.publish.adsCommon;

/** Stand-in for the StartApp SDK: the listener type of StartAppAd.setVideoListener. */
public interface VideoListener {
}
