/*
 * Loads a StartApp banner from a placement string that packs two values separated by "|". key()
 * gives the first part and placement() the second, and load() fails if either is missing. On the
 * main thread it initializes StartAppSDK with both parts, disables the splash, builds a Banner
 * with a listener, and posts a 30 s timeout. onReceiveAd stores the banner and reports success,
 * and onFailedToReceiveAd reports code 0. destroy() detaches the listener and hides the stored
 * banner.
 */
package com.renverex.paneru.jisso.miru;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.renverex.paneru.IPaneruStrategy;
import com.renverex.paneru.constants.PaneruConstants;
import com.renverex.paneru.jisso.PaneruController;
import com.renverex.runnables.CancellationRunnable;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.regex.Pattern;

public final class StartappMiruController extends PaneruController {

    /**
     * Set only when onReceiveAd fires; ready() and resolve() depend on it.
     */
    private Banner _view;

    public StartappMiruController(final IPaneruStrategy strategy, final String placement, final double scale) {
        super(strategy, placement, scale);
    }

    // The placement holds "key|placement"
    protected String key() {
        try {
            // Pattern.quote is needed because split takes a regex, and a bare "|" matches the
            // empty string, which would split between every character. For example, "abc|123"
            // gives "abc". A null _placement throws, and the catch returns "".
            return _placement.split(Pattern.quote("|"))[0];
        } catch (Exception e) {
            return "";
        }
    }

    protected String placement() {
        try {
            // A string with no "|", such as "abc", has no index 1, so the caught exception yields
            // "" and load() fails.
            return _placement.split(Pattern.quote("|"))[1];
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void load(final Activity activity) {
        // Both parts are required, and the check happens before on_start().
        if (key().isEmpty() || placement().isEmpty()) {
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
                // The SDK is initialized again on every attempt, with both parts of the placement.
                StartAppSDK.init(context, key(), placement(), false);
                // disableSplash is called on every attempt, just after initialization.
                StartAppAd.disableSplash();
                final Banner banner = new Banner(context);
                banner.setBannerListener(new BannerListener() {
                    @Override
                    public void onReceiveAd(View view) {
                        _view = banner;
                        on_loaded();
                    }

                    @Override
                    public void onFailedToReceiveAd(View view) {
                        // The listener supplies no error detail, so 0 is logged as the code with
                        // an empty reason.
                        on_failed(0);
                    }

                    @Override
                    public void onImpression(View view) {
                    }

                    @Override
                    public void onClick(View view) {
                    }
                });
                // After 30 s with no answer, the listener is detached so a late answer cannot set
                // _view, and the attempt fails.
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
                        // The banner is hidden rather than destroyed, after its listener is
                        // removed; _view is nulled even if either call throws.
                        _view.setBannerListener(null);
                        _view.hideBanner();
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
        return PaneruConstants.PANERU_STARTAPP;
    }
}
