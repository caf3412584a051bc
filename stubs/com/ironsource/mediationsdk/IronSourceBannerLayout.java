/*
 * load always reports onBannerAdLoaded, where an ironSource banner can call onBannerAdLoadFailed
 * instead.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

/**
 * Stand-in for the ironSource Mediation SDK: a banner, a real View made by IronSource.createBanner.
 */
public class IronSourceBannerLayout extends FrameLayout {

    private BannerListener _listener;
    private boolean _destroyed;

    IronSourceBannerLayout(Activity activity) {
        super(activity);
    }

    public void setBannerListener(BannerListener listener) {
        _listener = listener;
    }

    void load() {
        if (_destroyed) {
            return;
        }
        IronSource.post(new Runnable() {
            @Override
            public void run() {
                if (!_destroyed && _listener != null) {
                    _listener.onBannerAdLoaded();
                }
            }
        });
    }

    void destroy() {
        _destroyed = true;
        _listener = null;
    }
}
