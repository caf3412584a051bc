package com.yandex.mobile.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.AdRequest;

/** Stand-in for the Yandex Mobile Ads SDK: a rewarded ad. */
public class RewardedAd {

    private final Handler _handler = new Handler(Looper.getMainLooper());
    private RewardedAdEventListener _listener;
    private boolean _loaded;
    private boolean _destroyed;

    public RewardedAd(Context context) {
    }

    /**
     * Ignored in this stub; the real RewardedAd loads ads for this block.
     */
    public void setBlockId(String blockId) {
    }

    public void setRewardedAdEventListener(RewardedAdEventListener listener) {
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
                RewardedAdEventListener current = _listener;
                if (current != null) {
                    current.onAdLoaded();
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
                RewardedAdEventListener current = _listener;
                if (current != null) {
                    current.onAdShown();
                }
                current = _listener;
                if (current != null) {
                    current.onRewarded(new Reward());
                }
                current = _listener;
                if (current != null) {
                    current.onAdDismissed();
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
