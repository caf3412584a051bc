/** Stand-in for the ADG (Ad Generation) SDK: an interstitial ad. */
package com.socdm.d.adgeneration.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ADGInterstitial {

    private final Handler _handler = new Handler(Looper.getMainLooper());
    private String _locationId;
    private ADGInterstitialListener _listener;
    private boolean _ready;

    public ADGInterstitial(Context context) {
    }

    /**
     * The ID is kept but never read in this stub; the real SDK loads ads for it.
     */
    public void setLocationId(String locationId) {
        _locationId = locationId;
    }

    public void setAdListener(ADGInterstitialListener listener) {
        _listener = listener;
    }

    /** Loads the ad: it becomes ready and onReceiveAd follows on the main looper. */
    public void preload() {
        _handler.post(new Runnable() {
            @Override
            public void run() {
                _ready = true;
                ADGInterstitialListener current = _listener;
                if (current != null) {
                    current.onReceiveAd();
                }
            }
        });
    }

    public boolean isReady() {
        return _ready;
    }

    /** Shows a ready ad: it stops being ready and onCloseInterstitial follows on the main looper. */
    public void show() {
        if (!_ready) {
            return;
        }
        _ready = false;
        _handler.post(new Runnable() {
            @Override
            public void run() {
                ADGInterstitialListener current = _listener;
                if (current != null) {
                    current.onCloseInterstitial();
                }
            }
        });
    }
}
