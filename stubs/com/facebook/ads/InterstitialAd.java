/*
 * Every load succeeds by posting onAdLoaded to the main looper, and show() then fires displayed
 * and dismissed back to back with no ad screen or user action, unlike Audience Network.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Facebook Audience Network SDK: an interstitial ad. */
public class InterstitialAd implements Ad {

    private final Handler _handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener _listener;
    private boolean _loaded;
    private boolean _destroyed;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        _listener = listener;
    }

    public void loadAd() {
        if (_destroyed) {
            return;
        }
        _handler.post(new Runnable() {
            @Override
            public void run() {
                if (_destroyed) {
                    return;
                }
                _loaded = true;
                if (_listener != null) {
                    _listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return _loaded;
    }

    public boolean isAdInvalidated() {
        return _destroyed;
    }

    public void show() {
        if (_destroyed || !_loaded) {
            return;
        }
        _loaded = false;
        _handler.post(new Runnable() {
            @Override
            public void run() {
                if (_listener != null) {
                    _listener.onInterstitialDisplayed(InterstitialAd.this);
                }
                if (_listener != null) {
                    _listener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
    }

    public void destroy() {
        _destroyed = true;
        _loaded = false;
        _listener = null;
    }
}
