/*
 * Ignores its SDK and never fails a preload; one show reports displayed, reward verified and
 * hidden together in a single posted task, unlike the real AppLovin SDK, which reports these as
 * the user watches.
 */
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

/** Stand-in for the AppLovin SDK: a rewarded (incentivized) interstitial. */
public class AppLovinIncentivizedInterstitial {

    public static AppLovinIncentivizedInterstitial create(final AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial();
    }

    private AppLovinAd _ad = null;

    private AppLovinIncentivizedInterstitial() {
    }

    public void preload(final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final AppLovinAd ad = new AppLovinAd() {
                };
                _ad = ad;

                if (listener != null) {
                    listener.adReceived(ad);
                }
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return _ad != null;
    }

    public void show(final AppLovinAd ad, final Context context, final AppLovinAdRewardListener rewardListener,
                     final AppLovinAdVideoPlaybackListener playbackListener,
                     final AppLovinAdDisplayListener displayListener, final AppLovinAdClickListener clickListener) {
        if (ad == null) {
            return;
        }

        if (ad == _ad) {
            _ad = null;
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (displayListener != null) {
                    displayListener.adDisplayed(ad);
                }

                if (rewardListener != null) {
                    rewardListener.userRewardVerified(ad, new HashMap<String, String>());
                }

                if (displayListener != null) {
                    displayListener.adHidden(ad);
                }
            }
        });
    }
}
