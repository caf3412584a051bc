/*
 * Runs a Yandex Mobile Ads rewarded ad through the ObareiController lifecycle. load checks the
 * guards, then, on the handler, creates a RewardedAd in _ad with the configured block id, attaches
 * the shared listener, requests an ad and sets a timeout. The listener passes load, reward, show
 * and dismiss events to the base hooks. A load failure or a dismissal calls destroy, which, on the
 * handler, detaches the listener, destroys the ad and clears _ad. completed is true only while _ad
 * exists and reports itself loaded.
 */
package com.renverex.obarei.jisso.shohin;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.renverex.obarei.constants.ObareiConstants;
import com.renverex.obarei.jisso.ObareiController;
import com.renverex.runnables.CancellationRunnable;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

public final class YandexShohinController extends ObareiController {

    private static YandexShohinController _instance;

    public static YandexShohinController instance() {
        if (_instance == null) { _instance = new YandexShohinController(); }
        return _instance;
    }

    public YandexShohinController() { super(); }

    /**
     * Null until load creates it, and null again after destroy runs. show and completed depend on
     * it.
     */
    private RewardedAd _ad;

    /**
     * One listener is shared across ads, and destroy detaches it from each ad before releasing it.
     */
    private final RewardedAdEventListener _listener =  new RewardedAdEventListener() {

        @Override
        public void onAdLoaded() {
            YandexShohinController.this.on_loaded();
        }

        @Override
        public void onRewarded(@NonNull Reward reward) {
            YandexShohinController.this.on_rewarded();
        }

        @Override
        public void onAdFailedToLoad(AdRequestError error) {
            // Passes on the SDK's code and description, then releases the failed ad so that
            // completed returns false.
            YandexShohinController.this.on_failed(error.getCode(), error.getDescription());
            YandexShohinController.this.destroy();
        }

        @Override
        public void onAdShown() {
            YandexShohinController.this.on_shown();
        }

        // Dismissal ends the show cycle here. onAdClosed, onAdLeftApplication and onAdOpened are
        // ignored.
        @Override
        public void onAdDismissed() {
            YandexShohinController.this.on_closed();
            YandexShohinController.this.destroy();
        }

        @Override
        public void onAdClosed() {
            // do nothing
        }

        @Override
        public void onAdLeftApplication() {
            // do nothing
        }

        @Override
        public void onAdOpened() {
            // do nothing
        }

    };

    @Override
    protected String name() { return "shohin_yandex"; }

    /**
     * The block id from the model. It is empty if reading throws, and that makes load fail at
     * once.
     */
    public String placement() {
        try {
            return _model.placement();
        } catch (Exception e) {
            return "";
        }
    }

    public void load(final Activity activity) {
        if (this.loading()) { this.cb_failed(); return; }
        if (!this.can_start()) { this.cb_failed(); return; }
        if (this.placement().isEmpty()) { this.cb_failed(); return; }
        this.handler().post(new Runnable() {

            public void run() {
                // If an earlier ad is still loaded, this reports cb_loaded and skips a new
                // request.
                if (YandexShohinController.this.ready(activity)) {
                    YandexShohinController.this.cb_loaded();
                    return;
                }
                YandexShohinController.this.on_start();
                Context ctx = activity.getApplicationContext();
                // Each request gets a new ad, built from the application context so that it does
                // not hold the Activity.
                YandexShohinController.this._ad = new RewardedAd(ctx);
                YandexShohinController.this._ad.setBlockId(YandexShohinController.this.placement());
                // The listener is attached before loadAd so that onAdLoaded or onAdFailedToLoad
                // reaches this controller.
                YandexShohinController.this._ad.setRewardedAdEventListener(YandexShohinController.this._listener);
                YandexShohinController.this._ad.loadAd(AdRequest.builder().build());
                // Kept in _timeout. on_timeout runs DEFAULT_TIMEOUT (30 s) after the request is
                // made.
                YandexShohinController.this._timeout = new CancellationRunnable() {
                    public void execute() {
                        YandexShohinController.this.on_timeout();
                    }
                };
                YandexShohinController.this.handler().postDelayed(YandexShohinController.this._timeout, ObareiConstants.DEFAULT_TIMEOUT);
            }

        });
    }

    public void show(Activity activity) {
        // Plays _ad only when ready(activity) holds, and calls on_display first.
        if (this.ready(activity)) {
            this.on_display();
            this._ad.show();
        }
    }

    public void destroy() {
        // The release is posted to the handler instead of done at once, so _ad stays set until
        // that task runs.
        this.handler().post(new Runnable() {

            public void run() {
                try {
                    if (YandexShohinController.this._ad != null) {
                        // The listener is removed first so that no further events from this ad
                        // reach the hooks during or after destroy.
                        YandexShohinController.this._ad.setRewardedAdEventListener(null);
                        YandexShohinController.this._ad.destroy();
                        YandexShohinController.this._ad = null;
                    }
                } catch (Exception e) {
                    // do nothing
                } finally {
                    // Clears _ad even if setRewardedAdEventListener or destroy throws, so
                    // completed still returns false after a failed release.
                    YandexShohinController.this._ad = null;
                }
            }

        });
    }

    protected boolean completed(Activity activity) {
        // A local copy keeps the null check and isLoaded on the same object, even if destroy
        // clears _ad between them.
        RewardedAd ad = this._ad;
        return (ad != null) && (ad.isLoaded());
    }

}
