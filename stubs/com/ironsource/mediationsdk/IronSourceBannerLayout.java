package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

/**
 * Stand-in for the ironSource Mediation SDK: a banner, a real View made by IronSource.createBanner.
 */
public class IronSourceBannerLayout extends FrameLayout {

    private BannerListener listener;
    private boolean destroyed;

    IronSourceBannerLayout(Activity activity) {
        super(activity);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    void load() {
        if (destroyed) {
            return;
        }
        IronSource.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onBannerAdLoaded();
                }
            }
        });
    }

    void destroy() {
        destroyed = true;
        listener = null;
    }
}
