/*
 * Every load succeeds with onAdLoaded, and show() fires onAdOpened then onAdClosed at once with no
 * ad screen, while the ad unit id is ignored.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Google Mobile Ads SDK: an interstitial ad. */
public final class InterstitialAd {

    private final Handler _handler = new Handler(Looper.getMainLooper());
    private AdListener _listener;
    private boolean _loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        _listener = listener;
    }

    public void loadAd(AdRequest request) {
        _handler.post(new Runnable() {
            @Override
            public void run() {
                _loaded = true;
                AdListener listener = _listener;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return _loaded;
    }

    public void show() {
        if (!_loaded) {
            return;
        }
        _loaded = false;
        _handler.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = _listener;
                if (listener != null) {
                    listener.onAdOpened();
                }
                listener = _listener;
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
