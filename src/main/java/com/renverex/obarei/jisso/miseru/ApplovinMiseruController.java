/*
 * Loads and shows an AppLovin interstitial by pairing a display dialog with an ad fetched through
 * the SDK's ad service. The whole model placement is used as the SDK key. load() creates the
 * dialog with its display listener, then asks the ad service for the next interstitial. The load
 * listener stores the delivered ad in _ad, and show() renders that ad in the dialog. Display, hide
 * and load failure are reported to the base class, and a hide or failure posts destroy(), which
 * clears both the ad and the dialog.
 */
package com.renverex.obarei.jisso.miseru;

import android.app.Activity;
import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.renverex.obarei.constants.ObareiConstants;
import com.renverex.obarei.jisso.ObareiController;
import com.renverex.runnables.CancellationRunnable;

public final class ApplovinMiseruController extends ObareiController {

    /**
     * Creates the controller on the first call and returns that same object afterwards, so the ad,
     * the dialog and both listeners are shared by every caller.
     */
    public static ApplovinMiseruController instance() {
        if (_instance == null) {
            _instance = new ApplovinMiseruController();
        }

        return _instance;
    }



    private static ApplovinMiseruController _instance = null;

    /**
     * _ad is filled only by adReceived, while _dialog is made in load(); both must be set before
     * show() can render anything.
     */
    private AppLovinAd _ad = null;
    private AppLovinInterstitialAdDialog _dialog = null;
    private final AppLovinAdLoadListener _load_listener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(final AppLovinAd appLovinAd) {
            // Storing the received ad here is what later lets completed() pass.
            _ad = appLovinAd;

            on_loaded();
        }

        @Override
        public void failedToReceiveAd(final int errorCode) {
            on_failed(errorCode);

            destroy();
        }
    };
    private final AppLovinAdDisplayListener _display_listener = new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(AppLovinAd appLovinAd) {
            on_shown();
        }

        @Override
        public void adHidden(AppLovinAd appLovinAd) {
            on_closed();

            destroy();
        }
    };

    @Override
    protected String name() {
        return "miseru_applovin";
    }

    /**
     * The entire model placement serves as the SDK key, and any exception, such as a null _model,
     * gives "" so that load() refuses the request.
     */
    public String key() {
        try {
            return _model.placement();
        }
        catch (final Exception e) {
        }

        return "";
    }



    @Override
    public void load(final Activity activity) {
        if (loading()) {
            cb_failed();
        }
        else if (!can_start()) {
            cb_failed();
        }
        else if (key().isEmpty()) {
            cb_failed();
        }
        else {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    if (ready(activity)) {
                        cb_loaded();
                    }
                    else {
                        on_start();

                        final AppLovinSdk   sdk = sdk(activity);
                        // The dialog is built on the activity and given the display listener
                        // before the load starts, so both listeners are in place before any
                        // callback can arrive.
                        _dialog = AppLovinInterstitialAd.create(sdk, activity);
                        _dialog.setAdDisplayListener(_display_listener);
                        // The load goes through the SDK's ad service and answers on
                        // _load_listener, not on the dialog.
                        sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, _load_listener);

                        // If no listener callback has arrived after DEFAULT_TIMEOUT (30 s),
                        // on_timeout() runs.
                        _timeout = new CancellationRunnable() {
                            @Override
                            public void execute() {
                                on_timeout();
                            }
                        };

                        handler().postDelayed(_timeout, ObareiConstants.DEFAULT_TIMEOUT);
                    }
                }
            });
        }
    }

    @Override
    public void show(final Activity activity) {
        if (ready(activity)) {
            on_display();

            // The dialog shows the ad that was delivered by adReceived.
            _dialog.showAndRender(_ad);
        }
    }



    @Override
    public void destroy() {
        handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // If _dialog is already null the resulting exception is swallowed, and finally
                    // still clears both fields.
                    _dialog.setAdDisplayListener(null);
                }
                catch (final Exception e) {

                }
                finally {
                    _ad = null;
                    _dialog = null;
                }
            }
        });
    }

    @Override
    protected boolean completed(final Activity activity) {
        // All three must hold: an ad delivered, a dialog built, and the dialog reporting that it
        // can display.
        return  !(_ad == null || _dialog == null || !_dialog.isAdReadyToDisplay());
    }



    /**
     * Looks up the SDK instance for the key, passing settings freshly built from the given
     * context.
     */
    private AppLovinSdk sdk(final Context context) {
        return AppLovinSdk.getInstance(key(), new AppLovinSdkSettings(context), context);
    }



}
