package com.applovin.sdk;

import android.content.Context;

/** Stand-in for the AppLovin SDK: the settings given to an SDK instance. */
public class AppLovinSdkSettings {

    public AppLovinSdkSettings(final Context context) {
    }
}
