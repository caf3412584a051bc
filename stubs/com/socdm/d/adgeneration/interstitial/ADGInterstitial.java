/** Stand-in for the ADG (Ad Generation) SDK: an interstitial ad. */
package com.socdm.d.adgeneration.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ADGInterstitial {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String locationId;
    private ADGInterstitialListener listener;
    private boolean ready;

    public ADGInterstitial(Context context) {
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setAdListener(ADGInterstitialListener listener) {
        this.listener = listener;
    }

    /** Loads the ad: it becomes ready and onReceiveAd follows on the main looper. */
    public void preload() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                ADGInterstitialListener current = listener;
                if (current != null) {
                    current.onReceiveAd();
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows a ready ad: it stops being ready and onCloseInterstitial follows on the main looper. */
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ADGInterstitialListener current = listener;
                if (current != null) {
                    current.onCloseInterstitial();
                }
            }
        });
    }
}
