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
        COMPLETED,
        SKIPPED
    }

    public enum UnityAdsError {
    }

    private static boolean _initialized;
    private static boolean _loaded;
    private static IUnityAdsListener _listener;
    private static final Set<String> _named = new LinkedHashSet<>();
    private static final Set<String> _shown = new HashSet<>();

    private UnityAds() {
    }

    /**
     * Only the first call counts; its listener gets every later event.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        if (_initialized) {
            return;
        }
        _initialized = true;
        _listener = listener;
        post(new Runnable() {
            @Override
            public void run() {
                _loaded = true;
                for (String placementId : new ArrayList<>(_named)) {
                    if (!_shown.contains(placementId) && _listener != null) {
                        _listener.onUnityAdsReady(placementId);
                    }
                }
            }
        });
    }

    public static boolean isInitialized() {
        return _initialized;
    }

    public static boolean isReady(String placementId) {
        if (placementId == null) {
            return false;
        }
        _named.add(placementId);
        return _loaded && !_shown.contains(placementId);
    }

    /**
     * Shows a ready placement: start, then finish COMPLETED; then the placement loads again.
     */
    public static void show(Activity activity, final String placementId) {
        if (!isReady(placementId)) {
            return;
        }
        _shown.add(placementId);
        post(new Runnable() {
            @Override
            public void run() {
                if (_listener != null) {
                    _listener.onUnityAdsStart(placementId);
                }
                if (_listener != null) {
                    // Always COMPLETED in this stub; the real SDK also reports SKIPPED when the
                    // user skips.
                    _listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        _shown.remove(placementId);
                        if (_listener != null) {
                            _listener.onUnityAdsReady(placementId);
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
