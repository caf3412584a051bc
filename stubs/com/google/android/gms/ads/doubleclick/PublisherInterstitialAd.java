package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Stand-in for the Google Mobile Ads SDK: an Ad Manager (DFP) interstitial ad, which loads and
 * shows as an AdMob InterstitialAd does.
 */
public final class PublisherInterstitialAd {

    private final InterstitialAd _ad;

    public PublisherInterstitialAd(Context context) {
        _ad = new InterstitialAd(context);
    }

    public void setAdUnitId(String adUnitId) {
        _ad.setAdUnitId(adUnitId);
    }

    public void setAdListener(AdListener listener) {
        _ad.setAdListener(listener);
    }

    public void loadAd(PublisherAdRequest request) {
        _ad.loadAd(new AdRequest.Builder().build());
    }

    public boolean isLoaded() {
        return _ad.isLoaded();
    }

    public void show() {
        _ad.show();
    }
}
