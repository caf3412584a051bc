package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK: the size of a banner. */
public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
