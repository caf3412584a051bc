package com.yandex.mobile.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Yandex Mobile Ads SDK: an interstitial ad. */
public class InterstitialAd {

    private final Handler _handler = new Handler(Looper.getMainLooper());
    private InterstitialEventListener _listener;
    private boolean _loaded;
    private boolean _destroyed;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored in this stub; the real InterstitialAd loads ads for this block.
     */
    public void setBlockId(String blockId) {
    }

    public void setInterstitialEventListener(InterstitialEventListener listener) {
        _listener = listener;
    }

    public void loadAd(AdRequest request) {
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
                InterstitialEventListener current = _listener;
                if (current != null) {
                    current.onInterstitialLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return _loaded && !_destroyed;
    }

    public void show() {
        if (!isLoaded()) {
            return;
        }
        _loaded = false;
        _handler.post(new Runnable() {
            @Override
            public void run() {
                InterstitialEventListener current = _listener;
                if (current != null) {
                    current.onInterstitialShown();
                }
                current = _listener;
                if (current != null) {
                    current.onInterstitialDismissed();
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
