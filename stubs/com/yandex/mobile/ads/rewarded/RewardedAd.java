package com.yandex.mobile.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.AdRequest;

/** Stand-in for the Yandex Mobile Ads SDK: a rewarded ad. */
public class RewardedAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedAdEventListener listener;
    private boolean loaded;
    private boolean destroyed;

    public RewardedAd(Context context) {
    }

    public void setBlockId(String blockId) {
    }

    public void setRewardedAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (destroyed) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = true;
                RewardedAdEventListener current = listener;
                if (current != null) {
                    current.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded && !destroyed;
    }

    public void show() {
        if (!isLoaded()) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                RewardedAdEventListener current = listener;
                if (current != null) {
                    current.onAdShown();
                }
                current = listener;
                if (current != null) {
                    current.onRewarded(new Reward());
                }
                current = listener;
                if (current != null) {
                    current.onAdDismissed();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }
}
