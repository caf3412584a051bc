/*
 * Runs each network's controller through one load, show and close on Robolectric's main looper,
 * for the MISERU strategy, whose shows must not reward, and the SHOHIN strategy, whose shows must
 * reward once. The plays helper configures a strategy with a single model, loads it, resolves and
 * shows its controller, then checks the completion, closed and rewarded callback counts together
 * with the stored shown time and the shown event in the Analytics log. Statics.reset runs before
 * every test and a new activity is built. The remaining tests cover a daily show limit, loading
 * again after a Unity timeout, and rewarded shows that follow an interstitial of the same network.
 */
package com.renverex.obarei.jisso;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.renverex.Saiba;
import com.renverex.models.SaibaModel;
import com.renverex.obarei.IObareiController;
import com.renverex.obarei.IObareiStrategy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ObareiControllersTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        com.renverex.Statics.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Each call pairs a model name with the placement its controller is given; applovin_max, ogury
     * and startapp get two values joined by a pipe.
     */
    @Test public void miseru_adg_loads_shows_closes() { plays(Saiba.MISERU(), "miseru_adg", "adg"); }
    @Test public void miseru_admob_loads_shows_closes() { plays(Saiba.MISERU(), "miseru_admob", "unit"); }
    @Test public void miseru_dfp_loads_shows_closes() { plays(Saiba.MISERU(), "miseru_dfp", "unit"); }
    @Test public void miseru_applovin_loads_shows_closes() { plays(Saiba.MISERU(), "miseru_applovin", "key"); }
    @Test public void miseru_applovin_max_loads_shows_closes() { plays(Saiba.MISERU(), "miseru_applovin_max", "key|unit"); }
    @Test public void miseru_facebook_loads_shows_closes() { plays(Saiba.MISERU(), "miseru_facebook", "placement"); }
    @Test public void miseru_ironsrc_loads_shows_closes() { plays(Saiba.MISERU(), "miseru_ironsrc", "app"); }
    @Test public void miseru_ogury_loads_shows_closes() { plays(Saiba.MISERU(), "miseru_ogury", "key|ad"); }
    @Test public void miseru_startapp_loads_shows_closes() { plays(Saiba.MISERU(), "miseru_startapp", "dev|app"); }
    @Test public void miseru_unity_loads_shows_closes() { plays(Saiba.MISERU(), "miseru_unity", "game"); }
    @Test public void miseru_yandex_loads_shows_closes() { plays(Saiba.MISERU(), "miseru_yandex", "block"); }

    @Test public void shohin_admob_loads_shows_rewards_closes() { plays(Saiba.SHOHIN(), "shohin_admob", "unit"); }
    @Test public void shohin_dfp_loads_shows_rewards_closes() { plays(Saiba.SHOHIN(), "shohin_dfp", "unit"); }
    @Test public void shohin_applovin_loads_without_timeout_shows_rewards_closes() { plays(Saiba.SHOHIN(), "shohin_applovin", "key"); }
    @Test public void shohin_applovin_max_loads_shows_rewards_closes() { plays(Saiba.SHOHIN(), "shohin_applovin_max", "key|unit"); }
    @Test public void shohin_facebook_loads_shows_rewards_closes() { plays(Saiba.SHOHIN(), "shohin_facebook", "placement"); }
    @Test
    public void shohin_ironsrc_loads_shows_rewards_closes_and_requests_no_interstitial() {
        plays(Saiba.SHOHIN(), "shohin_ironsrc", "app");
        // After the rewarded play, IronSource must report no interstitial ready, so the rewarded
        // controller did not also load one.
        assertFalse(IronSource.isInterstitialReady());
    }
    @Test public void shohin_ogury_loads_shows_rewards_closes() { plays(Saiba.SHOHIN(), "shohin_ogury", "key|ad"); }
    @Test public void shohin_unity_loads_shows_rewards_closes() { plays(Saiba.SHOHIN(), "shohin_unity", "game"); }
    @Test public void shohin_yandex_loads_shows_rewards_closes() { plays(Saiba.SHOHIN(), "shohin_yandex", "block"); }

    @Test
    public void limited_model_is_not_ready_again_once_its_daily_count_is_shown() throws Exception {
        IObareiStrategy strategy = Saiba.SHOHIN();
        // The third argument, 1, is this model's daily count; the one show in plays uses it up.
        plays(strategy, new SaibaModel("shohin_ironsrc", "app", 1, 0, 0));
        Thread.sleep(5);
        // ironSource has loaded the next video by itself, past the 1 ms show gap.
        assertTrue(IronSource.isRewardedVideoAvailable());
        // The SDK has a video, yet ready is false and completed is true, so the count, not
        // availability, decides.
        assertFalse(strategy.ready(activity));
        assertTrue(strategy.completed());
    }

    /**
     * Unity's ad is there, but the show gap keeps it from being ready, so the load times out: the
     * next load must start again.
     */
    @Test
    public void load_after_a_timeout_starts_again() throws Exception {
        IObareiStrategy strategy = Saiba.MISERU();
        plays(strategy, "miseru_unity", "game");
        // Only the load gap is shortened to 1 ms; ds is left out, so the show gap that blocks
        // ready stays at its default.
        strategy.configure(new Saiba.SaibaCreator().dl(1).add("miseru_unity", "game"));
        for (int i = 0; i < 2; i++) {
            Thread.sleep(5);
            strategy.load(activity, null);
            // idleFor moves the looper clock 30 s, so the Unity check times out before the next
            // pass begins.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        }
        // One start from plays plus one for each of the two passes gives 1 + 2 = 3; a load left
        // stuck after its timeout would give 2.
        assertEquals(3, events("miseru_miseru_unity_start"));
    }

    /**
     * The rewarded ad is ready from the interstitial's load, so its own load never runs: its show
     * must still report to it.
     */
    @Test
    public void same_sdk_rewarded_after_interstitial_reports_shown_closed_rewarded() {
        // Runs interstitial then rewarded for ironSource and then Unity; each plays call makes its
        // own shown, closed and rewarded assertions.
        plays(Saiba.MISERU(), "miseru_ironsrc", "app");
        plays(Saiba.SHOHIN(), "shohin_ironsrc", "app");
        plays(Saiba.MISERU(), "miseru_unity", "game");
        plays(Saiba.SHOHIN(), "shohin_unity", "game");
    }

    private void plays(IObareiStrategy strategy, String name, String placement) {
        plays(strategy, new SaibaModel(name, placement));
    }

    /**
     * Loads a single model as the adapters do, then shows it. Only Unity may need its 30 s check:
     * every other controller must report loaded as soon as its stand-in answers.
     */
    private void plays(IObareiStrategy strategy, SaibaModel model) {
        final String name = model.name();
        // Counts for load completion, closed and rewarded callbacks, held in an array so the
        // lambdas can change them.
        final int[] counts = new int[3];
        // 1 ms load and show gaps keep the gaps from holding back the repeated loads and shows a
        // test makes.
        strategy.configure(new Saiba.SaibaCreator().dl(1).ds(1).add(model));
        strategy.load(activity, () -> counts[0]++);
        if (name.endsWith("unity")) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        } else {
            // idle runs only tasks due now; the Unity branch above also advances the clock so its
            // delayed work can run.
            shadowOf(getMainLooper()).idle();
        }
        // Exactly one completion is required; a controller that reported loaded twice fails here.
        assertEquals(name + " loaded", 1, counts[0]);
        assertTrue(name + " ready", strategy.ready(activity));

        IObareiController controller = strategy.resolve(activity);
        assertNotNull(name + " resolved", controller);
        // Both callbacks are attached before show, so they are in place when the posted display
        // events run in the idle below.
        controller.closed(() -> counts[1]++);
        controller.rewarded(() -> counts[2]++);
        controller.show(activity);
        shadowOf(getMainLooper()).idle();

        // The strategy's scope must have recorded a shown time for this model name.
        assertTrue(name + " display time", strategy.scope().shown_time(name) > 0);
        assertEquals(name + " shown", 1, events(strategy.tag() + "_" + name + "_shown"));
        assertEquals(name + " closed", 1, counts[1]);
        // Only SHOHIN names must reward; MISERU ones must never call the rewarded callback.
        assertEquals(name + " rewarded", name.startsWith("shohin") ? 1 : 0, counts[2]);
    }

    private static int events(String event) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            // Matching the event plus a space, which the logger writes before its property map,
            // keeps a longer event name with the same start from being counted.
            if (item.msg.startsWith(event + " ")) { count++; }
        }
        return count;
    }
}
