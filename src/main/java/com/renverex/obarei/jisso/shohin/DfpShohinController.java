/*
 * Loads and shows a rewarded ad through Google's publisher (DFP) request path within the
 * ObareiController lifecycle. load checks loading(), can_start() and the placement, then on
 * handler() either reports an ad that is already ready or builds a RewardedAd, requests it with a
 * PublisherAdRequest and arms a timeout. _show_listener turns open, reward, close and failure into
 * on_shown, on_rewarded, on_closed and on_failed. Close and both kinds of failure call destroy,
 * which clears _ad on the handler.
 */
package com.renverex.obarei.jisso.shohin;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.renverex.obarei.constants.ObareiConstants;
import com.renverex.obarei.jisso.ObareiController;
import com.renverex.runnables.CancellationRunnable;

/**
 * DFP - Shohin Controller
 */

public class DfpShohinController extends ObareiController {
    /**
     * Lazy singleton; _ad and the listeners are shared by every caller.
     */
    private static DfpShohinController _instance;

    /**
     * Current rewarded ad, set in load and cleared by destroy; show and completed read it.
     */
    private RewardedAd _ad;

    /**
     * Returns the model's placement, or "" if reading it throws, so load's isEmpty check also
     * catches a missing model.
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
     * Reused for every request; a load failure names the code through load_message and then
     * releases the ad.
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
     * Reused for every show; both close and show failure end in destroy, so the next load starts
     * from a null _ad.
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

    public static DfpShohinController instance() {
        if (_instance == null) {
            _instance = new DfpShohinController();
        }

        return _instance;
    }

    @Override
    protected String name() {
        return "shohin_dfp";
    }

    /**
     * Rejects at once through cb_failed when a load is already running, when can_start() is false,
     * or when the placement is empty; otherwise the SDK work runs from handler().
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
                        // An ad that is already ready is reported without another request.
                        if (ready(activity)) {
                            cb_loaded();
                        } else {
                            on_start();

                            Context context = activity.getApplicationContext();

                            // Initialize runs before every request; the ad uses the application
                            // context, not the activity.
                            MobileAds.initialize(context);

                            _ad = new RewardedAd(context, placement());
                            // Unlike a plain AdRequest, a PublisherAdRequest is what sends this
                            // request down the publisher path.
                            _ad.loadAd(new PublisherAdRequest.Builder().build(), _load_listener);

                            // After DEFAULT_TIMEOUT (30 s) without a load callback, on_timeout
                            // runs.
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
        // Without a ready ad nothing happens and no callback follows.
        if (ready(activity)) {
            on_display();

            _ad.show(activity, _show_listener);
        }
    }

    /**
     * Posted so it runs after any queued load runnable; only the reference is dropped.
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
     * On the main looper the ad must exist and report isLoaded; elsewhere a non-null _ad is
     * enough, so isLoaded is only asked on the main thread.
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
     * The four AdRequest error constants get names; any other code gives "UNKNOWN".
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

        return "UNKNOWN";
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
