package com.google.android.gms.ads.doubleclick;

/** Stand-in for the Google Mobile Ads SDK: an Ad Manager (DFP) ad request. */
public final class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static final class Builder {

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
