/*
 * Loads and shows a Google Ad Manager publisher interstitial through the shared ObareiController
 * flow. load() rejects a busy, blocked or unplaced request with cb_failed. Otherwise, on the
 * handler thread, it reports an already ready ad or initializes MobileAds, builds a
 * PublisherInterstitialAd, sends a PublisherAdRequest and arms a timeout. The listener maps
 * opened, loaded, closed and failed events onto on_shown, on_loaded, on_closed and on_failed. A
 * close or failure then posts destroy(), and message() labels failure codes.
 */
package com.renverex.obarei.jisso.miseru;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.renverex.obarei.constants.ObareiConstants;
import com.renverex.obarei.jisso.ObareiController;
import com.renverex.runnables.CancellationRunnable;

public final class DfpMiseruController extends ObareiController {

    /**
     * Creates the controller on the first call and returns that same object afterwards, so every
     * caller shares one _ad and one listener.
     */
    public static DfpMiseruController instance() {
        if (_instance == null) {
            _instance = new DfpMiseruController();
        }

        return _instance;
    }



    private static DfpMiseruController _instance = null;

    private PublisherInterstitialAd _ad = null;
    /**
     * Each override calls the AdListener default before reporting. onAdOpened is the source of
     * on_shown, so show() only reports on_display.
     */
    private final AdListener _listener = new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();

            on_closed();

            // The close is reported before the release is posted, so on_closed runs while _ad is
            // still set.
            destroy();
        }

        @Override
        public void onAdFailedToLoad(final int errorCode) {
            super.onAdFailedToLoad(errorCode);

            // The raw code goes out with its label from message(), e.g. NETWORK_ERROR for a
            // network failure.
            on_failed(errorCode, message(errorCode));

            destroy();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();

            on_shown();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();

            on_loaded();
        }
    };

    @Override
    protected String name() {
        return "miseru_dfp";
    }

    /**
     * Any exception from the model lookup, such as a null _model, yields an empty string, which
     * load() treats as a missing ad unit.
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
                    // An ad that is already ready is reported as loaded instead of being requested
                    // again.
                    if (ready(activity)) {
                        cb_loaded();
                    }
                    else {
                        on_start();

                        final Context    context = activity.getApplicationContext();
                        // MobileAds.initialize runs on every fresh load, before the ad is created
                        // on the application context.
                        MobileAds.initialize(context);
                        _ad = new PublisherInterstitialAd(context);
                        _ad.setAdUnitId(placement());
                        _ad.setAdListener(_listener);
                        // The request is built with the publisher builder, as the publisher ad
                        // class takes; no extra options are set.
                        _ad.loadAd(new PublisherAdRequest.Builder().build());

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
        // Does nothing when no ad is ready; the opened callback reports on_shown once the ad
        // appears.
        if (ready(activity)) {
            on_display();

            _ad.show();
        }
    }



    @Override
    public void destroy() {
        handler().post(new Runnable() {
            @Override
            public void run() {
                // The finally clears _ad even if detaching the listener throws, and the post
                // orders this after any pending load work on the handler.
                try {
                    if (_ad != null) {
                        _ad.setAdListener(null);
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
        if (Looper.myLooper() == Looper.getMainLooper()) { //isLoaded() is only queried on the main thread
            return !(_ad == null || !_ad.isLoaded());
        }
        else {
            // Off the main thread only the presence of an ad object is checked, so an ad still
            // loading counts as completed there.
            return !(_ad == null);
        }
    }



    /**
     * Maps the four AdRequest error constants to their names, and any other code becomes UNKNOWN;
     * publisher failures share the AdRequest codes.
     */
    private String message(final int error) {
        final String    message;

        switch (error) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR: {
                message = "INTERNAL_ERROR";
                break;
            }
            case AdRequest.ERROR_CODE_INVALID_REQUEST: {
                message = "INVALID_REQUEST";
                break;
            }
            case AdRequest.ERROR_CODE_NETWORK_ERROR: {
                message = "NETWORK_ERROR";
                break;
            }
            case AdRequest.ERROR_CODE_NO_FILL: {
                message = "NO_FILL";
                break;
            }
            default: {
                message = "UNKNOWN";
                break;
            }
        }

        return message;
    }



}
