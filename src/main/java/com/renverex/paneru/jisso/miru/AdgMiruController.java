/*
 * Loads one ADG banner, using the placement as the location ID, and exposes it as the view once an
 * ad arrives. load() checks the placement and any earlier success, then builds and starts the
 * banner on the main thread. onReceiveAd stores the banner and reports success.
 * onFailedToReceiveAd stops it and reports the error code. The timeout handles the case where no
 * answer comes. destroy() stops and drops the stored banner on the main thread.
 */
package com.renverex.paneru.jisso.miru;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.renverex.paneru.IPaneruStrategy;
import com.renverex.paneru.jisso.PaneruController;
import com.renverex.runnables.CancellationRunnable;
import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;

import static com.renverex.paneru.constants.PaneruConstants.PANERU_ADG;

public final class AdgMiruController extends PaneruController {

    /**
     * Set only when an ad is received; ready() and resolve() both depend on it.
     */
    private ADG _view;

    public AdgMiruController(final IPaneruStrategy strategy, final String placement, final double scale) {
        super(strategy, placement, scale);
    }

    /**
     * A null placement reads as empty, so load() fails instead of passing null to the SDK.
     */
    public String placement() {
        return this._placement == null ? "" : this._placement;
    }

    @Override
    public void load(final Activity activity) {
        // Fails before on_start(), so an empty placement is never logged as a start.
        if (placement().isEmpty()) {
            on_failed();
            return;
        }
        // Calling load() again on a controller that already holds a banner reports success at
        // once.
        if (ready()) {
            on_loaded();
            return;
        }
        on_start();
        handler().post(new Runnable() {
            @Override
            public void run() {
                final Context context = activity.getApplicationContext();
                final ADG banner = new ADG(context);
                banner.setLocationId(placement());
                banner.setAdFrameSize(ADG.AdFrameSize.SP);
                banner.setAdListener(new ADGListener() {
                    @Override
                    public void onReceiveAd() {
                        _view = banner;
                        on_loaded();
                    }

                    @Override
                    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode adgErrorCode) {
                        super.onFailedToReceiveAd(adgErrorCode);
                        // The banner is stopped before the failure callback lets the strategy move
                        // to its next model.
                        banner.stop();
                        // The error enum's ordinal is used as the code and its constant name as
                        // the reason.
                        on_failed(adgErrorCode.ordinal(), adgErrorCode.name());
                    }
                });
                banner.start();
                // After 30000 ms (30 s) with no result, the listener is detached so a late answer
                // is ignored, the banner is stopped, and the attempt fails. A result that arrives
                // in time cancels this through clean().
                _timeout = new CancellationRunnable() {
                    @Override
                    protected void execute() {
                        try {
                            banner.setAdListener(null);
                            banner.stop();
                        } catch (Exception e) {
                        }
                        on_timeout();
                    }
                };
                handler().postDelayed(_timeout, 30000);
            }
        });
    }

    @Override
    public void destroy() {
        // Posted to the handler, so _view is cleared after destroy() returns and ready() can stay
        // true until the post runs.
        handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (_view != null) {
                        _view.stop();
                    }
                } catch (Exception e) {
                } finally {
                    // Cleared even when stop() throws.
                    _view = null;
                }
            }
        });
    }

    @Override
    public boolean ready() {
        return (_view != null);
    }

    @Override
    public View resolve() {
        return _view;
    }

    @Override
    protected String name() {
        return PANERU_ADG;
    }
}
