/*
 * Drives Yandex interstitials through the ObareiController lifecycle from one lazily created
 * shared instance. The model's placement is used directly as the Yandex block id. load rejects
 * through cb_failed when busy, when can_start() refuses or when the placement is empty. Otherwise
 * it queues work on handler() that builds a new InterstitialAd, attaches _listener, requests an ad
 * and arms the on_timeout runnable. _listener turns SDK events into the base class callbacks, and
 * destroy detaches and destroys the ad after a failure or a dismissal.
 */
package com.renverex.obarei.jisso.miseru;

import android.app.Activity;
import android.content.Context;

import com.renverex.obarei.constants.ObareiConstants;
import com.renverex.obarei.jisso.ObareiController;
import com.renverex.runnables.CancellationRunnable;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.InterstitialAd;
import com.yandex.mobile.ads.InterstitialEventListener;

public final class YandexMiseruController extends ObareiController {

    /**
     * A new ad is created by each load that starts and set to null by destroy. completed reports
     * false while it is null.
     */
    private InterstitialAd _ad;

    private static YandexMiseruController _instance;
    public static YandexMiseruController instance() {
        if (YandexMiseruController._instance == null) {
            YandexMiseruController._instance = new YandexMiseruController();
        }

        return YandexMiseruController._instance;
    }

    //region getters
    public String placement() {
        // Returns an empty string when the model can't be read, so load rejects it through
        // cb_failed.
        try {
            return this._model.placement();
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

        if (this.placement().isEmpty()) {
            this.cb_failed();
            return;
        }

        this.handler().post(new Runnable() {
            @Override public void run() {
                if (YandexMiseruController.this.ready(activity)) {
                    YandexMiseruController.this.cb_loaded();
                    return;
                }

                YandexMiseruController.this.on_start();

                final Context ctx = activity.getApplicationContext();

                // The block id and listener are set before loadAd, so the listener is in place
                // when the load result arrives. The ad gets the application context, not the
                // activity.
                YandexMiseruController.this._ad = new InterstitialAd(ctx);
                YandexMiseruController.this._ad.setBlockId(YandexMiseruController.this.placement());
                YandexMiseruController.this._ad.setInterstitialEventListener(YandexMiseruController.this._listener);
                YandexMiseruController.this._ad.loadAd(AdRequest.builder().build());

                YandexMiseruController.this._timeout = new CancellationRunnable() {
                    @Override public void execute() {
                        YandexMiseruController.this.on_timeout();
                    }
                };
                // on_timeout runs DEFAULT_TIMEOUT (30 s) after the load request is made.
                YandexMiseruController.this.handler().postDelayed(YandexMiseruController.this._timeout, ObareiConstants.DEFAULT_TIMEOUT);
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
        // Runs on the handler's queue. The listener is detached before the ad is destroyed, so the
        // released ad sends no more events here, and finally clears _ad even if destroy throws.
        this.handler().post(new Runnable() {
            @Override public void run() {
                try {
                    if (YandexMiseruController.this._ad != null) {
                        YandexMiseruController.this._ad.setInterstitialEventListener(null);
                        YandexMiseruController.this._ad.destroy();
                        YandexMiseruController.this._ad = null;
                    }
                } catch (Exception e) {
                } finally {
                    YandexMiseruController.this._ad = null;
                }
            }
        });
    }

    @Override protected boolean completed(final Activity activity) {
        return (this._ad != null && this._ad.isLoaded());
    }

    private final InterstitialEventListener _listener = new InterstitialEventListener() {
        @Override public void onInterstitialLoaded() {
            YandexMiseruController.this.on_loaded();
        }

        // The SDK error code and description are forwarded to on_failed, then the ad is released.
        @Override public void onInterstitialFailedToLoad(AdRequestError error) {
            YandexMiseruController.this.on_failed(error.getCode(), error.getDescription());
            YandexMiseruController.this.destroy();
        }

        @Override public void onInterstitialShown() {
            YandexMiseruController.this.on_shown();
        }

        // Dismissal ends the cycle: on_closed runs, then the ad is released so the next load
        // builds a new one.
        @Override public void onInterstitialDismissed() {
            YandexMiseruController.this.on_closed();
            YandexMiseruController.this.destroy();
        }

        // Only the loaded, failed, shown and dismissed events drive the controller; the last three
        // callbacks are ignored.
        @Override public void onAdLeftApplication() {
        }

        @Override public void onAdOpened() {
        }

        @Override public void onAdClosed() {
        }
    };

    @Override protected String name() {
        return "miseru_yandex";
    }
}
