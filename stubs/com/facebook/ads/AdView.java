/*
 * loadAd here always posts onAdLoaded to the main looper, where Audience Network requests an ad
 * that can end in onError.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** Stand-in for the Facebook Audience Network SDK: a banner ad view. */
public class AdView extends FrameLayout implements Ad {

    private final Handler _handler = new Handler(Looper.getMainLooper());
    private AdListener _listener;
    private boolean _destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        _listener = listener;
    }

    public void loadAd() {
        if (_destroyed) {
            return;
        }
        _handler.post(new Runnable() {
            @Override
            public void run() {
                if (!_destroyed && _listener != null) {
                    _listener.onAdLoaded(AdView.this);
                }
            }
        });
    }

    public void destroy() {
        _destroyed = true;
        _listener = null;
    }
}
