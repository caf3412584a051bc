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

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String locationId;
    private AdFrameSize adFrameSize;
    private ADGListener listener;
    private Runnable pending;

    public ADG(Context context) {
        super(context);
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setAdFrameSize(AdFrameSize adFrameSize) {
        this.adFrameSize = adFrameSize;
    }

    public void setAdListener(ADGListener listener) {
        this.listener = listener;
    }

    /** Loads the banner: onReceiveAd follows on the main looper unless stop() comes first. */
    public void start() {
        cancelPending();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                ADGListener current = listener;
                if (current != null) {
                    current.onReceiveAd();
                }
            }
        };
        handler.post(pending);
    }

    public void stop() {
        cancelPending();
    }

    private void cancelPending() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
