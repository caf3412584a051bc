package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Unity Ads SDK: the static entry point. After initialize, every placement
 * loads by itself on the main looper, and again after each show.
 */
public final class UnityAds {

    public enum FinishState {
        COMPLETED
    }

    public enum UnityAdsError {
    }

    private static boolean initialized;
    private static boolean loaded;
    private static IUnityAdsListener listener;
    private static final Set<String> named = new LinkedHashSet<>();
    private static final Set<String> shown = new HashSet<>();

    private UnityAds() {
    }

    /**
     * Only the first call counts; its listener gets every later event.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        if (initialized) {
            return;
        }
        initialized = true;
        UnityAds.listener = listener;
        post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                for (String placementId : new ArrayList<>(named)) {
                    if (!shown.contains(placementId) && UnityAds.listener != null) {
                        UnityAds.listener.onUnityAdsReady(placementId);
                    }
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady(String placementId) {
        if (placementId == null) {
            return false;
        }
        named.add(placementId);
        return loaded && !shown.contains(placementId);
    }

    /**
     * Shows a ready placement: start, then finish COMPLETED; then the placement loads again.
     */
    public static void show(Activity activity, final String placementId) {
        if (!isReady(placementId)) {
            return;
        }
        shown.add(placementId);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUnityAdsStart(placementId);
                }
                if (listener != null) {
                    listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        shown.remove(placementId);
                        if (listener != null) {
                            listener.onUnityAdsReady(placementId);
                        }
                    }
                });
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
