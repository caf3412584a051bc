/*
 * Loads one Yandex banner in the 320x50 size, using the placement as the block ID. load() rejects
 * an empty placement and repeats success if a banner is already held. Otherwise, on the main
 * thread, it builds the AdView, attaches an event listener and requests an ad. onAdLoaded stores
 * the view and reports success, onAdFailedToLoad reports the error code and description, and a 30
 * s timeout reports failure if neither comes. destroy() destroys and drops the stored view on the
 * main thread.
 */
package com.renverex.paneru.jisso.miru;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.renverex.paneru.IPaneruStrategy;
import com.renverex.paneru.constants.PaneruConstants;
import com.renverex.paneru.jisso.PaneruController;
import com.renverex.runnables.CancellationRunnable;
import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.AdView;

public final class YandexMiruController extends PaneruController {

    /**
     * Non-null only after onAdLoaded; ready() and resolve() depend on it.
     */
    private AdView _view;

    public YandexMiruController(final IPaneruStrategy strategy, final String placement, final double scale) {
        super(strategy, placement, scale);
    }

    /**
     * A null placement becomes "", so load() fails before building a view.
     */
    public String placement() {
        return this._placement == null ? "" : this._placement;
    }

    @Override
    public void load(final Activity activity) {
        // Fails before on_start(), so no start is logged.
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
                final Context context = activity.getApplicationContext();
                final AdView banner = new AdView(context);
                banner.setBlockId(placement());
                // Requests a fixed 320x50 size.
                banner.setAdSize(AdSize.BANNER_320x50);
                banner.setAdEventListener(new AdEventListener() {
                    @Override
                    public void onAdLoaded() {
                        _view = banner;
                        on_loaded();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                        // The SDK's error code and description go to the log as code and reason.
                        on_failed(adRequestError.getCode(), adRequestError.getDescription());
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                banner.loadAd(AdRequest.builder().build());
                // With no answer within 30 s, the event listener is detached so a late load cannot
                // set _view, then the attempt fails.
                _timeout = new CancellationRunnable() {
                    @Override
                    protected void execute() {
                        try {
                            banner.setAdEventListener(null);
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
        // Posted, so the view is released after destroy() returns; _view is nulled even if
        // AdView.destroy throws.
        handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (_view != null) {
                        _view.destroy();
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
        return PaneruConstants.PANERU_YANDEX;
    }
}
