package com.startapp.android.publish.adsCommon;

/** Stand-in for the StartApp SDK: an ad, as handed to the ad listeners. */
public class Ad {
}
