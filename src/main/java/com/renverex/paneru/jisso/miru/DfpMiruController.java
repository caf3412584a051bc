/*
 * Loads one DFP banner through the Google Mobile Ads AdView and hands it to its strategy once
 * loaded. load fails at once without a placement and reports success again if a view is already
 * held. Otherwise it builds the AdView on handler() with a listener that stores the view on
 * success and forwards failures, and it arms a 30-second timeout. ready and resolve both depend
 * only on the stored view, which destroy releases.
 */
package com.renverex.paneru.jisso.miru;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.renverex.paneru.IPaneruStrategy;
import com.renverex.paneru.jisso.PaneruController;
import com.renverex.runnables.CancellationRunnable;

import static com.renverex.paneru.constants.PaneruConstants.PANERU_DFP;

/**
 * Banner controller for DFP. The placement is used as the ad unit id, with the standard BANNER
 * size.
 */
public final class DfpMiruController extends PaneruController {

    /**
     * Set only by a successful load and cleared by destroy; it is the only state ready() and
     * resolve() read.
     */
    private AdView _view;

    public DfpMiruController(final IPaneruStrategy strategy, final String placement, final double scale) {
        super(strategy, placement, scale);
    }

    public String placement() {
        return this._placement == null ? "" : this._placement;
    }

    @Override
    public void load(final Activity activity) {
        // A null placement reads as "" through placement(), so a missing ad unit id fails before
        // on_start and before any view is built.
        if (placement().isEmpty()) {
            on_failed();
            return;
        }
        // A view that is still held is reported as loaded again, with no second request.
        if (ready()) {
            on_loaded();
            return;
        }
        on_start();
        handler().post(new Runnable() {
            @Override
            public void run() {
                // The application context is used so the banner does not keep a reference to the
                // Activity.
                final Context context = activity.getApplicationContext();
                final AdView banner = new AdView(context);
                banner.setAdUnitId(placement());
                banner.setAdSize(AdSize.BANNER);
                banner.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The view is stored before on_loaded so that ready() and resolve()
                        // already answer for the new banner inside that callback.
                        _view = banner;
                        on_loaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        on_failed(errorCode);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }
                });
                banner.loadAd(new AdRequest.Builder().build());
                // The timeout goes into the inherited _timeout so it can be terminated once an
                // outcome is reported. If it does run, it detaches the listener first, so a late
                // load or failure cannot report after on_timeout.
                _timeout = new CancellationRunnable() {
                    @Override
                    protected void execute() {
                        try {
                            banner.setAdListener(null);
                        } catch (Exception e) {
                        }
                        on_timeout();
                    }
                };
                // 30000 ms, which is 30 seconds from the moment the request is sent.
                handler().postDelayed(_timeout, 30000);
            }
        });
    }


    @Override
    public void destroy() {
        // Destroy is posted through handler() like the load work, instead of touching the view on
        // the caller's thread.
        handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (_view != null) {
                        _view.destroy();
                    }
                } catch (Exception e) {
                } finally {
                    // The finally block drops the reference even if destroy throws, so ready() is
                    // false afterwards in every case.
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
        return PANERU_DFP;
    }
}
