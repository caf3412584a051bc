package com.renverex.loggers;

import android.os.Build;

import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.analytics.EventProperties;

/**
 * Reports each lifecycle call as an App Center Analytics event named tag_name_suffix, with the
 * tag, the name and the device SDK level as properties; for tag a and name b, start sends
 * a_b_start. The class holds no state.
 */
public class SaibaLogger implements ISaibaLogger {

    public static ISaibaLogger resolve() {
        // Returns a new instance on each call; since there is no state, instances are
        // interchangeable.
        return new SaibaLogger();
    }

    @Override
    public void start(String tag, String name) {
        EventProperties properties = new EventProperties()
                .set("tag", tag)
                .set("name", name)
                .set("os", Build.VERSION.SDK_INT);
        Analytics.trackEvent(tag + "_" + name + "_start", properties);
    }

    @Override
    public void rewarded(String tag, String name) {
        EventProperties properties = new EventProperties()
                .set("tag", tag)
                .set("name", name)
                .set("os", Build.VERSION.SDK_INT);
        Analytics.trackEvent(tag + "_" + name + "_rewarded", properties);
    }


    @Override
    public void loaded(String tag, String name) {
        EventProperties properties = new EventProperties()
                .set("tag", tag)
                .set("name", name)
                .set("os", Build.VERSION.SDK_INT);
        Analytics.trackEvent(tag + "_" + name + "_loaded", properties);
    }

    /**
     * The int overloads lead into the string overload: the code becomes its decimal text and an
     * absent message becomes an empty string, so every failure produces one event shape.
     */
    @Override
    public void failed(String tag, String name, int error) {
        failed(tag, name, error, "");
    }

    @Override
    public void failed(String tag, String name, int error, String message) {
        failed(tag, name, String.valueOf(error), message);
    }

    @Override
    public void failed(String tag, String name, String error, String message) {
        // Failures add code and message properties to the common three.
        EventProperties properties = new EventProperties()
                .set("tag", tag)
                .set("name", name)
                .set("os", Build.VERSION.SDK_INT)
                .set("code", error)
                .set("message", message);
        Analytics.trackEvent(tag + "_" + name + "_failed", properties);
    }

    @Override
    public void shown(String tag, String name) {
        EventProperties properties = new EventProperties()
                .set("tag", tag)
                .set("name", name)
                .set("os", Build.VERSION.SDK_INT);
        Analytics.trackEvent(tag + "_" + name + "_shown", properties);
    }
}
