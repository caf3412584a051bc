package com.yandex.mobile.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** Stand-in for the Yandex Mobile Ads SDK: a banner view. */
public class AdView extends FrameLayout {

    private final Handler _handler = new Handler(Looper.getMainLooper());
    private AdEventListener _listener;
    private boolean _destroyed;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored in this stub; the real AdView loads ads for this block.
     */
    public void setBlockId(String blockId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdEventListener(AdEventListener listener) {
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
                AdEventListener current = _listener;
                if (current != null) {
                    current.onAdLoaded();
                }
            }
        });
    }

    public void destroy() {
        _destroyed = true;
        _listener = null;
    }
}
