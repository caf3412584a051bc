/*
 * Loads and shows an AppLovin MAX interstitial through the shared ObareiController flow. The model
 * placement holds both an SDK key and an ad unit id, which key() and placement() split apart.
 * load() rejects the request when either part is empty. Otherwise, on the handler thread, it gets
 * the SDK for the key, builds a MaxInterstitialAd for the unit, loads it and arms a timeout. The
 * listener reports load, display, hide and both kinds of failure to the base class, and any hide
 * or failure then posts destroy().
 */
package com.renverex.obarei.jisso.miseru;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.renverex.obarei.constants.ObareiConstants;
import com.renverex.obarei.jisso.ObareiController;
import com.renverex.runnables.CancellationRunnable;

import java.util.regex.Pattern;

public final class ApplovinMaxMiseruController extends ObareiController {

    /**
     * Creates the controller on the first call and returns that same object afterwards, so every
     * caller shares one _ad and one listener.
     */
    public static ApplovinMaxMiseruController instance() {
        if (_instance == null) {
            _instance = new ApplovinMaxMiseruController();
        }

        return _instance;
    }



    private static ApplovinMaxMiseruController _instance = null;

    private MaxInterstitialAd _ad = null;
    /**
     * Clicks are ignored. A load failure and a display failure are handled the same way: only the
     * numeric code is reported, then the ad is released.
     */
    private final MaxAdListener _listener = new MaxAdListener() {
        @Override
        public void onAdLoaded(final MaxAd ad) {
            on_loaded();
        }

        @Override
        public void onAdLoadFailed(final String adUnitId, final int errorCode) {
            on_failed(errorCode);

            destroy();
        }

        @Override
        public void onAdDisplayed(final MaxAd ad) {
            on_shown();
        }

        @Override
        public void onAdHidden(final MaxAd ad) {
            on_closed();

            destroy();
        }

        @Override
        public void onAdClicked(final MaxAd ad) {
        }

        @Override
        public void onAdDisplayFailed(final MaxAd ad, int errorCode) {
            on_failed(errorCode);

            destroy();
        }
    };

    @Override
    protected String name() {
        return "miseru_applovin_max";
    }

    //the model placement is stored as "sdkKey|adUnitId"
    public String key() {
        // Pattern.quote is needed because split takes a regex, where a bare | would match the
        // empty string and split between every character; "abc|unit1" gives "abc".
        try {
            return _model.placement().split(Pattern.quote("|"))[0];
        }
        catch (final Exception e) {
        }

        return "";
    }

    public String placement() {
        try {
            // A value without | has no element 1, so the index error is caught and "" returned,
            // which load() then rejects; "abc|unit1" gives "unit1".
            return _model.placement().split(Pattern.quote("|"))[1];
        }
        catch (final Exception e) {
        }

        return "";
    }



    @Override
    public void load(final Activity activity) {
        if (loading()) {
            cb_failed();
        }
        else if (!can_start()) {
            cb_failed();
        }
        else if (key().isEmpty() || placement().isEmpty()) {
            cb_failed();
        }
        else {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    if (ready(activity)) {
                        cb_loaded();
                    }
                    else {
                        on_start();

                        // The SDK comes from the key half, and the ad is built from the unit half
                        // with the activity itself rather than the application context.
                        final AppLovinSdk   sdk = sdk(activity);
                        _ad = new MaxInterstitialAd(placement(), sdk, activity);
                        _ad.setListener(_listener);
                        _ad.loadAd();

                        // If no listener callback has arrived after DEFAULT_TIMEOUT (30 s),
                        // on_timeout() runs.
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
    }

    @Override
    public void show(final Activity activity) {
        if (ready(activity)) {
            // on_display is reported here; on_shown follows from onAdDisplayed once the ad
            // actually appears.
            on_display();

            _ad.showAd();
        }
    }



    @Override
    public void destroy() {
        handler().post(new Runnable() {
            @Override
            public void run() {
                // The finally clears _ad even if detaching the listener throws, and the post
                // orders this after any pending handler work.
                try {
                    if (_ad != null) {
                        _ad.setListener(null);
                        _ad = null;
                    }
                }
                catch (final Exception e) {

                }
                finally {
                    _ad = null;
                }
            }
        });
    }

    @Override
    protected boolean completed(final Activity activity) {
        // Unlike the other controllers there is no main-thread check: isReady() is read on
        // whatever thread calls this.
        return  _ad != null && _ad.isReady();
    }



    /**
     * Looks up the SDK instance for key(), passing settings freshly built from the given context.
     */
    private AppLovinSdk sdk(final Context context) {
        return AppLovinSdk.getInstance(key(), new AppLovinSdkSettings(context), context);
    }



}
