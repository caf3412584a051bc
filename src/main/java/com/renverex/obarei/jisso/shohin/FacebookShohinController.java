/*
 * Loads and shows a Facebook Audience Network rewarded video through the ObareiController
 * lifecycle. load builds a RewardedVideoAd on the application context, attaches the single
 * _listener, starts the request and arms a timeout. The listener maps load, impression,
 * completion, close and error to on_loaded, on_shown, on_rewarded, on_closed and on_failed. After
 * an error or a close, destroy detaches the listener, destroys the SDK ad and clears the
 * reference.
 */
package com.renverex.obarei.jisso.shohin;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.renverex.obarei.constants.ObareiConstants;
import com.renverex.obarei.jisso.ObareiController;
import com.renverex.runnables.CancellationRunnable;

/**
 * Facebook - Shohin Controller
 */

public final class FacebookShohinController extends ObareiController {
    /**
     * Lazy singleton shared by all callers, together with its ad and listener.
     */
    private static FacebookShohinController _instance;

    private RewardedVideoAd _ad;

    /**
     * Returns the model's placement, or "" if reading it throws, which load treats as not
     * configured.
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
     * on_shown is tied to the logged impression and the reward to video completion; errors pass
     * the SDK's own code and message.
     */
    private final RewardedVideoAdListener _listener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoCompleted() {
            on_rewarded();
        }

        @Override
        public void onAdLoaded(Ad ad) {
            on_loaded();
        }

        @Override
        public void onError(Ad ad, AdError error) {
            on_failed(error.getErrorCode(), error.getErrorMessage());

            destroy();
        }

        @Override
        public void onRewardedVideoClosed() {
            on_closed();

            destroy();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            on_shown();
        }

        @Override
        public void onAdClicked(Ad ad) { }
    };

    public static FacebookShohinController instance() {
        if (_instance == null) {
            _instance = new FacebookShohinController();
        }

        return _instance;
    }

    @Override
    protected String name() {
        return "shohin_facebook";
    }

    /**
     * Rejects through cb_failed when a load is already running, when can_start() is false, or when
     * the placement is empty.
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

                            _ad = new RewardedVideoAd(context, placement());
                            // The listener is attached before loadAd, so the load result reaches
                            // it.
                            _ad.setAdListener(_listener);
                            _ad.loadAd();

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
        if (ready(activity)) {
            on_display();

            // Runs only when ready(activity) holds, with on_display recorded first; the SDK call
            // itself takes no activity.
            _ad.show();
        }
    }

    /**
     * Detaches the listener before destroying the SDK ad, so no further events reach this
     * controller; the finally block clears _ad even if either call throws.
     */
    @Override
    public void destroy() {
        handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (_ad != null) {
                        _ad.setAdListener(null);
                        _ad.destroy();
                        _ad = null;
                    }

                    // Nothing to do
                } catch (Exception ignore) {
                } finally {
                    _ad = null;
                }
            }
        });
    }

    @Override
    protected boolean completed(Activity activity) {
        // A loaded ad still counts as not ready once the SDK reports it invalidated.
        return (_ad != null) && _ad.isAdLoaded() && !_ad.isAdInvalidated();
    }
}
