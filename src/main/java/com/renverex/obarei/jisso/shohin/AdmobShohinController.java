/*
 * Loads and shows an AdMob rewarded ad through the shared ObareiController lifecycle. load checks
 * the inherited loading() and can_start() gates and the placement, then on handler() either
 * reports an ad that is already ready or builds a RewardedAd, requests it with _load_listener and
 * arms a timeout. show hands the ad to _show_listener, whose callbacks feed on_shown, on_rewarded,
 * on_closed and on_failed. Close, load failure and show failure all end in destroy, which drops
 * _ad so the next load builds a fresh one.
 */
package com.renverex.obarei.jisso.shohin;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.renverex.obarei.constants.ObareiConstants;
import com.renverex.obarei.jisso.ObareiController;
import com.renverex.runnables.CancellationRunnable;

/**
 * AdMob - Shohin Controller
 */

public final class AdmobShohinController extends ObareiController {
    /**
     * Created lazily by instance(), so _ad and both listeners are shared by every caller of this
     * class.
     */
    private static AdmobShohinController _instance;

    /**
     * Current rewarded ad: load assigns it, show and completed read it, and destroy clears it on
     * the handler.
     */
    private RewardedAd _ad;

    /**
     * Returns the model's placement, or "" if reading it throws (for example while _model is
     * null), so load can reject an unset placement with one isEmpty check.
     */
    public String placement() {
        try {
            return _model.placement();

            // Nothing to do
        } catch (Exception ignore) {
        }

        return "";
    }

    /**
     * Built once and reused for every request; a failure reports the code with its name from
     * load_message and then releases the ad through destroy.
     */
    private final RewardedAdLoadCallback _load_listener = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            super.onRewardedAdLoaded();

            on_loaded();
        }

        @Override
        public void onRewardedAdFailedToLoad(int error) {
            super.onRewardedAdFailedToLoad(error);

            on_failed(error, load_message(error));

            destroy();
        }
    };

    /**
     * Also reused for every show; on_shown fires when the ad opens and on_rewarded when the user
     * earns the reward.
     */
    private final RewardedAdCallback _show_listener = new RewardedAdCallback() {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            on_rewarded();
        }

        @Override
        public void onRewardedAdOpened() {
            super.onRewardedAdOpened();

            on_shown();
        }

        @Override
        public void onRewardedAdClosed() {
            super.onRewardedAdClosed();

            on_closed();

            destroy();
        }

        @Override
        public void onRewardedAdFailedToShow(int error) {
            super.onRewardedAdFailedToShow(error);

            on_failed(error, show_message(error));

            destroy();
        }
    };

    public static AdmobShohinController instance() {
        if (_instance == null) {
            _instance = new AdmobShohinController();
        }

        return _instance;
    }

    @Override
    protected String name() {
        return "shohin_admob";
    }

    /**
     * Each rejection path calls cb_failed at once: a load already running, can_start() returning
     * false, or an empty placement. The SDK work is posted to handler(), so it runs in that queue
     * in order with the runnables that destroy posts.
     */
    @Override
    public void load(final Activity activity) {
        if (loading()) {
            cb_failed();
        } else if (can_start()) {
            if (placement().isEmpty()) {
                cb_failed();
            } else {
                handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // An ad that is already ready is reported without a new request.
                        if (ready(activity)) {
                            cb_loaded();
                        } else {
                            on_start();

                            Context context = activity.getApplicationContext();

                            // MobileAds.initialize runs before every request, and the ad is built
                            // on the application context rather than on the activity.
                            MobileAds.initialize(context);

                            _ad = new RewardedAd(context, placement());
                            _ad.loadAd(new AdRequest.Builder().build(), _load_listener);

                            // If no load callback arrives within DEFAULT_TIMEOUT (30 s), on_timeout
                            // runs; the runnable is kept in the inherited _timeout field.
                            _timeout = new CancellationRunnable() {
                                @Override
                                public void execute() {
                                    on_timeout();
                                }
                            };

                            handler().postDelayed(_timeout, ObareiConstants.DEFAULT_TIMEOUT);
                        }
                    }
                });
            }
        } else {
            cb_failed();
        }
    }

    @Override
    public void show(final Activity activity) {
        // When the ad is not ready nothing happens and no callback follows; on_display is recorded
        // before the SDK takes over.
        if (ready(activity)) {
            on_display();

            _ad.show(activity, _show_listener);
        }
    }

    /**
     * Clearing is posted to handler() rather than done inline, so it runs after any load runnable
     * already queued; only the reference is dropped.
     */
    @Override
    public void destroy() {
        handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (_ad != null) {
                        _ad = null;
                    }

                    // Nothing to do
                } catch (Exception ignore) {}
            }
        });
    }

    /**
     * On the main looper the ad must exist and report isLoaded; on any other thread a non-null _ad
     * is enough, so isLoaded is only asked on the main thread.
     */
    @Override
    protected boolean completed(Activity activity) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return (_ad != null) && _ad.isLoaded();
        } else {
            return _ad != null;
        }
    }

    /**
     * Turns the four AdRequest error constants into names for on_failed.
     */
    private String load_message(int error) {
        switch (error) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                return "INTERNAL_ERROR";
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                return "INVALID_REQUEST";
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return "NETWORK_ERROR";
            case AdRequest.ERROR_CODE_NO_FILL:
                return "NO_FILL";
        }

        return "APP_ID_MISSING";
    }

    /**
     * Show error codes 0 to 3 get names; any other code gives "UNKNOWN".
     */
    private String show_message(int error) {
        switch (error) {
            case 1:
                return "AD_REUSED";
            case 3:
                return "NOT_FOREGROUND";
            case 0:
                return "INTERNAL_ERROR";
            case 2:
                return "NOT_READY";
        }

        return "UNKNOWN";
    }
}
