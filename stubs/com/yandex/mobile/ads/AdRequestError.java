package com.yandex.mobile.ads;

/** Stand-in for the Yandex Mobile Ads SDK: the error given to a failed load. */
public final class AdRequestError {

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
