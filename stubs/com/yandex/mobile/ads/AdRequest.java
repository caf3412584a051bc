package com.yandex.mobile.ads;

/** Stand-in for the Yandex Mobile Ads SDK: an ad request, built through its builder. */
public final class AdRequest {

    private AdRequest() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
