/*
 * Loads and shows an AppLovin incentivized interstitial through the ObareiController lifecycle,
 * using the whole placement as the SDK key. load creates a new AppLovinIncentivizedInterstitial
 * and preloads it, and _load_listener stores the received ad in _ad before reporting it loaded.
 * show passes that ad with four listeners: a verified reward triggers on_rewarded, display and
 * hide trigger on_shown and on_closed, and hiding also runs destroy. Playback and click events are
 * received but unused.
 */
package com.renverex.obarei.jisso.shohin;

import android.app.Activity;
import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.renverex.obarei.constants.ObareiConstants;
import com.renverex.obarei.jisso.ObareiController;
import com.renverex.runnables.CancellationRunnable;

import java.util.Map;

/**
 * Applovin - Shohin Controller
 */

public final class ApplovinShohinController extends ObareiController {
    /**
     * Lazy singleton; its dialog, ad and listeners are shared by all callers.
     */
    private static ApplovinShohinController _instance;

    /**
     * _dialog is the interstitial created for each load, and _ad is the ad it delivered through
     * adReceived; show and completed need both.
     */
    private AppLovinIncentivizedInterstitial _dialog;
    private AppLovinAd _ad;

    /**
     * The whole placement string is the AppLovin SDK key; returns "" if reading the model throws,
     * and load rejects that.
     */
    public String key() {
        try {
            return _model.placement();

            // Nothing to do
        } catch (Exception ignore) {
        }

        return "";
    }

    /**
     * Only a verified reward calls on_rewarded; over-quota, rejected, failed-validation and
     * declined outcomes produce no callback.
     */
    private final AppLovinAdRewardListener _reward_listener = new AppLovinAdRewardListener() {
        @Override
        public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
            on_rewarded();
        }

        @Override
        public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {}

        @Override
        public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {}

        @Override
        public void validationRequestFailed(AppLovinAd appLovinAd, int i) {}

        @Override
        public void userDeclinedToViewAd(AppLovinAd appLovinAd) {}
    };

    /**
     * Playback start and end are received but not acted on.
     */
    private final AppLovinAdVideoPlaybackListener _playback_listener = new AppLovinAdVideoPlaybackListener() {
        @Override
        public void videoPlaybackBegan(AppLovinAd ad) {}

        @Override
        public void videoPlaybackEnded(AppLovinAd ad, double percent_viewed, boolean fully_watched) {}
    };

    /**
     * Hiding the ad reports on_closed and then clears both _ad and _dialog through destroy.
     */
    private final AppLovinAdDisplayListener _display_listener = new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(AppLovinAd ad) {
            on_shown();
        }

        @Override
        public void adHidden(AppLovinAd ad) {
            on_closed();

            destroy();
        }
    };

    /**
     * Clicks are ignored; show still needs a listener to pass.
     */
    private final AppLovinAdClickListener _click_listener = new AppLovinAdClickListener() {
        @Override
        public void adClicked(AppLovinAd ad) {}
    };

    /**
     * adReceived stores the ad and reports it loaded; failedToReceiveAd reports the error without
     * calling destroy.
     */
    private final AppLovinAdLoadListener _load_listener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd ad) {
            _ad = ad;

            on_loaded();
        }

        @Override
        public void failedToReceiveAd(int error) {
            on_failed(error);
        }
    };

    public static ApplovinShohinController instance() {
        if (_instance == null) {
            _instance = new ApplovinShohinController();
        }

        return _instance;
    }

    @Override
    protected String name() {
        return "shohin_applovin";
    }

    /**
     * Fails through cb_failed when a load is already running, when can_start() is false, or when
     * the key is empty; otherwise the work is queued on handler().
     */
    @Override
    public void load(final Activity activity) {
        if (loading()) {
            cb_failed();
        } else if (can_start()) {
            if (key().isEmpty()) {
                cb_failed();
            } else {
                handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // An ad that is already ready is reported without a new preload.
                        if (ready(activity)) {
                            cb_loaded();
                        } else {
                            on_start();

                            AppLovinSdk sdk = sdk(activity);

                            // A new interstitial is created for each request, and preload's result
                            // reaches _load_listener, whose adReceived fills _ad.
                            _dialog = AppLovinIncentivizedInterstitial.create(sdk);

                            _dialog.preload(_load_listener);

                            _timeout = new CancellationRunnable() {
                                @Override
                                public void execute() {
                                    on_timeout();
                                }
                            };

                            // Schedules on_timeout, which runs if no load callback arrives within
                            // the delay.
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

            // Passes the stored _ad so the ad shown is the one adReceived delivered; does nothing
            // when not ready.
            _dialog.show(
                    _ad, activity, _reward_listener, _playback_listener, _display_listener, _click_listener
            );
        }
    }

    /**
     * Drops both references on the handler after any queued load runnable; nothing is torn down
     * beyond that.
     */
    @Override
    public void destroy() {
        handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    _ad = null;
                    _dialog = null;

                    // Nothing to do
                } catch (Exception ignore) {}
            }
        });
    }

    @Override
    protected boolean completed(Activity activity) {
        // Needs the received ad, the dialog and the dialog's isAdReadyToDisplay; until adReceived
        // runs, the null _ad keeps this false.
        return (_ad != null) && (_dialog != null) && _dialog.isAdReadyToDisplay();
    }

    /**
     * Gets the AppLovinSdk instance for key() with new settings built from the context.
     */
    private AppLovinSdk sdk(Context context) {
        return AppLovinSdk.getInstance(key(), new AppLovinSdkSettings(context), context);
    }
}
