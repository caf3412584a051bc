/*
 * Wraps start-up of the Unity Ads and ironSource SDKs behind static calls, each backed by a lazily
 * created singleton. Unity keeps a map from placement id to a callback and registers one
 * IUnityAdsListener with the SDK at initialization. That listener routes start and finish events
 * to the callback for the placement. IronSrc only keeps IronSource.init from being called twice
 * through it.
 */
package com.renverex;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.configuration.InitializeThread;

import java.util.HashMap;

import java8.util.Maps;

public class SaibaConfiguration {

    public static class Unity {
        public interface IUnityListener {
            void shown();
            void closed();
            void rewarded();
        }

        private static Unity _instance;
        private HashMap<String, IUnityListener> _listeners = new HashMap<>();
        private IUnityAdsListener _listener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsStart(String placementId) {
                // Placements with no registered callback, or with a null one, are ignored.
                IUnityListener listener = Maps.getOrDefault(_listeners, placementId, null);
                if (listener != null) {
                    listener.shown();
                }
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                IUnityListener listener = Maps.getOrDefault(_listeners, placementId, null);
                if (listener != null) {
                    listener.closed();
                    // closed fires for every finish state, and rewarded follows it only when the
                    // play COMPLETED, so skipped or failed plays close without a reward.
                    if (finishState == UnityAds.FinishState.COMPLETED) {
                        listener.rewarded();
                    }
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                // Any ad error calls InitializeThread.reset, and no placement callback is told.
                InitializeThread.reset();
            }

            @Override
            public void onUnityAdsReady(String placementId) {
            }
        };

        private static Unity instance() {
            if (_instance == null) {
                _instance = new Unity();
            }
            return _instance;
        }

        private Unity() {
        }

        public void set(String placementId, IUnityListener listener) {
            // A later call with the same placement id replaces the earlier callback.
            _listeners.put(placementId, listener);
        }

        public void configure(Activity activity, String gameId) {
            // Initialization is skipped once the SDK reports it is up, so only the first call's
            // gameId and listener are handed to UnityAds.
            if (!UnityAds.isInitialized()) {
                UnityAds.initialize(activity, gameId, _listener);
            }
        }

        public static void init(Activity activity, String gameId) {
            instance().configure(activity, gameId);
        }

        public static boolean ready(String placementId) {
            return UnityAds.isReady(placementId);
        }

        public static void listener(String placementId, IUnityListener listener) {
            instance().set(placementId, listener);
        }

        public static void show(Activity activity, String placementId) {
            UnityAds.show(activity, placementId);
        }
    }

    public static class IronSrc {
        private static IronSrc _instance;
        private boolean _initialized;

        private static IronSrc instance() {
            if (_instance == null) {
                _instance = new IronSrc();
            }
            return _instance;
        }

        private IronSrc() {
        }

        public void configure(Activity activity, String appKey) {
            // _initialized is set after init returns, so a later call with another appKey is
            // ignored. The static init is synchronized, which keeps two threads from both seeing
            // false.
            if (!_initialized) {
                IronSource.init(activity, appKey);
                _initialized = true;
            }
        }

        public static synchronized void init(Activity activity, String appKey) {
            instance().configure(activity, appKey);
        }
    }

}
