/*
 * All state is static and shared by every caller. Every load succeeds after one post to the main
 * looper, and shows fire their callbacks back to back with no ad screen, unlike ironSource, which
 * can report load or show failures.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Stand-in for the ironSource Mediation SDK: the static entry point for init, banners,
 * interstitials and rewarded video. Every answer is posted to the main looper.
 */
public final class IronSource {

    public enum AD_UNIT {
        BANNER
    }

    private static boolean _interstitialReady;
    private static boolean _rewardedVideoAvailable;
    private static InterstitialListener _interstitialListener;
    private static RewardedVideoListener _rewardedVideoListener;

    private IronSource() {
    }

    /**
     * Initializes every ad unit, so rewarded video starts loading by itself.
     */
    public static void init(Activity activity, String appKey) {
        loadRewardedVideoByItself();
    }

    /**
     * Initializes only the given ad units; none of them is rewarded video, so nothing loads here.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        if (banner != null) {
            banner.load();
        }
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner != null) {
            banner.destroy();
        }
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        _interstitialListener = listener;
    }

    public static void loadInterstitial() {
        post(new Runnable() {
            @Override
            public void run() {
                _interstitialReady = true;
                if (_interstitialListener != null) {
                    _interstitialListener.onInterstitialAdReady();
                }
            }
        });
    }

    public static boolean isInterstitialReady() {
        return _interstitialReady;
    }

    public static void showInterstitial() {
        if (!_interstitialReady) {
            return;
        }
        _interstitialReady = false;
        // Opened and closed come in one posted task, whereas ironSource closes only when the user
        // dismisses the ad and also calls onInterstitialAdShowSucceeded, which this stub never
        // does.
        post(new Runnable() {
            @Override
            public void run() {
                if (_interstitialListener != null) {
                    _interstitialListener.onInterstitialAdOpened();
                }
                if (_interstitialListener != null) {
                    _interstitialListener.onInterstitialAdClosed();
                }
            }
        });
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        _rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return _rewardedVideoAvailable;
    }

    public static void loadRewardedVideo() {
        loadRewardedVideoByItself();
    }

    /**
     * Shows the available video: opened, rewarded, closed; then the next video loads by itself.
     */
    public static void showRewardedVideo() {
        if (!_rewardedVideoAvailable) {
            return;
        }
        _rewardedVideoAvailable = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (_rewardedVideoListener != null) {
                    _rewardedVideoListener.onRewardedVideoAdOpened();
                }
                if (_rewardedVideoListener != null) {
                    _rewardedVideoListener.onRewardedVideoAdRewarded(new Placement());
                }
                if (_rewardedVideoListener != null) {
                    _rewardedVideoListener.onRewardedVideoAdClosed();
                }
                loadRewardedVideoByItself();
            }
        });
    }

    private static void loadRewardedVideoByItself() {
        post(new Runnable() {
            @Override
            public void run() {
                _rewardedVideoAvailable = true;
                if (_rewardedVideoListener != null) {
                    _rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
                }
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
