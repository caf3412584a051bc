package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the StartApp SDK: a banner view. It loads by itself once a listener is set and
 * answers on the main looper with onReceiveAd.
 */
public class Banner extends FrameLayout {

    private BannerListener _listener;
    private boolean _requested;
    private boolean _hidden;

    public Banner(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener listener) {
        _listener = listener;
        if (listener == null || _requested || _hidden) {
            return;
        }
        _requested = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BannerListener current = _listener;
                if (!_hidden && current != null) {
                    current.onReceiveAd(Banner.this);
                }
            }
        });
    }

    public void hideBanner() {
        _hidden = true;
        setVisibility(GONE);
    }
}
