package com.yandex.mobile.ads;

/** Stand-in for the Yandex Mobile Ads SDK: the error given to a failed load. */
public final class AdRequestError {

    private final int _code;
    private final String _description;

    public AdRequestError(int code, String description) {
        _code = code;
        _description = description;
    }

    public int getCode() {
        return _code;
    }

    public String getDescription() {
        return _description;
    }
}
