/*
 * loadAd always posts onAdLoaded and ignores the ad unit id, where Google Mobile Ads can call
 * onAdFailedToLoad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** Stand-in for the Google Mobile Ads SDK: a banner view. */
public class AdView extends FrameLayout {

    private final Handler _handler = new Handler(Looper.getMainLooper());
    private AdListener _listener;
    private boolean _destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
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
                AdListener listener = _listener;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void destroy() {
        _destroyed = true;
        _listener = null;
    }
}
