package com.microsoft.appcenter.analytics;

import android.util.Log;

/** Stand-in for the App Center Analytics SDK: writes each event to the log under the tag "Analytics". */
public class Analytics {

    private Analytics() {
    }

    public static void trackEvent(String name, EventProperties properties) {
        // Only logs here; App Center would send the event.
        Log.i("Analytics", name + " " + (properties == null ? "{}" : properties.toString()));
    }
}
