package com.yandex.mobile.ads;

/** Stand-in for the Yandex Mobile Ads SDK: the listener of a banner AdView. */
public interface AdEventListener {

    void onAdLoaded();

    void onAdFailedToLoad(AdRequestError error);

    void onAdOpened();

    void onAdLeftApplication();

    void onAdClosed();

    /** A listener with empty methods, for overriding only the ones needed. */
    abstract class SimpleAdEventListener implements AdEventListener {

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdFailedToLoad(AdRequestError error) {
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdLeftApplication() {
        }

        @Override
        public void onAdClosed() {
        }
    }
}
