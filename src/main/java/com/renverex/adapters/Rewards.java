/*
 * Keeps one app-wide rewarded-ad controller that loads through a strategy set up once at
 * construction, retries after 30000 ms while nothing is ready, and shows a ready ad with close and
 * reward callbacks. load and show post their work to a main-looper handler. Each outcome goes to
 * Unity's UnitySendMessage when that class is present, and otherwise goes out as an app broadcast.
 */
package com.renverex.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.renverex.Saiba;
import com.renverex.obarei.IObareiController;
import com.renverex.obarei.IObareiStrategy;

import java.lang.reflect.Method;

public class Rewards {

    private static Rewards _instance;
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private final IObareiStrategy _strategy = Saiba.SHOHIN().configure(creator());

    /**
     * Retry scheduled by load when loading ends without a ready ad; it is kept so a later load can
     * cancel it.
     */
    Runnable _reload;

    public static Rewards instance() {
        if (_instance == null) {
            _instance = new Rewards();
        }
        return _instance;
    }

    private Rewards() {
    }

    private Saiba.SaibaCreator creator() {
        return new Saiba.SaibaCreator()
                .dl(60000L)
                .ds(5000L)
                .add("shohin_facebook", "")
                .add("shohin_admob", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                .add("shohin_dfp", "")
                .add("shohin_ogury", "")
                .add("shohin_yandex", "")
                .add("shohin_applovin", "")
                .add("shohin_ironsrc", "");
    }

    public void load(Activity activity) {
        _handler.post(() -> {
            try {
                    // Any queued retry is removed first, so an explicit load replaces it rather
                    // than running alongside it.
                    if (_reload != null) {
                        _handler.removeCallbacks(_reload);
                    }
            } catch (Exception e) {
                
            } finally {
                _reload = null;
            }
            // When loading completes, a ready strategy triggers the ready notification; otherwise
            // load re-enters itself after 30000 ms through the remembered _reload.
            _strategy.load(activity, () -> {
                if (_strategy.ready(activity)) {
                    rewarded_ready(activity);
                } else {
                    _reload = () -> load(activity);
                    _handler.postDelayed(_reload, 30000);
                }
            });
        });
    }

    public boolean ready(Activity activity) {
        return _strategy.ready(activity);
    }

    public void show(Activity activity) {
        _handler.post(() -> {
            // With nothing ready, no ad is shown and no notification is sent; a load starts
            // instead.
            if (ready(activity)) {
               IObareiController controller = _strategy.resolve(activity);
               // Listeners are attached before show is called; on close the controller is
               // destroyed, the next load starts, and then the closed notification is sent.
               controller.closed(() -> {
                    controller.destroy();
                    load(activity);
                    rewarded_closed(activity);
                });
               controller.rewarded(() -> {
                    broadcast_rewarded(activity);
                });
               controller.show(activity);
            } else {
                load(activity);
            }
        });
    }

    /**
     * Reflectively sends ready to method OnRewardedResult on object Base; if the Unity class is
     * missing or the call throws, the com.renverex.READY broadcast is sent instead.
     */
    private void rewarded_ready(Context context) {
        try {
            Class<?> cls = Class.forName("com.unity3d.player.UnityPlayer");
            Method method = cls.getMethod("UnitySendMessage", String.class, String.class, String.class);
            method.invoke(null, "Base", "OnRewardedResult", "ready");
        } catch (Exception e) {
            Intent intent = new Intent("com.renverex.READY");
            context.sendBroadcast(intent);
        }
    }

    private void rewarded_closed(Context context) {
        try {
            Class<?> cls = Class.forName("com.unity3d.player.UnityPlayer");
            Method method = cls.getMethod("UnitySendMessage", String.class, String.class, String.class);
            method.invoke(null, "Base", "OnRewardedResult", "closed");
        } catch (Exception e) {
            Intent intent = new Intent("com.renverex.CLOSED");
            context.sendBroadcast(intent);
        }
    }

    private void broadcast_rewarded(Context context) {
        // Unlike ready and closed, this notification is posted to the main handler rather than
        // sent on the calling thread.
        _handler.post(() -> {
            try {
                Class<?> cls = Class.forName("com.unity3d.player.UnityPlayer");
                Method method = cls.getMethod("UnitySendMessage", String.class, String.class, String.class);
                method.invoke(null, "Base", "OnRewardedResult", "finished");
            } catch (Exception e) {
                Intent intent = new Intent("com.renverex.REWARDED");
                context.sendBroadcast(intent);
            }
        });
    }
}
