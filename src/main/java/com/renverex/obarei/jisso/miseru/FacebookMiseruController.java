/*
 * Loads and shows a Facebook Audience Network interstitial through the shared ObareiController
 * flow. load() rejects a busy, blocked or unplaced request with cb_failed. Otherwise, on the
 * handler thread, it reports an already ready ad or builds an InterstitialAd for the placement,
 * loads it and arms a timeout. The listener reports display, dismissal, load and error to the base
 * class, and a dismissal or error then posts destroy(). destroy() detaches and destroys the SDK ad
 * before dropping it.
 */
package com.renverex.obarei.jisso.miseru;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.renverex.obarei.constants.ObareiConstants;
import com.renverex.obarei.jisso.ObareiController;
import com.renverex.runnables.CancellationRunnable;

public final class FacebookMiseruController extends ObareiController {

    /**
     * Creates the controller on the first call and returns that same object afterwards, so every
     * caller shares one _ad and one listener.
     */
    public static FacebookMiseruController instance() {
        if (_instance == null) {
            _instance = new FacebookMiseruController();
        }

        return _instance;
    }



    private static FacebookMiseruController _instance = null;

    private InterstitialAd _ad = null;
    /**
     * Clicks and impression logging are ignored; only display, dismissal, error and load reach the
     * base class.
     */
    private final InterstitialAdListener _listener = new InterstitialAdListener() {

        @Override
        public void onInterstitialDisplayed(final Ad ad) {
            on_shown();
        }

        @Override
        public void onInterstitialDismissed(final Ad ad) {
            on_closed();

            destroy();
        }

        @Override
        public void onError(final Ad ad, final AdError error) {
            // The SDK's own code and message are passed straight through, so no local mapping
            // table is needed.
            on_failed(error.getErrorCode(), error.getErrorMessage());

            destroy();
        }

        @Override
        public void onAdLoaded(final Ad ad) {
            on_loaded();
        }

        @Override
        public void onAdClicked(final Ad ad) {

        }

        @Override
        public void onLoggingImpression(final Ad ad) {

        }
    };

    @Override
    protected String name() {
        return "miseru_facebook";
    }

    /**
     * Any exception from the model lookup, such as a null _model, yields an empty string, which
     * load() treats as a missing placement.
     */
    public String placement() {
        try {
            return _model.placement();
        }
        catch (final Exception e) {
        }

        return "";
    }



    @Override
    public void load(final Activity activity) {
        // These checks run on the caller's thread before anything is posted, and each rejection
        // reports through cb_failed without creating an ad.
        if (loading()) {
            cb_failed();
        }
        else if (!can_start()) {
            cb_failed();
        }
        else if(placement().isEmpty()){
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

                        final Context    context = activity.getApplicationContext();

                        // The placement is passed to the constructor here rather than set
                        // afterwards, and the application context is used rather than the
                        // activity.
                        _ad = new InterstitialAd(context, placement());
                        _ad.setAdListener(_listener);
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
            // on_display is reported here; on_shown follows from onInterstitialDisplayed once the
            // ad appears.
            on_display();

            _ad.show();
        }
    }



    @Override
    public void destroy() {
        handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (_ad != null) {
                        _ad.setAdListener(null);
                        // After the listener is removed the SDK ad is destroyed as well; if either
                        // call throws, finally still clears _ad.
                        _ad.destroy();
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
        // A loaded ad that the SDK has since invalidated does not count as completed, so
        // ready(activity) will not show it.
        return _ad != null && _ad.isAdLoaded() && !_ad.isAdInvalidated();
    }



}
