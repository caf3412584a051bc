/*
 * Connects ironSource rewarded video to the ObareiController lifecycle. load runs its guard checks
 * on the caller's thread, then, on the handler, starts the SDK with the configured placement,
 * registers the shared listener, requests a video and sets a timeout. The listener passes SDK
 * events to the base hooks on_loaded, on_shown, on_rewarded, on_closed and on_failed. No ad object
 * is kept here: show asks the SDK to play, and completed asks the SDK whether a video is
 * available.
 */
package com.renverex.obarei.jisso.shohin;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.renverex.SaibaConfiguration;
import com.renverex.obarei.constants.ObareiConstants;
import com.renverex.obarei.jisso.ObareiController;
import com.renverex.runnables.CancellationRunnable;

public final class IronsrcShohinController extends ObareiController {

    /**
     * Made on the first call to instance(); later calls return the same object.
     */
    private static IronsrcShohinController _instance;

    public static IronsrcShohinController instance() {
        if (_instance == null) { _instance = new IronsrcShohinController(); }
        return _instance;
    }

    public IronsrcShohinController() { super(); }

    /**
     * One listener serves both loading and showing, so show registers it again before playing.
     */
    private final RewardedVideoListener _listener = new RewardedVideoListener() {

        public void onRewardedVideoAdOpened() {
            IronsrcShohinController.this.on_shown();
        }

        public void onRewardedVideoAdClosed() {
            // Close also calls destroy, which is empty in this controller, so no state is cleared
            // here.
            IronsrcShohinController.this.on_closed();
            IronsrcShohinController.this.destroy();
        }

        // Availability is the load signal: true counts as loaded, and false is reported as failure
        // code 0 with no message, followed by destroy.
        public void onRewardedVideoAvailabilityChanged(boolean available) {
            if (available) {
                IronsrcShohinController.this.on_loaded();
            } else {
                IronsrcShohinController.this.on_failed(0);
                IronsrcShohinController.this.destroy();
            }
        }

        public void onRewardedVideoAdRewarded(Placement placement) {
            IronsrcShohinController.this.on_rewarded();
        }

        // Passes on the SDK's numeric code and message, which the availability path does not have.
        public void onRewardedVideoAdShowFailed(IronSourceError e) {
            IronsrcShohinController.this.on_failed(e.getErrorCode(), e.getErrorMessage());
            IronsrcShohinController.this.destroy();
        }

        // Clicks and the start and end of playback need no action, since reward and close arrive
        // through their own callbacks.
        public void onRewardedVideoAdClicked(Placement placement) {}
        public void onRewardedVideoAdEnded() {}
        public void onRewardedVideoAdStarted() {}

    };

    @Override
    protected String name() { return "shohin_ironsrc"; }

    /**
     * Returns the configured placement, or an empty string if reading it throws (for example when
     * _model is null). load treats the empty string as a reason to fail at once.
     */
    public String placement() {
        try {
            return _model.placement();
        } catch (Exception e) {
            return "";
        }
    }

    public void load(final Activity activity) {
        // Each guard reports through cb_failed and returns before anything is posted. A second
        // load while one is running therefore fails instead of sending another request.
        if (this.loading()) { this.cb_failed(); return; }
        if (!this.can_start()) { this.cb_failed(); return; }
        if (this.placement().isEmpty()) { this.cb_failed(); return; }
        this.handler().post(new Runnable() {

            public void run() {
                // If an ad is already ready, the caller gets cb_loaded and no new request is made.
                if (IronsrcShohinController.this.ready(activity)) {
                    IronsrcShohinController.this.cb_loaded();
                    return;
                }
                IronsrcShohinController.this.on_start();
                SaibaConfiguration.IronSrc.init(activity, IronsrcShohinController.this.placement());
                // The listener is set before loadRewardedVideo so that availability changes from
                // this request reach on_loaded or on_failed.
                IronSource.setRewardedVideoListener(IronsrcShohinController.this._listener);
                IronSource.loadRewardedVideo();
                // Kept in _timeout. on_timeout runs DEFAULT_TIMEOUT (30 s) after the request is
                // made.
                IronsrcShohinController.this._timeout = new CancellationRunnable() {
                    public void execute() {
                        IronsrcShohinController.this.on_timeout();
                    }
                };
                IronsrcShohinController.this.handler().postDelayed(IronsrcShohinController.this._timeout, ObareiConstants.DEFAULT_TIMEOUT);
            }

        });
    }

    public void show(Activity activity) {
        // Does nothing when no ad is ready. on_display is called before the SDK show call.
        if (this.ready(activity)) {
            this.on_display();
            IronSource.setRewardedVideoListener(this._listener);
            IronSource.showRewardedVideo();
        }
    }

    public void destroy() {}

    /**
     * The answer comes from the SDK's global availability flag, not from any state in this
     * controller.
     */
    protected boolean completed(Activity activity) {
        return IronSource.isRewardedVideoAvailable();
    }

}
