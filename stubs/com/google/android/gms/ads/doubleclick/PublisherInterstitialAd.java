package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

/** Stand-in for the Google Mobile Ads SDK: an Ad Manager (DFP) interstitial ad. */
public final class PublisherInterstitialAd {

    private final Handler _handler = new Handler(Looper.getMainLooper());
    private AdListener _listener;
    private boolean _loaded;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        _listener = listener;
    }

    public void loadAd(PublisherAdRequest request) {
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
