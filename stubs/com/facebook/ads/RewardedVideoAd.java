/*
 * Loading always succeeds with a posted onAdLoaded, and show() posts impression, completed and
 * closed in one go, so the reward comes without any video playing, unlike Audience Network.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Facebook Audience Network SDK: a rewarded video ad. */
public class RewardedVideoAd implements Ad {

    private final Handler _handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener _listener;
    private boolean _loaded;
    private boolean _destroyed;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener listener) {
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
                    _listener.onAdLoaded(RewardedVideoAd.this);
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
                    _listener.onLoggingImpression(RewardedVideoAd.this);
                }
                if (_listener != null) {
                    _listener.onRewardedVideoCompleted();
                }
                if (_listener != null) {
                    _listener.onRewardedVideoClosed();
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
