/*
 * Ignores its ad unit, SDK and activity, and every load succeeds on the next main-looper turn,
 * unlike the real MAX SDK, which requests an ad for that unit.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

/** Stand-in for the AppLovin MAX SDK: an interstitial ad. */
public class MaxInterstitialAd {

    private MaxAdListener _listener = null;
    private MaxAd _ad = null;

    public MaxInterstitialAd(final String adUnitId, final AppLovinSdk sdk, final Activity activity) {
    }

    public void setListener(final MaxAdListener listener) {
        _listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final MaxAd ad = new MaxAd() {
                };
                _ad = ad;

                if (_listener != null) {
                    _listener.onAdLoaded(ad);
                }
            }
        });
    }

    public boolean isReady() {
        return _ad != null;
    }

    public void showAd() {
        if (_ad == null) {
            return;
        }

        final MaxAd ad = _ad;
        _ad = null;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (_listener != null) {
                    _listener.onAdDisplayed(ad);
                }

                if (_listener != null) {
                    _listener.onAdHidden(ad);
                }
            }
        });
    }
}
