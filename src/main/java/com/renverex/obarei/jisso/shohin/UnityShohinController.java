/*
 * Connects Unity rewarded video, reached through SaibaConfiguration.Unity, to the ObareiController
 * lifecycle. Init takes the configured placement value, while the listener, the readiness check
 * and show all use the fixed PLACEMENT id. There is no ad object or load call: after init,
 * readiness is checked once right away and once more when the timeout fires. The listener maps
 * shown, closed and rewarded to the base hooks. There is no failure callback, so a load that never
 * becomes ready ends as a timeout.
 */
package com.renverex.obarei.jisso.shohin;

import android.app.Activity;

import com.renverex.SaibaConfiguration;
import com.renverex.obarei.constants.ObareiConstants;
import com.renverex.obarei.jisso.ObareiController;
import com.renverex.runnables.CancellationRunnable;

public final class UnityShohinController extends ObareiController {

    private static UnityShohinController _instance;

    public static UnityShohinController instance() {
        if (_instance == null) { _instance = new UnityShohinController(); }
        return _instance;
    }

    public UnityShohinController() { super(); }

    /**
     * The fixed id for listener registration, readiness and show. It is separate from the
     * configured placement() value that init receives.
     */
    private final static String PLACEMENT = "rewardedVideo";

    /**
     * This listener has no load or error callbacks, so load learns of success only by checking
     * readiness.
     */
    private final SaibaConfiguration.Unity.IUnityListener _listener = new SaibaConfiguration.Unity.IUnityListener() {

        public void shown() {
            UnityShohinController.this.on_shown();
        }

        public void closed() {
            UnityShohinController.this.on_closed();
            // Close also calls destroy, which is empty in this controller.
            UnityShohinController.this.destroy();
        }

        public void rewarded() {
            UnityShohinController.this.on_rewarded();
        }

    };

    @Override
    protected String name() { return "shohin_unity"; }

    /**
     * The configured value passed to init. It is empty when reading it throws, and that makes load
     * fail at once.
     */
    public String placement() {
        try {
            return _model.placement();
        } catch (Exception e) {
            return "";
        }
    }

    public void load(final Activity activity) {
        // Each guard fails through cb_failed before anything is posted to the handler.
        if (this.loading()) { this.cb_failed(); return; }
        if (!this.can_start()) { this.cb_failed(); return; }
        if (this.placement().isEmpty()) { this.cb_failed(); return; }
        this.handler().post(new Runnable() {

            public void run() {
                // An ad that is already ready reports cb_loaded without running init again.
                if (UnityShohinController.this.ready(activity)) {
                    UnityShohinController.this.cb_loaded();
                    return;
                }
                UnityShohinController.this.on_start();
                SaibaConfiguration.Unity.init(activity, UnityShohinController.this.placement());
                // Registered right after init so that show, reward and close events for PLACEMENT
                // reach this controller.
                SaibaConfiguration.Unity.listener(UnityShohinController.PLACEMENT, UnityShohinController.this._listener);
                // The ad may already be ready right after init.
                if (UnityShohinController.this.ready(activity)) {
                    UnityShohinController.this.on_loaded();
                    return;
                }
                // After DEFAULT_TIMEOUT (30 s), readiness is checked once more. A ready ad counts
                // as loaded; otherwise it is a timeout.
                UnityShohinController.this._timeout = new CancellationRunnable() {
                    public void execute() {
                        if (UnityShohinController.this.ready(activity)) {
                            UnityShohinController.this.on_loaded();
                            return;
                        }
                        UnityShohinController.this.on_timeout();
                    }
                };
                UnityShohinController.this.handler().postDelayed(UnityShohinController.this._timeout, ObareiConstants.DEFAULT_TIMEOUT);
            }

        });
    }

    public void show(Activity activity) {
        if (this.ready(activity)) {
            this.on_display();
            // The listener is set again before show so that events from this display reach this
            // controller.
            SaibaConfiguration.Unity.listener(UnityShohinController.PLACEMENT, this._listener);
            SaibaConfiguration.Unity.show(activity, UnityShohinController.PLACEMENT);
        }
    }

    public void destroy() {}

    /**
     * Readiness depends only on PLACEMENT, not on the configured placement value.
     */
    protected boolean completed(Activity activity) {
        return SaibaConfiguration.Unity.ready(UnityShohinController.PLACEMENT);
    }

}
