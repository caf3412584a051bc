package io.presage.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.presage.common.AdConfig;

/** Stand-in for the Ogury (Presage) SDK: an interstitial ad. */
public class PresageInterstitial {

    private final Handler _handler = new Handler(Looper.getMainLooper());
    private PresageInterstitialCallback _callback;
    private boolean _loaded;

    /**
     * The config's ad unit is ignored in this stub; the real SDK loads for it.
     */
    public PresageInterstitial(Context context, AdConfig config) {
    }

    public void setInterstitialCallback(PresageInterstitialCallback callback) {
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
                    _callback.onAdClosed();
                }
            }
        });
    }
}
