package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK: a banner size. */
public enum AdSize {
    BANNER_HEIGHT_50
}
