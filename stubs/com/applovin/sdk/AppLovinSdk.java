package com.applovin.sdk;

import android.content.Context;

/** Stand-in for the AppLovin SDK: an SDK instance with its ad service. */
public final class AppLovinSdk {

    public static AppLovinSdk getInstance(final String key, final AppLovinSdkSettings settings, final Context context) {
        // A new instance on every call here; the real SDK keeps one per key.
        return new AppLovinSdk();
    }

    private final AppLovinAdService _adService = new AppLovinAdService();

    private AppLovinSdk() {
    }

    public AppLovinAdService getAdService() {
        return _adService;
    }
}
