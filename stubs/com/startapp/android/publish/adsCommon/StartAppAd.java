package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/** Stand-in for the StartApp SDK: a full-page (interstitial) ad. */
public class StartAppAd extends Ad {

    public enum AdMode {
        FULLPAGE
    }

    private final Handler _handler = new Handler(Looper.getMainLooper());
    private boolean _loaded;
    private boolean _closed;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd(AdMode mode, final AdEventListener listener) {
        if (_closed) {
            return;
        }
        _handler.post(new Runnable() {
            @Override
            public void run() {
                if (_closed) {
                    return;
                }
                _loaded = true;
                if (listener != null) {
                    listener.onReceiveAd(StartAppAd.this);
                }
            }
        });
    }

    public boolean isReady() {
        return _loaded && !_closed;
    }

    public void showAd(final AdDisplayListener listener) {
        if (!isReady()) {
            return;
        }
        _loaded = false;
        _handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.adDisplayed(StartAppAd.this);
                }
            }
        });
        _handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.adHidden(StartAppAd.this);
                }
            }
        });
    }

    /**
     * Ignored in this stub, so no video callback ever comes; the real SDK reports video events to
     * it.
     */
    public void setVideoListener(VideoListener listener) {
    }

    public void close() {
        _closed = true;
        _loaded = false;
    }
}
