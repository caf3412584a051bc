package com.startapp.android.publish.ads.banner;

import android.view.View;

/** Stand-in for the StartApp SDK: the listener of a banner's events. */
public interface BannerListener {

    void onReceiveAd(View view);

    void onFailedToReceiveAd(View view);

    void onImpression(View view);

    void onClick(View view);
}
