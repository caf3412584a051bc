package com.renverex.loggers;

/**
 * Event sink for an ad unit's lifecycle, with each call keyed by a tag and a name; a failure takes
 * an int or string code and an optional message.
 */
public interface ISaibaLogger {

    public void start(String tag, String name);

    public void rewarded(String tag, String name);

    public void loaded(String tag, String name);

    public void failed(String tag, String name, int error);

    public void failed(String tag, String name, int error, String message);

    public void failed(String tag, String name, String error, String message);

    public void shown(String tag, String name);
}
