package com.yandex.mobile.ads;

/** Stand-in for the Yandex Mobile Ads SDK: a banner size. */
public final class AdSize {

    public static final AdSize BANNER_320x50 = new AdSize();

    private AdSize() {
    }
}
