/*
 * Ignores its ad unit, SDK and activity; loads never fail, and one show reports displayed,
 * rewarded and hidden together, whereas the real MAX SDK reports these as the user watches.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

/** Stand-in for the AppLovin MAX SDK: a rewarded ad. */
public class MaxRewardedAd {

    public static MaxRewardedAd getInstance(final String adUnitId, final AppLovinSdk sdk, final Activity activity) {
        return new MaxRewardedAd();
    }

    private MaxRewardedAdListener _listener = null;
    private MaxAd _ad = null;

    private MaxRewardedAd() {
    }

    public void setListener(final MaxRewardedAdListener listener) {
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
                    _listener.onUserRewarded(ad, new MaxReward() {
                    });
                }

                if (_listener != null) {
                    _listener.onAdHidden(ad);
                }
            }
        });
    }
}
