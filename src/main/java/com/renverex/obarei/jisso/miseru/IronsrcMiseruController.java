/*
 * Drives IronSource interstitials through the ObareiController lifecycle from one lazily created
 * shared instance. load calls cb_failed when loading() is true, can_start() is false or there is
 * no placement. Otherwise it queues work on handler() that does one of two things: it reports an
 * ad that is already ready through cb_loaded, or it calls on_start, sets up IronSource through
 * SaibaConfiguration, registers _listener, requests an interstitial and arms the timeout.
 * IronSource then calls back through _listener, which turns ready, failure, open and close events
 * into on_loaded, on_failed, on_shown and on_closed.
 */
package com.renverex.obarei.jisso.miseru;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.renverex.SaibaConfiguration;
import com.renverex.obarei.constants.ObareiConstants;
import com.renverex.obarei.jisso.ObareiController;
import com.renverex.runnables.CancellationRunnable;

public final class IronsrcMiseruController extends ObareiController {

    private static IronsrcMiseruController _instance;
    /**
     * The instance is created on the first call and returned on every later one, so all callers
     * share one controller, its _timeout and its loading state.
     */
    public static IronsrcMiseruController instance() {
        if (IronsrcMiseruController._instance == null) {
            IronsrcMiseruController._instance = new IronsrcMiseruController();
        }

        return IronsrcMiseruController._instance;
    }

    //region getters
    public String placement() {
        // Returns an empty string when reading the model throws, for example while _model is still
        // null. load then treats a missing model like a missing placement and calls cb_failed
        // instead of crashing.
        try {
            return this._model.placement();
        } catch (Exception e) {
            return "";
        }
    }
    //endregion - getters

    //region loading
    @Override public void load(final Activity activity) {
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

        // The readiness check, SDK setup and load request run later from the handler's queue, not
        // inside load itself.
        this.handler().post(new Runnable() {
            @Override public void run() {
                if (IronsrcMiseruController.this.ready(activity)) {
                    IronsrcMiseruController.this.cb_loaded();
                    return;
                }
                IronsrcMiseruController.this.on_start();

                SaibaConfiguration.IronSrc.init(activity, placement());

                IronSource.setInterstitialListener(IronsrcMiseruController.this._listener);
                IronSource.loadInterstitial();

                // on_timeout runs DEFAULT_TIMEOUT (30 s) after the load request is made.
                IronsrcMiseruController.this._timeout = new CancellationRunnable() {
                    @Override public void execute() {
                        IronsrcMiseruController.this.on_timeout();
                    }
                };
                IronsrcMiseruController.this.handler().postDelayed(IronsrcMiseruController.this._timeout, ObareiConstants.DEFAULT_TIMEOUT);
            }
        });

    }
    //endregion - loading

    //region display
    @Override public void show(final Activity activity) {
        if (this.ready(activity)) {
            this.on_display();

            // IronSource.setInterstitialListener is a static, SDK-wide setter. Setting _listener
            // again right before showing means open and close events reach this controller even if
            // another listener was set after the load.
            IronSource.setInterstitialListener(this._listener);
            IronSource.showInterstitial();
        }
    }
    //endregion - display

    @Override protected boolean completed(final Activity activity) {
        return IronSource.isInterstitialReady();
    }

    /**
     * Does nothing here, because IronSource is driven only through its static API and no ad object
     * is held. The failure and close callbacks can still call it without effect.
     */
    @Override public void destroy() {
    }

    private final InterstitialListener _listener = new InterstitialListener() {
        @Override public void onInterstitialAdReady() {
            IronsrcMiseruController.this.on_loaded();
        }

        @Override public void onInterstitialAdLoadFailed(final IronSourceError error) {
            IronsrcMiseruController.this.on_failed(error.getErrorCode(), error.getErrorMessage());
            IronsrcMiseruController.this.destroy();
        }

        @Override public void onInterstitialAdOpened() {
            IronsrcMiseruController.this.on_shown();
        }

        @Override public void onInterstitialAdClosed() {
            IronsrcMiseruController.this.on_closed();
            IronsrcMiseruController.this.destroy();
        }

        // Show success and clicks are ignored; on_shown comes from onInterstitialAdOpened instead.
        @Override public void onInterstitialAdShowSucceeded() {
        }

        @Override public void onInterstitialAdShowFailed(IronSourceError error) {
            IronsrcMiseruController.this.on_failed(error.getErrorCode(), error.getErrorMessage());
            IronsrcMiseruController.this.destroy();
        }

        @Override public void onInterstitialAdClicked() {
        }


    };

    @Override protected String name() {
        return "miseru_ironsrc";
    }
}
