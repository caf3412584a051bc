/*
 * Both loadAd forms ignore their request and always succeed, and show() posts opened, earned
 * reward and closed in one go, so the reward comes without any playback, unlike Google Mobile Ads.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

/** Stand-in for the Google Mobile Ads SDK: a rewarded ad. */
public final class RewardedAd {

    private static final RewardItem REWARD = new RewardItem() {
    };

    private final Handler _handler = new Handler(Looper.getMainLooper());
    private boolean _loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        load(callback);
    }

    public void loadAd(PublisherAdRequest request, RewardedAdLoadCallback callback) {
        load(callback);
    }

    public boolean isLoaded() {
        return _loaded;
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        if (!_loaded) {
            return;
        }
        _loaded = false;
        _handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onRewardedAdOpened();
                    callback.onUserEarnedReward(REWARD);
                    callback.onRewardedAdClosed();
                }
            }
        });
    }

    private void load(final RewardedAdLoadCallback callback) {
        _handler.post(new Runnable() {
            @Override
            public void run() {
                _loaded = true;
                if (callback != null) {
                    callback.onRewardedAdLoaded();
                }
            }
        });
    }
}
