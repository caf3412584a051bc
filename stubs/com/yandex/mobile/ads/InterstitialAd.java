package com.yandex.mobile.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Yandex Mobile Ads SDK: an interstitial ad. */
public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialEventListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context) {
    }

    public void setBlockId(String blockId) {
    }

    public void setInterstitialEventListener(InterstitialEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (destroyed) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = true;
                InterstitialEventListener current = listener;
                if (current != null) {
                    current.onInterstitialLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded && !destroyed;
    }

    public void show() {
        if (!isLoaded()) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                InterstitialEventListener current = listener;
                if (current != null) {
                    current.onInterstitialShown();
                }
                current = listener;
                if (current != null) {
                    current.onInterstitialDismissed();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }
}
