/*
 * Drives Ogury (Presage) interstitials through the ObareiController lifecycle from one lazily
 * created shared instance. The model's placement string packs an SDK key and a placement, and
 * key() and placement() split them apart. load checks both halves, then queues work on handler().
 * That work starts Presage with the key, builds a PresageInterstitial for the placement, attaches
 * _listener, calls load and arms the on_timeout runnable. _listener turns SDK events into the base
 * class callbacks, and destroy drops _ad after a close or an error.
 */
package com.renverex.obarei.jisso.miseru;

import android.app.Activity;
import android.content.Context;

import com.renverex.obarei.constants.ObareiConstants;
import com.renverex.obarei.jisso.ObareiController;
import com.renverex.runnables.CancellationRunnable;

import io.presage.Presage;
import io.presage.common.AdConfig;
import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;

import java.util.regex.Pattern;

public final class OguryMiseruController extends ObareiController {

    /**
     * Holds the interstitial built by the latest load. It is null before any load and after
     * destroy has run, and completed then returns false.
     */
    private PresageInterstitial _ad;

    private static OguryMiseruController _instance;
    public static OguryMiseruController instance() {
        if (OguryMiseruController._instance == null) {
            OguryMiseruController._instance = new OguryMiseruController();
        }

        return OguryMiseruController._instance;
    }

    //region getters
    // the model's placement holds "key|placement"
    private String key() {
        // split takes a regular expression, so the bar is quoted; an unquoted "|" would match the
        // empty string. For "k1|p1" this returns "k1", and a null model returns "".
        try {
            return this._model.placement().split(Pattern.quote("|"))[0];
        } catch (Exception e) {
            return "";
        }
    }

    private String placement() {
        try {
            // For "k1|p1" this returns "p1". For "k1" or "k1|", split gives one element, because
            // trailing empty strings are dropped, so index 1 throws and the method returns "".
            return this._model.placement().split(Pattern.quote("|"))[1];
        } catch (Exception e) {
            return "";
        }
    }
    //endregion - getters

    //region loading
    @Override public void load(final Activity activity) {

        // is it loading now?
        if (this.loading()) {
            this.cb_failed();
            return;
        }

        if (!this.can_start()) {
            this.cb_failed();
            return;
        }

        // Both halves must be non-empty: "|p1" gives an empty key and is rejected here before any
        // SDK call.
        if (this.key().isEmpty() || this.placement().isEmpty()) {
            this.cb_failed();
            return;
        }

        this.handler().post(new Runnable() {
            @Override public void run() {
                if (OguryMiseruController.this.ready(activity)) {
                    OguryMiseruController.this.cb_loaded();
                    return;
                }

                OguryMiseruController.this.on_start();

                final Context ctx = activity.getApplicationContext();

                // Presage is started with the key before the interstitial is built with the
                // placement. Both get the application context rather than the activity.
                Presage.getInstance().start(OguryMiseruController.this.key(), ctx);

                OguryMiseruController.this._ad = new PresageInterstitial(ctx, new AdConfig(OguryMiseruController.this.placement()));
                OguryMiseruController.this._ad.setInterstitialCallback(OguryMiseruController.this._listener);
                OguryMiseruController.this._ad.load();

                // on_timeout runs DEFAULT_TIMEOUT (30 s) after the load request is made.
                OguryMiseruController.this._timeout = new CancellationRunnable() {
                    @Override public void execute() {
                        OguryMiseruController.this.on_timeout();
                    }
                };
                OguryMiseruController.this.handler().postDelayed(OguryMiseruController.this._timeout, ObareiConstants.DEFAULT_TIMEOUT);
            }
        });
    }
    //endregion - loading

    //region display
    @Override public void show(final Activity activity) {
        if (this.ready(activity)) {
            this.on_display();
            this._ad.show();
        }
    }
    //endregion - display

    @Override public void destroy() {
        // Only drops the reference, and does so on the handler's queue. After it runs, completed
        // is false and the next load builds a fresh ad.
        this.handler().post(new Runnable() {
            @Override public void run() {
                try {
                    if (OguryMiseruController.this._ad != null) {
                        OguryMiseruController.this._ad = null;
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override protected boolean completed(final Activity activity) {
        return (this._ad != null && this._ad.isLoaded());
    }

    private final PresageInterstitialCallback _listener = new PresageInterstitialCallback() {
        // A missing ad is reported with code 0 and, unlike onAdError, does not call destroy.
        @Override public void onAdNotAvailable() {
            OguryMiseruController.this.on_failed(0);
        }

        @Override public void onAdNotLoaded() {
        }

        @Override public void onAdAvailable() {
        }

        @Override public void onAdLoaded() {
            OguryMiseruController.this.on_loaded();
        }

        @Override public void onAdDisplayed() {
            OguryMiseruController.this.on_shown();
        }

        @Override public void onAdClosed() {
            OguryMiseruController.this.on_closed();
            OguryMiseruController.this.destroy();
        }

        @Override public void onAdError(int code) {
            OguryMiseruController.this.on_failed(code);
            OguryMiseruController.this.destroy();
        }
    };

    @Override protected String name() {
        return "miseru_ogury";
    }
}
