/** Stand-in for the ADG (Ad Generation) SDK: a banner view. */
package com.socdm.d.adgeneration;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class ADG extends FrameLayout {

    public enum AdFrameSize {
        SP
    }

    private final Handler _handler = new Handler(Looper.getMainLooper());
    private String _locationId;
    private AdFrameSize _adFrameSize;
    private ADGListener _listener;
    private Runnable _pending;

    public ADG(Context context) {
        super(context);
    }

    public void setLocationId(String locationId) {
        _locationId = locationId;
    }

    public void setAdFrameSize(AdFrameSize adFrameSize) {
        _adFrameSize = adFrameSize;
    }

    public void setAdListener(ADGListener listener) {
        _listener = listener;
    }

    /** Loads the banner: onReceiveAd follows on the main looper unless stop() comes first. */
    public void start() {
        // start always ends in one onReceiveAd and never fails, and the location id and frame size
        // are kept but never used, unlike ADG, which requests an ad and can fail.
        cancelPending();
        _pending = new Runnable() {
            @Override
            public void run() {
                _pending = null;
                ADGListener current = _listener;
                if (current != null) {
                    current.onReceiveAd();
                }
            }
        };
        _handler.post(_pending);
    }

    public void stop() {
        cancelPending();
    }

    private void cancelPending() {
        if (_pending != null) {
            _handler.removeCallbacks(_pending);
            _pending = null;
        }
    }
}
