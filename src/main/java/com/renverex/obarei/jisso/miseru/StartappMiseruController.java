/*
 * Drives StartApp full-page ads through the ObareiController lifecycle from one lazily created
 * shared instance. The model's placement string packs two ids as "key|placement", which key() and
 * placement() split apart. load rejects through cb_failed when busy, when can_start() refuses or
 * when either id is missing. Otherwise it queues work on handler() that initialises StartAppSDK,
 * creates a StartAppAd, loads it with _load_listener and arms the on_timeout runnable. Load
 * results come through _load_listener and display events through _display_listener. Both release
 * the ad with destroy after a failure or a close.
 */
package com.renverex.obarei.jisso.miseru;

import android.app.Activity;
import android.content.Context;

import com.renverex.obarei.constants.ObareiConstants;
import com.renverex.obarei.jisso.ObareiController;
import com.renverex.runnables.CancellationRunnable;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.regex.Pattern;

public final class StartappMiseruController extends ObareiController {

    /**
     * Set by each load that starts and cleared by destroy; completed reads it to decide readiness.
     */
    private StartAppAd _ad;

    private static StartappMiseruController _instance;
    public static StartappMiseruController instance() {
        if (StartappMiseruController._instance == null) {
            StartappMiseruController._instance = new StartappMiseruController();
        }

        return StartappMiseruController._instance;
    }

    //region getters
    // the model's placement holds "key|placement"
    private String key() {
        // The bar is quoted because split takes a regex. "d1|a1" gives "d1"; a null model or any
        // exception gives "".
        try {
            return this._model.placement().split(Pattern.quote("|"))[0];
        } catch (Exception e) {
            return "";
        }
    }

    private String placement() {
        try {
            // "d1|a1" gives "a1". "d1" or "d1|" leaves one element after split, so index 1 throws
            // and "" is returned, which makes load fail.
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

        if (this.key().isEmpty() || this.placement().isEmpty()) {
            this.cb_failed();
            return;
        }

        this.handler().post(new Runnable() {
            @Override public void run() {
                if (StartappMiseruController.this.ready(activity)) {
                    StartappMiseruController.this.cb_loaded();
                    return;
                }

                StartappMiseruController.this.on_start();

                final Context ctx = activity.getApplicationContext();

                // The two halves of the model's placement are passed as the second and third
                // arguments, and the splash screen is disabled before the ad is created.
                StartAppSDK.init(ctx, StartappMiseruController.this.key(), StartappMiseruController.this.placement(), false);
                StartAppAd.disableSplash();

                StartappMiseruController.this._ad = new StartAppAd(ctx);
                // loadAd is given _load_listener, while display events go to _display_listener,
                // which show hands to showAd.
                StartappMiseruController.this._ad.loadAd(StartAppAd.AdMode.FULLPAGE, StartappMiseruController.this._load_listener);

                StartappMiseruController.this._timeout = new CancellationRunnable() {
                    @Override public void execute() {
                        StartappMiseruController.this.on_timeout();
                    }
                };
                // on_timeout runs DEFAULT_TIMEOUT (30 s) after the load request is made.
                StartappMiseruController.this.handler().postDelayed(StartappMiseruController.this._timeout, ObareiConstants.DEFAULT_TIMEOUT);
            }
        });
    }
    //endregion - loading

    //region display
    @Override public void show(final Activity activity) {
        if (this.ready(activity)) {
            this.on_display();
            this._ad.showAd(this._display_listener);
        }
    }
    //endregion - display

    @Override public void destroy() {
        // Runs on the handler's queue: it clears the video listener and closes the ad. The finally
        // block sets _ad to null even when close throws, so completed returns false afterward.
        this.handler().post(new Runnable() {
            @Override public void run() {
                try {
                    if (StartappMiseruController.this._ad != null) {
                        StartappMiseruController.this._ad.setVideoListener(null);
                        StartappMiseruController.this._ad.close();
                        StartappMiseruController.this._ad = null;
                    }
                } catch (Exception e) {
                } finally {
                    StartappMiseruController.this._ad = null;
                }
            }
        });
    }

    @Override protected boolean completed(final Activity activity) {
        return (this._ad != null && this._ad.isReady());
    }

    private final AdEventListener _load_listener = new AdEventListener() {
        // Load failures report code 0 and display failures (adNotDisplayed) report code 1, which
        // lets on_failed tell the two apart. Both then release the ad.
        @Override public void onFailedToReceiveAd(final Ad ad) {
            StartappMiseruController.this.on_failed(0);
            StartappMiseruController.this.destroy();
        }

        @Override public void onReceiveAd(final Ad ad) {
            StartappMiseruController.this.on_loaded();
        }
    };

    private final AdDisplayListener _display_listener = new AdDisplayListener() {
        @Override public void adHidden(final Ad ad) {
            StartappMiseruController.this.on_closed();
            StartappMiseruController.this.destroy();
        }

        @Override public void adDisplayed(final Ad ad) {
            StartappMiseruController.this.on_shown();
        }

        @Override public void adClicked(final Ad ad) {
        }

        // The ad could not be shown, so on_failed gets code 1 and destroy releases the ad.
        @Override public void adNotDisplayed(final Ad ad) {
            StartappMiseruController.this.on_failed(1);
            StartappMiseruController.this.destroy();
        }
    };

    @Override protected String name() {
        return "miseru_startapp";
    }
}
