package com.startapp.android.publish.adsCommon;

import android.content.Context;

/** Stand-in for the StartApp SDK: its initialisation entry point. */
public final class StartAppSDK {

    private StartAppSDK() {
    }

    /**
     * Does nothing in this stub; the real SDK initialises with these IDs.
     */
    public static void init(Context context, String developerId, String appId, boolean returnAds) {
    }
}
