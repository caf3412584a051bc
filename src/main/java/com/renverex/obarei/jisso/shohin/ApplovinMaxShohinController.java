/*
 * Loads and shows an AppLovin MAX rewarded ad through the ObareiController lifecycle. The model's
 * placement carries both the SDK key and the ad unit id, split by key() and placement(). load gets
 * the SDK for the key, binds a MaxRewardedAd for the ad unit to the activity, attaches the one
 * _listener and starts a timeout. That listener drives on_loaded, on_shown, on_rewarded, on_closed
 * and on_failed, and destroy detaches it and drops the ad after a load failure or a close.
 */
package com.renverex.obarei.jisso.shohin;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.renverex.obarei.constants.ObareiConstants;
import com.renverex.obarei.jisso.ObareiController;
import com.renverex.runnables.CancellationRunnable;

import java.util.regex.Pattern;

/**
 * Applovin MAX - Shohin Controller
 */

public final class ApplovinMaxShohinController extends ObareiController {
    /**
     * Lazy singleton from instance(); its ad and listener serve every caller.
     */
    private static ApplovinMaxShohinController _instance;

    private MaxRewardedAd _ad;

    /**
     * Placement holds two fields joined by '|', and this returns the first, the SDK key: "abc|def"
     * gives "abc". Pattern.quote is needed because a bare "|" is an empty regex alternation that
     * would split between every character. Returns "" if reading the model throws.
     */
    public String key() {
        try {
            return _model.placement().split(Pattern.quote("|"))[0];

            // Nothing to do
        } catch (Exception ignore) {
        }

        return "";
    }

    /**
     * Second field, the ad unit id: "abc|def" gives "def". With no '|' present, index 1 is out of
     * range, the exception is caught and "" comes back, which load then rejects.
     */
    public String placement() {
        try {
            return _model.placement().split(Pattern.quote("|"))[1];

            // Nothing to do
        } catch (Exception ignore) {
        }

        return "";
    }

    /**
     * A single listener for both loading and display events; the click and video start and end
     * callbacks are ignored.
     */
    private final MaxRewardedAdListener _listener = new MaxRewardedAdListener() {
        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            on_rewarded();
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            on_loaded();
        }

        @Override
        public void onAdLoadFailed(String ad_unit_id, int error) {
            on_failed(error);

            destroy();
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            on_shown();
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            on_closed();

            destroy();
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, int error) {
            on_failed(error);
        }

        // Empty methods
        @Override
        public void onAdClicked(MaxAd ad) {}

        @Override
        public void onRewardedVideoStarted(MaxAd ad) {}

        @Override
        public void onRewardedVideoCompleted(MaxAd ad) {}
    };

    public static ApplovinMaxShohinController instance() {
        if (_instance == null) {
            _instance = new ApplovinMaxShohinController();
        }

        return _instance;
    }

    @Override
    protected String name() {
        return "shohin_applovin_max";
    }

    /**
     * Both the key and the ad unit id must be non-empty before anything is posted; a load already
     * running or can_start() returning false also fail at once through cb_failed.
     */
    @Override
    public void load(final Activity activity) {
        if (loading()) {
            cb_failed();
        } else if (can_start()) {
            if (key().isEmpty() || placement().isEmpty()) {
                cb_failed();
            } else {
                handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (ready(activity)) {
                            cb_loaded();
                        } else {
                            on_start();

                            // Each load looks up the SDK for key() with fresh settings.
                            AppLovinSdk sdk = sdk(activity);

                            // The listener is set before loadAd, so the load result reaches
                            // _listener.
                            _ad = MaxRewardedAd.getInstance(placement(), sdk, activity);
                            _ad.setListener(_listener);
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

            // showAd takes no activity; the ad was bound to the activity passed to load.
            _ad.showAd();
        }
    }

    /**
     * Detaches _listener before dropping the reference, so later events from the old ad no longer
     * reach this controller; the finally block clears _ad even if setListener throws.
     */
    @Override
    public void destroy() {
        handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (_ad != null) {
                        _ad.setListener(null);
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
        // Ready only when an ad exists and the SDK reports isReady.
        return (_ad != null) && _ad.isReady();
    }

    /**
     * Builds new AppLovinSdkSettings from the context on every call and asks AppLovinSdk for the
     * instance tied to key().
     */
    private AppLovinSdk sdk(Context context) {
        return AppLovinSdk.getInstance(key(), new AppLovinSdkSettings(context), context);
    }
}
