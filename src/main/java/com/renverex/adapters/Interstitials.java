/*
 * Loads and shows full-screen ads through the shared "miseru" strategy from Saiba, configured with
 * a load interval of 60000, a show interval of 5000 and nine named units. load and show post their
 * work to the main looper. show displays an ad when the strategy reports one ready and otherwise
 * starts a load.
 */
package com.renverex.adapters;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.renverex.Saiba;
import com.renverex.obarei.IObareiController;
import com.renverex.obarei.IObareiStrategy;

public class Interstitials {

    private static Interstitials _instance;

    public static Interstitials instance() {
        if (_instance == null)
            _instance = new Interstitials();
        return _instance;
    }

    private final Handler _handler;
    private final IObareiStrategy _strategy;

    private Interstitials() {
        _handler = new Handler(Looper.getMainLooper());
        // Saiba.MISERU returns the cached strategy for "miseru", so this configure call applies to
        // any other code that uses that name.
        _strategy = Saiba.MISERU().configure(creator());
    }

    private Saiba.SaibaCreator creator () {
        return new Saiba.SaibaCreator()
                .dl(60000L)
                .ds(5000L)
                .add("miseru_facebook", "")
                .add("miseru_admob", "YOUR_ADMOB_INTERSTITIAL_UNIT_ID")
                .add("miseru_dfp", "")
                .add("miseru_adg", "")
                .add("miseru_ogury", "")
                .add("miseru_yandex", "")
                .add("miseru_applovin", "")
                .add("miseru_ironsrc", "")
                .add("miseru_startapp", "YOUR_DEV_ID|YOUR_APP_ID");
    }

    public void load(Activity activity) {
        _handler.post(() -> _strategy.load(activity, null));
    }

    public boolean ready(Activity activity) {
        return _strategy.ready(activity);
    }

    public void show(Activity activity) {
        _handler.post(() -> {
           if (ready(activity)) {
               IObareiController controller = _strategy.resolve(activity);
               // Once the ad closes, the controller is destroyed and a fresh load is posted, so
               // the next show can find an ad ready.
               controller.closed(() -> {
                   controller.destroy();
                   load(activity);
               });
               controller.show(activity);
           } else {
               load(activity);
           }
        });
    }
}
