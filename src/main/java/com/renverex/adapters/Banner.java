/*
 * Shows one banner at the bottom of the screen, trying ad networks one after another until one
 * loads. load builds a black vertical strip with an "Advertisement" label above a holder layout,
 * attaches it to the activity on the main thread, and starts the chain. The chain runs facebook,
 * google, dfp, ironsrc, adg, yandex, then startapp. An empty unit id skips a network, and a load
 * failure moves on to the next one, with each outcome logged to Analytics. The first network to
 * load fills the holder and reveals the label, and hide empties the holder and hides the label
 * again.
 */
package com.renverex.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.analytics.EventProperties;
import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequestError;

import java.util.HashMap;
import java.util.regex.Pattern;

public class Banner {

    private static Banner _instance;

    public static Banner instance() {
        if (_instance == null)
            _instance = new Banner();
        return _instance;
    }

    /**
     * Each load call rebuilds view and text. hide and the ad callbacks use the pair made by the
     * latest load, so load must run before hide, which dereferences both.
     */
    private LinearLayout view;
    private TextView text;

    /**
     * Maps a network key to its unit id. An empty string disables that network and makes the chain
     * skip it, and only the six keys put in the constructor are present.
     */
    private final HashMap<String, String> map = new HashMap<>();
    private final Handler _handler;

    private Banner() {
        map.put("facebook", "");
        map.put("google", "YOUR_ADMOB_BANNER_UNIT_ID");
        map.put("dfp", "");
        map.put("adg", "");
        map.put("ironsrc", "");
        map.put("yandex", "");
        // Bound to the main looper, so view changes posted from any thread run on the UI thread.
        _handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Each event carries one property, keyed by "loaded" or "failed", whose value names the
     * network and the outcome.
     */
    private void log(String name, String state) {
        EventProperties properties = new EventProperties();
        properties.set(name, state);
        Analytics.trackEvent("log_banner_in_game", properties);
    }

    public void load(Activity activity) {
        view = new LinearLayout(activity);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout base = new LinearLayout(activity);
        base.setOrientation(LinearLayout.VERTICAL);
        base.setBackgroundColor(Color.BLACK);
        base.setGravity(Gravity.CENTER_HORIZONTAL);
        text = new TextView(activity);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        text.setText("Advertisement");
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(Color.rgb(238, 238, 238));
        // INVISIBLE rather than GONE, so the label keeps its height before any banner loads.
        text.setVisibility(View.INVISIBLE);
        text.setTextSize(10.0f);
        base.addView(text);
        base.addView(view);

        // Attaching the strip and starting the first request are posted together, so the chain
        // begins only once the strip has been added.
        _handler.post(() -> {
            // MATCH_PARENT width, WRAP_CONTENT height and BOTTOM gravity pin the strip across the
            // foot of the content frame.
            activity.addContentView(base, new FrameLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM));

            facebook_banner(activity);
        });
    }

    public void hide(Activity activity) {
        _handler.post(() -> {
            // Only the loaded ad is removed; the strip stays attached, and a later load call adds
            // another strip.
            view.removeAllViews();
            if (text.getVisibility() != View.INVISIBLE)
                text.setVisibility(View.INVISIBLE);
        });
    }

    private void facebook_banner(Activity activity) {
        // With the map as built in the constructor only the google entry is non-empty, so this
        // falls straight through to google_banner.
        if (map.get("facebook").isEmpty()) {
            google_banner(activity);
            return;
        }

        AdView adView = new AdView(activity, map.get("facebook"), AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure the chain moves on to google; on success nothing further is tried.
                log("failed", "facebook_banner_failed_code_" + adError.getErrorCode());
                google_banner(activity);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                log("loaded", "facebook_banner_loaded");
                // removeAllViews before addView keeps at most one ad in the holder, and the
                // visibility check skips setting a state that is already set; every network's
                // success callback does the same.
                view.removeAllViews();
                view.addView(adView);
                if (text.getVisibility() != View.VISIBLE)
                    text.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
    }

    private void google_banner(Activity activity) {
        // google and dfp build the same AdMob AdView at BANNER size and differ only in which map
        // entry supplies the unit id and where a failure leads.
        if (map.get("google").isEmpty()) {
            dfp_banner(activity);
            return;
        }
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(map.get("google"));
        AdRequest request = new AdRequest.Builder().build();
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                log("loaded", "google_banner_loaded");
                view.removeAllViews();
                view.addView(adView);
                if (text.getVisibility() != View.VISIBLE)
                    text.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                log("failed", "google_banner_failed_code_" + errorCode);
                // dfp leads to ironsrc, and ironsrc leads to adg, even though adg_banner is
                // declared first.
                dfp_banner(activity);
            }
        });
        adView.loadAd(request);
    }

    private void dfp_banner(Activity activity) {
        if (map.get("dfp").isEmpty()) {
            ironsrc_banner(activity);
            return;
        }
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(map.get("dfp"));
        AdRequest request = new AdRequest.Builder().build();
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                log("loaded", "dfp_banner_loaded");
                view.removeAllViews();
                view.addView(adView);
                if (text.getVisibility() != View.VISIBLE)
                    text.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int error) {
                log("failed", "dfp_banner_failed_code_" + error);
                ironsrc_banner(activity);
            }
        });
        adView.loadAd(request);
    }

    private void adg_banner(Activity activity) {
        // ADG takes its location id from the map and is started at once; a missing id or a failure
        // passes to yandex.
        if (map.get("adg").isEmpty()) {
            yandex_banner(activity);
            return;
        }
        ADG adg = new ADG(activity);
        adg.setLocationId(map.get("adg"));
        adg.setAdFrameSize(ADG.AdFrameSize.SP);
        adg.setAdListener(new ADGListener() {
            @Override
            public void onReceiveAd() {
                log("loaded", "adg_banner_loaded");
                view.removeAllViews();
                view.addView(adg);
                if (text.getVisibility() != View.VISIBLE)
                    text.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailedToReceiveAd(ADGConsts.ADGErrorCode errorCode) {
                log("failed", "adg_banner_failed_code_" + errorCode);
                yandex_banner(activity);
            }
        });
        adg.start();
    }

    private void ironsrc_banner(Activity activity) {
        if (map.get("ironsrc").isEmpty()) {
            adg_banner(activity);
            return;
        }
        // IronSource.init runs here for the BANNER unit on every attempt that reaches this
        // network, separately from IronSrc.init in SaibaConfiguration.
        IronSource.init(activity, map.get("ironsrc"), IronSource.AD_UNIT.BANNER);
        final IronSourceBannerLayout banner =
                IronSource.createBanner(activity, ISBannerSize.SMART);
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                log("loaded", "ironsrc_banner_loaded");
                view.removeAllViews();
                view.addView(banner);
                if (text.getVisibility() != View.VISIBLE)
                    text.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError error) {
                log("failed", "ironsrc_banner_failed_code_" + error.getErrorCode());
                adg_banner(activity);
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
    }

    private void yandex_banner(Activity activity) {
        if (map.get("yandex").isEmpty()) {
            startapp_banner(activity);
            return;
        }
        com.yandex.mobile.ads.AdView adView = new com.yandex.mobile.ads.AdView(activity);
        adView.setBlockId(map.get("yandex"));
        adView.setAdSize(com.yandex.mobile.ads.AdSize.BANNER_320x50);
        adView.setAdEventListener(new AdEventListener.SimpleAdEventListener() {
            @Override
            public void onAdLoaded() {
                log("loaded", "yandex_banner_loaded");
                view.removeAllViews();
                view.addView(adView);
                if (text.getVisibility() != View.VISIBLE)
                    text.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                log("failed", "yandex_banner_failed_code_" + adRequestError.getCode());
                startapp_banner(activity);
            }
        });
        adView.loadAd(com.yandex.mobile.ads.AdRequest.builder().build());
    }

    private void startapp_banner(Activity activity) {

        // no "startapp" entry is put into the map, so it may be absent
        if ((map.get("startapp") == null ||
                map.get("startapp").isEmpty()))
            return;

        String devId;
        String appId;

        try {
            // The entry must hold two ids separated by a literal pipe, and Pattern.quote stops "|"
            // from being read as regex alternation. For example "dev|app" gives devId "dev" and
            // appId "app", whereas text with no pipe yields one element, so res[1] throws and the
            // method returns without loading.
            String[] res = map.get("startapp").split(Pattern.quote("|"));
            devId = res[0];
            appId = res[1];
        } catch (Exception e) {
            return;
        }

        StartAppSDK.init(activity, devId, appId, false);
        // Splash ads are disabled right after the SDK is set up and before the banner is created.
        StartAppAd.disableSplash();

        new com.startapp.android.publish.ads.banner.Banner(activity)
                .setBannerListener(new com.startapp.android.publish.ads.banner.BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                log("loaded", "startapp_banner_loaded");
                // Banner.this.view is needed because the callback's parameter, also named view,
                // shadows the field.
                Banner.this.view.removeAllViews();
                Banner.this.view.addView(view);
                if (text.getVisibility() != View.VISIBLE)
                    text.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                // startapp is the last network, so a failure here ends the chain with no banner
                // shown.
                log("failed", "google_banner_failed");
            }

            @Override
            public void onClick(View view) {
            }

            @Override
            public void onImpression(View view) {
            }
        });

    }
}
