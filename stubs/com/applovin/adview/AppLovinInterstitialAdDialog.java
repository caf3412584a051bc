/*
 * Renders nothing: showAndRender reports displayed and hidden back to back, whereas the real
 * dialog reports hidden only once the user closes it.
 */
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

/** Stand-in for the AppLovin SDK: a dialog that shows an interstitial ad loaded by the SDK's ad service. */
public class AppLovinInterstitialAdDialog {

    private final AppLovinSdk _sdk;
    private AppLovinAdDisplayListener _displayListener = null;

    AppLovinInterstitialAdDialog(final AppLovinSdk sdk) {
        _sdk = sdk;
    }

    public void setAdDisplayListener(final AppLovinAdDisplayListener listener) {
        _displayListener = listener;
    }

    public boolean isAdReadyToDisplay() {
        return _sdk != null && _sdk.getAdService().hasPreloadedAd(AppLovinAdSize.INTERSTITIAL);
    }

    public void showAndRender(final AppLovinAd ad) {
        if (ad == null) {
            return;
        }

        if (_sdk != null) {
            _sdk.getAdService().removePreloadedAd(ad);
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (_displayListener != null) {
                    _displayListener.adDisplayed(ad);
                }

                if (_displayListener != null) {
                    _displayListener.adHidden(ad);
                }
            }
        });
    }
}
