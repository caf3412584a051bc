package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the AppLovin SDK: the ad service that loads ads. */
public class AppLovinAdService {

    private AppLovinAd _ad = null;
    private AppLovinAdSize _size = null;

    AppLovinAdService() {
    }

    /**
     * Always receives an ad here; the AppLovin SDK may report failedToReceiveAd.
     */
    public void loadNextAd(final AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final AppLovinAd ad = new AppLovinAd() {
                };
                _ad = ad;
                _size = size;

                if (listener != null) {
                    listener.adReceived(ad);
                }
            }
        });
    }

    /** True from the load answer until the ad is shown; read by the interstitial dialog. */
    public boolean hasPreloadedAd(final AppLovinAdSize size) {
        return _ad != null && _size == size;
    }

    /** Forgets the received ad once it is shown; called by the interstitial dialog. */
    public void removePreloadedAd(final AppLovinAd ad) {
        if (ad != null && ad == _ad) {
            _ad = null;
            _size = null;
        }
    }
}
