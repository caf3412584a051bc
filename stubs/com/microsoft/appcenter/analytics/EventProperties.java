package com.microsoft.appcenter.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the App Center Analytics SDK: the properties of an event, kept in the order set. */
public class EventProperties {

    private final Map<String, Object> _values = new LinkedHashMap<>();

    public EventProperties set(String key, String value) {
        _values.put(key, value);
        return this;
    }

    public EventProperties set(String key, long value) {
        _values.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return _values.toString();
    }
}
