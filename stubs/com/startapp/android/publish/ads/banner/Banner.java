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

    private BannerListener listener;
    private boolean requested;
    private boolean hidden;

    public Banner(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
        if (listener == null || requested || hidden) {
            return;
        }
        requested = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BannerListener current = Banner.this.listener;
                if (!hidden && current != null) {
                    current.onReceiveAd(Banner.this);
                }
            }
        });
    }

    public void hideBanner() {
        hidden = true;
        setVisibility(GONE);
    }
}
