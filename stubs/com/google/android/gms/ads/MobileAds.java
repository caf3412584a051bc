package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the Google Mobile Ads SDK: the SDK's start-up entry point. */
public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
