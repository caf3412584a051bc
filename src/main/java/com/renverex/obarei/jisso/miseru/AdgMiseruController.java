/*
 * Loads and shows an ADG interstitial through the shared ObareiController flow. load() rejects a
 * busy, blocked or unplaced request with cb_failed. Otherwise, on the handler thread, it either
 * reports an already ready ad or builds an ADGInterstitial, preloads it and arms a timeout. The
 * listener feeds on_loaded, on_closed and on_failed back to the base class, and a close or failure
 * then posts destroy() to drop the ad. show() acts only once ready(activity) holds.
 */
package com.renverex.obarei.jisso.miseru;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.renverex.obarei.constants.ObareiConstants;
import com.renverex.obarei.jisso.ObareiController;
import com.renverex.runnables.CancellationRunnable;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.interstitial.ADGInterstitial;
import com.socdm.d.adgeneration.interstitial.ADGInterstitialListener;

public final class AdgMiseruController extends ObareiController {

    /**
     * Creates the controller on the first call and returns that same object afterwards, so the ad
     * and listener fields are shared by all callers.
     */
    public static AdgMiseruController instance() {
        if (_instance == null) {
            _instance = new AdgMiseruController();
        }

        return _instance;
    }



    private static AdgMiseruController _instance = null;

    private ADGInterstitial _ad = null;
    /**
     * One listener object is reused for every ad this controller builds; destroy() detaches it so
     * a dropped ad can no longer call back into the controller.
     */
    private final ADGInterstitialListener _listener = new ADGInterstitialListener() {

        @Override
        public void onReceiveAd() {
            on_loaded();
        }

        @Override
        public void onCloseInterstitial() {
            on_closed();

            // The close is reported first, and only then is the release posted, so on_closed runs
            // before _ad is cleared.
            destroy();
        }

        @Override
        public void onFailedToReceiveAd(ADGConsts.ADGErrorCode errorCode) {
            super.onFailedToReceiveAd(errorCode);

            // The enum constant's ordinal serves as the numeric code and its name as the message,
            // so the first constant reports code 0.
            on_failed(errorCode.ordinal(), errorCode.name());

            destroy();
        }
    };

    @Override
    protected String name() {
        return "miseru_adg";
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
        // reports through cb_failed without touching _ad.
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

                        // The ad object is built on the application context rather than on the
                        // activity itself.
                        final Context    context = activity.getApplicationContext();

                        _ad = new ADGInterstitial(context);
                        _ad.setLocationId(placement());
                        _ad.setAdListener(_listener);
                        _ad.preload();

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
            // The listener here has no display callback, so on_display and on_shown are both
            // reported just before show().
            on_display();
            on_shown();

            _ad.show();
        }
    }



    @Override
    public void destroy() {
        handler().post(new Runnable() {
            @Override
            public void run() {
                // Running on the handler keeps this in step with load(), which also builds _ad
                // there; the finally clears _ad even if detaching the listener throws.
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
        if (Looper.myLooper() == Looper.getMainLooper()) { //isReady() is only queried on the main thread
            return !(_ad == null || !_ad.isReady());
        }
        else {
            // Off the main thread only the presence of an ad object is checked, so an ad that is
            // still loading counts as completed there.
            return !(_ad == null);
        }
    }



}
