package io.presage.interstitial.optinvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.presage.common.AdConfig;
import io.presage.common.network.models.RewardItem;

/** Stand-in for the Ogury (Presage) SDK: a rewarded opt-in video ad. */
public class PresageOptinVideo {

    private final Handler _handler = new Handler(Looper.getMainLooper());
    private PresageOptinVideoCallback _callback;
    private boolean _loaded;

    /**
     * The config's ad unit is ignored in this stub; the real SDK loads for it.
     */
    public PresageOptinVideo(Context context, AdConfig config) {
    }

    public void setOptinVideoCallback(PresageOptinVideoCallback callback) {
        _callback = callback;
    }

    public void load() {
        _handler.post(new Runnable() {
            @Override
            public void run() {
                _loaded = true;
                if (_callback != null) {
                    _callback.onAdLoaded();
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
                if (_callback != null) {
                    _callback.onAdDisplayed();
                }
            }
        });
        _handler.post(new Runnable() {
            @Override
            public void run() {
                if (_callback != null) {
                    _callback.onAdRewarded(new RewardItem());
                }
            }
        });
        _handler.post(new Runnable() {
            @Override
            public void run() {
                if (_callback != null) {
                    _callback.onAdClosed();
                }
            }
        });
    }
}
