/*
 * Drives Unity video ads through the ObareiController lifecycle from one lazily created shared
 * instance, with all SDK calls going through SaibaConfiguration.Unity. load checks the model's
 * placement, then on the handler initialises Unity with it and registers _listener under
 * PLACEMENT. Readiness is polled rather than pushed: it is checked once right after init and once
 * more when the timeout fires. show registers the listener again and shows PLACEMENT, and
 * _listener turns shown and closed into on_shown and on_closed.
 */
package com.renverex.obarei.jisso.miseru;

import android.app.Activity;

import com.renverex.SaibaConfiguration;
import com.renverex.obarei.constants.ObareiConstants;
import com.renverex.obarei.jisso.ObareiController;
import com.renverex.runnables.CancellationRunnable;

public final class UnityMiseruController extends ObareiController {

    /**
     * The listener, show and completed all use this fixed placement, while the model's placement
     * is passed only to init.
     */
    private static final String PLACEMENT = "video";

    private static UnityMiseruController _instance;
    public static UnityMiseruController instance() {
        if (UnityMiseruController._instance == null) {
            UnityMiseruController._instance = new UnityMiseruController();
        }

        return UnityMiseruController._instance;
    }

    //region getters
    public String placement() {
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

        this.handler().post(new Runnable() {
            @Override public void run() {
                if (UnityMiseruController.this.ready(activity)) {
                    UnityMiseruController.this.cb_loaded();
                    return;
                }
                UnityMiseruController.this.on_start();

                SaibaConfiguration.Unity.init(activity, UnityMiseruController.this.placement());
                SaibaConfiguration.Unity.listener(PLACEMENT, _listener);

                // If the ad is ready right after init, it is reported through on_loaded and no
                // timeout is scheduled.
                if (UnityMiseruController.this.ready(activity)) {
                    UnityMiseruController.this.on_loaded();
                    return;
                }

                // After DEFAULT_TIMEOUT (30 s), readiness is checked one last time. A ready ad
                // counts as loaded; otherwise the load times out.
                UnityMiseruController.this._timeout = new CancellationRunnable() {
                    @Override public void execute() {
                        if (UnityMiseruController.this.ready(activity)) {
                            UnityMiseruController.this.on_loaded();
                        } else {
                            UnityMiseruController.this.on_timeout();
                        }
                    }
                };
                UnityMiseruController.this.handler().postDelayed(UnityMiseruController.this._timeout, ObareiConstants.DEFAULT_TIMEOUT);
            }
        });
    }
    //endregion - loading

    //region display
    @Override public void show(final Activity activity) {
        if (this.ready(activity)) {
            this.on_display();

            // Registering the listener again under PLACEMENT before showing sends the shown and
            // closed events to this controller.
            SaibaConfiguration.Unity.listener(PLACEMENT, _listener);
            SaibaConfiguration.Unity.show(activity, PLACEMENT);
        }
    }
    //endregion - display

    @Override protected boolean completed(final Activity activity) {
        return SaibaConfiguration.Unity.ready(PLACEMENT);
    }

    /**
     * Empty: there is no ad object to release, yet closed still calls it.
     */
    @Override public void destroy() {
    }

    private final SaibaConfiguration.Unity.IUnityListener _listener = new SaibaConfiguration.Unity.IUnityListener() {
        @Override public void shown() {
            UnityMiseruController.this.on_shown();
        }

        @Override public void closed() {
            UnityMiseruController.this.on_closed();
            UnityMiseruController.this.destroy();
        }

        // Rewards are ignored for this interstitial use.
        @Override public void rewarded() {
        }

    };

    @Override protected String name() {
        return "miseru_unity";
    }
}
