/*
 * Runs an Ogury (Presage) opt-in rewarded video through the ObareiController lifecycle. The
 * configured placement string holds two values split on a literal "|": the part before it is the
 * SDK start key, and the part after it is the ad unit id. load checks both, then, on the handler,
 * starts Presage, builds a PresageOptinVideo into _ad, attaches the shared callback, loads the ad
 * and sets a timeout. Callbacks go to the base hooks. show plays _ad when ready, and destroy
 * clears _ad on the handler, after which completed reports false.
 */
package com.renverex.obarei.jisso.shohin;

import android.app.Activity;
import android.content.Context;

import com.renverex.obarei.constants.ObareiConstants;
import com.renverex.obarei.jisso.ObareiController;
import com.renverex.runnables.CancellationRunnable;

import io.presage.Presage;
import io.presage.common.AdConfig;
import io.presage.common.network.models.RewardItem;
import io.presage.interstitial.optinvideo.PresageOptinVideo;
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback;

import java.util.regex.Pattern;

public final class OguryShohinController extends ObareiController {

    private static OguryShohinController _instance;

    public static OguryShohinController instance() {
        if (_instance == null) { _instance = new OguryShohinController(); }
        return _instance;
    }

    public OguryShohinController() { super(); }

    /**
     * The current ad. Each new load creates it and destroy clears it; show and completed read it.
     */
    private PresageOptinVideo _ad;

    /**
     * Shared by every ad this controller creates.
     */
    private final PresageOptinVideoCallback _listener = new PresageOptinVideoCallback() {

        @Override
        public void onAdRewarded(RewardItem rewardItem) {
            OguryShohinController.this.on_rewarded();
        }

        // Reported as failure code 0 with no message.
        @Override
        public void onAdNotAvailable() {
            OguryShohinController.this.on_failed(0);
        }

        @Override
        public void onAdLoaded() {
            OguryShohinController.this.on_loaded();
        }

        // onAdNotLoaded and onAdAvailable take no action. Load success comes from onAdLoaded, and
        // errors come from onAdError.
        @Override
        public void onAdNotLoaded() {
            // do nothing
        }

        @Override
        public void onAdAvailable() {
            // do nothing
        }

        @Override
        public void onAdDisplayed() {
            OguryShohinController.this.on_shown();
        }

        @Override
        public void onAdClosed() {
            OguryShohinController.this.on_closed();
            OguryShohinController.this.destroy();
        }

        @Override
        public void onAdError(int code) {
            // Passes on the SDK's integer code, then releases _ad.
            OguryShohinController.this.on_failed(code);
            OguryShohinController.this.destroy();
        }

    };

    @Override
    protected String name() { return "shohin_ogury"; }

    /**
     * Example: placement "abc|xyz" gives key "abc". Pattern.quote is needed because split takes a
     * regex, and a bare "|" would split between every character. If _model or its placement is
     * missing, the exception is caught and the key is empty.
     */
    private String key() {
        try {
            return _model.placement().split(Pattern.quote("|"))[0];
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Takes the second field, so "abc|xyz" gives "xyz". A value with no "|" splits into one
     * element, index 1 throws, and the empty string that comes back makes load fail.
     */
    private String placement() {
        try {
            return _model.placement().split(Pattern.quote("|"))[1];
        } catch (Exception e) {
            return "";
        }
    }

    public void load(final Activity activity) {
        if (this.loading()) { this.cb_failed(); return; }
        if (!this.can_start()) { this.cb_failed(); return; }
        // Both fields must be non-empty before any SDK work is posted.
        if (this.key().isEmpty() || this.placement().isEmpty()) { this.cb_failed(); return; }
        this.handler().post(new Runnable() {

            public void run() {
                if (OguryShohinController.this.ready(activity)) {
                    OguryShohinController.this.cb_loaded();
                    return;
                }
                OguryShohinController.this.on_start();
                // The application context is used for the SDK start and for the ad, so neither one
                // holds the Activity.
                Context ctx = activity.getApplicationContext();
                Presage.getInstance().start(OguryShohinController.this.key(), ctx);
                // Each request creates a new ad object, which replaces any earlier one.
                OguryShohinController.this._ad =
                    new PresageOptinVideo(ctx, new AdConfig(OguryShohinController.this.placement()));
                OguryShohinController.this._ad.setOptinVideoCallback(OguryShohinController.this._listener);
                OguryShohinController.this._ad.load();
                OguryShohinController.this._timeout = new CancellationRunnable() {
                    public void execute() {
                        OguryShohinController.this.on_timeout();
                    }
                };
                OguryShohinController.this.handler().postDelayed(OguryShohinController.this._timeout, ObareiConstants.DEFAULT_TIMEOUT);
            }

        });
    }

    public void show(Activity activity) {
        if (this.ready(activity)) {
            this.on_display();
            // Reached only after ready(activity) passed. on_display runs before the ad is shown.
            this._ad.show();
        }
    }

    /**
     * Clearing _ad is posted to the handler instead of done at once. Once that task runs,
     * completed returns false until the next load creates an ad.
     */
    public void destroy() {
        this.handler().post(new Runnable() {

            public void run() {
                try {
                    if (OguryShohinController.this._ad != null) {
                        OguryShohinController.this._ad = null;
                    }
                } catch (Exception e) {
                    // do nothing
                }
            }

        });
    }

    protected boolean completed(Activity activity) {
        // A local copy keeps the null check and isLoaded on the same object, even if destroy
        // clears _ad between them.
        PresageOptinVideo video = this._ad;
        return (video != null) && (video.isLoaded());
    }

}
