/*
 * Loads one ironSource banner in the standard banner size. The placement is passed to
 * SaibaConfiguration.IronSrc.init together with the activity, rather than set on the banner.
 * load() rejects an empty placement and repeats success if a banner is already held. Otherwise, on
 * the main thread, it initializes, creates the banner layout through IronSource, attaches a
 * listener and asks IronSource to load it. onBannerAdLoaded stores the layout,
 * onBannerAdLoadFailed reports the error code and message, and a 30 s timeout reports failure
 * otherwise. destroy() hands the stored layout to IronSource.destroyBanner.
 */
package com.renverex.paneru.jisso.miru;

import android.app.Activity;
import android.view.View;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.renverex.SaibaConfiguration;
import com.renverex.paneru.IPaneruStrategy;
import com.renverex.paneru.jisso.PaneruController;
import com.renverex.runnables.CancellationRunnable;

import static com.renverex.paneru.constants.PaneruConstants.PANERU_IRONSRC;

public final class IronsrcMiruController extends PaneruController {

    /**
     * Holds the loaded layout; null until onBannerAdLoaded and after destroy().
     */
    private IronSourceBannerLayout _view;

    public IronsrcMiruController(final IPaneruStrategy strategy, final String placement, final double scale) {
        super(strategy, placement, scale);
    }

    /**
     * Maps a null placement to "", so load() fails early.
     */
    public String placement() {
        return this._placement == null ? "" : this._placement;
    }

    @Override
    public void load(final Activity activity) {
        // An empty placement fails without a start being logged.
        if (placement().isEmpty()) {
            on_failed();
            return;
        }
        if (ready()) {
            on_loaded();
            return;
        }
        on_start();
        handler().post(new Runnable() {
            @Override
            public void run() {
                // Initialization runs on every load attempt, with the placement as its argument.
                SaibaConfiguration.IronSrc.init(activity, placement());
                // The layout is created from the activity itself, not the application context.
                final IronSourceBannerLayout banner = IronSource.createBanner(activity, ISBannerSize.BANNER);
                banner.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {
                        _view = banner;
                        on_loaded();
                    }

                    @Override
                    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                        // Both the error code and the message reach the log.
                        on_failed(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
                    }

                    @Override
                    public void onBannerAdClicked() {
                    }

                    @Override
                    public void onBannerAdScreenPresented() {
                    }

                    @Override
                    public void onBannerAdScreenDismissed() {
                    }

                    @Override
                    public void onBannerAdLeftApplication() {
                    }
                });
                IronSource.loadBanner(banner);
                // After 30 s with no answer, the listener is detached so a late success cannot set
                // _view, then the attempt fails.
                _timeout = new CancellationRunnable() {
                    @Override
                    protected void execute() {
                        try {
                            banner.setBannerListener(null);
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
        handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (_view != null) {
                        // The banner is released through IronSource.destroyBanner rather than a
                        // method on the layout; _view is nulled in all cases.
                        IronSource.destroyBanner(_view);
                    }
                } catch (Exception e) {
                } finally {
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
        return PANERU_IRONSRC;
    }
}
