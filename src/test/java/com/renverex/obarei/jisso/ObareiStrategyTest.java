/*
 * Tests how an ad strategy chooses, gates and remembers its models: the order it starts loads in,
 * the models it passes over, what a second load does, the load (dl) and show (ds) gaps, daily show
 * counts, and counts and times kept in files under the app's files directory. Each test resets
 * Statics and builds an activity, configures a strategy through SaibaCreator, and drives it with
 * the load and play helpers, which idle the main looper. Which models started is read back from
 * the start events in the Analytics log.
 */
package com.renverex.obarei.jisso;

import android.app.Activity;

import com.agentxcontract.ACApplication;
import com.renverex.Saiba;
import com.renverex.models.SaibaModel;
import com.renverex.obarei.IObareiStrategy;
import com.renverex.utils.DateUtils;
import com.renverex.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ObareiStrategyTest {

    private static final String ADMOB = "miseru_admob", DFP = "miseru_dfp", YANDEX = "miseru_yandex";

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        com.renverex.Statics.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void load_starts_never_started_models_first_then_by_start_time_plus_ld() throws Exception {
        long now = DateUtils.millis();
        // Seeds stored start times: DFP started 30 s ago, ADMOB 20 s ago, and YANDEX has none.
        write("caching.json", "{\"_date\":\"" + DateUtils.today() + "\",\"_starts\":{\""
                + ADMOB + "\":" + (now - 20000) + ",\"" + DFP + "\":" + (now - 30000) + "}}");
        IObareiStrategy strategy = Saiba.MISERU()
                .configure(new Saiba.SaibaCreator().dl(1000).add(ADMOB, "a").add(DFP, "d").add(YANDEX, "y"));
        // The first load takes YANDEX, the only model with no start time.
        assertTrue(load(strategy));
        // Without YANDEX the choice is by start plus dl: DFP gives now − 29000 ms and ADMOB now −
        // 19000 ms, so DFP starts first.
        strategy.configure(new Saiba.SaibaCreator().dl(1000).add(ADMOB, "a").add(DFP, "d"));
        assertTrue(load(strategy));
        assertEquals(Arrays.asList(YANDEX, DFP), starts());
    }

    @Test
    public void load_skips_empty_placement_and_unknown_name_and_loads_the_next() {
        IObareiStrategy strategy = Saiba.MISERU()
                .configure(new Saiba.SaibaCreator().add(ADMOB, "").add("miseru_none", "x").add(DFP, "d"));
        assertTrue(load(strategy));
        assertEquals(Arrays.asList(DFP), starts());
        assertTrue(strategy.ready(activity));
        // resolve must give the very controller object that ObareiCreator holds for DFP.
        assertSame(ObareiCreator.resolve(DFP), strategy.resolve(activity));
    }

    @Test
    public void second_load_while_loading_only_runs_its_completion() {
        IObareiStrategy strategy = Saiba.MISERU().configure(new Saiba.SaibaCreator().add(ADMOB, "a"));
        List<String> order = new ArrayList<>();
        strategy.load(activity, () -> order.add("first"));
        strategy.load(activity, () -> order.add("second"));
        shadowOf(getMainLooper()).idle();
        // The second call, made while the first load runs, starts nothing and completes ahead of
        // the first, which completes when ADMOB answers during the idle.
        assertEquals(Arrays.asList("second", "first"), order);
        assertEquals(Arrays.asList(ADMOB), starts());
    }

    @Test
    public void configured_only_with_models_and_load_without_models_just_completes() {
        IObareiStrategy strategy = Saiba.obarei("empty");
        // A strategy counts as configured only after it gets a creator with at least one model;
        // with none, load still runs its completion.
        assertFalse(strategy.configured());
        assertFalse(strategy.configure(new Saiba.SaibaCreator()).configured());
        assertTrue(load(strategy));
        assertTrue(strategy.configure(new Saiba.SaibaCreator().add(ADMOB, "a")).configured());
    }

    @Test
    public void no_load_before_start_time_plus_ld_and_no_show_before_shown_time_plus_sd() throws Exception {
        IObareiStrategy strategy = Saiba.MISERU().configure(new Saiba.SaibaCreator().add(ADMOB, "a"));
        play(strategy);
        Thread.sleep(5);
        // The completion still runs even though the default load gap keeps ADMOB from starting
        // again.
        assertTrue(load(strategy));
        assertEquals(1, starts().size());

        strategy.configure(new Saiba.SaibaCreator().dl(1).add(ADMOB, "a"));
        // With dl(1), the 5 ms sleep is past the load gap, so a second start is logged.
        assertTrue(load(strategy));
        assertEquals(2, starts().size());
        // Loaded but not ready, because the default show gap since the play above has not run out.
        assertFalse(strategy.ready(activity));

        // A 1 ms show gap measured from the stored shown time makes ready true without another
        // show.
        strategy.configure(new Saiba.SaibaCreator().dl(1).ds(1).add(ADMOB, "a"));
        Thread.sleep(5);
        assertTrue(strategy.ready(activity));
    }

    @Test
    public void limited_model_loads_until_its_daily_count_is_shown_then_completes() throws Exception {
        IObareiStrategy strategy = Saiba.MISERU()
                .configure(new Saiba.SaibaCreator().dl(1).ds(1).add(new SaibaModel(ADMOB, "a", 2, 0, 0)));
        for (int i = 0; i < 2; i++) {
            assertFalse(strategy.completed());
            Thread.sleep(5);
            play(strategy);
        }
        Thread.sleep(5);
        assertTrue(strategy.completed());
        assertTrue(load(strategy));
        // Still two starts: once completed, load only runs its completion.
        assertEquals(2, starts().size());
    }

    @Test
    public void another_days_counts_are_reset_but_todays_are_kept() throws Exception {
        Saiba.SaibaCreator creator = new Saiba.SaibaCreator().dl(1).add(new SaibaModel(ADMOB, "a", 1, 0, 0));
        String counts = "\",\"_caches\":{\"" + ADMOB + "\":1},\"_limits\":{\"" + ADMOB + "\":1}}";
        // Seeds today's file with ADMOB's stored counts at 1, its limit, so the new strategy
        // starts nothing.
        write("miseru_caching.json", "{\"_date\":\"" + DateUtils.today() + counts);
        // A new strategy is built over the app for the miseru tag, so it reads the file written
        // just before.
        assertTrue(load(new ObareiStrategy("miseru", ACApplication.instance()).configure(creator)));
        assertEquals(0, starts().size());

        // The same counts under a past date are dropped, so ADMOB loads once.
        write("miseru_caching.json", "{\"_date\":\"2000-01-01" + counts);
        assertTrue(load(new ObareiStrategy("miseru", ACApplication.instance()).configure(creator)));
        assertEquals(1, starts().size());
    }

    @Test
    public void resolve_keeps_to_its_own_show_gap_after_another_tag_asked_ready() throws Exception {
        IObareiStrategy first = Saiba.obarei("first").configure(new Saiba.SaibaCreator().dl(1).add(ADMOB, "a"));
        IObareiStrategy second = Saiba.obarei("second").configure(new Saiba.SaibaCreator().dl(1).ds(1).add(ADMOB, "a"));
        play(first);
        Thread.sleep(5);
        assertTrue(load(first));
        assertFalse(first.ready(activity));
        // The second tag, with a 1 ms show gap, finds the ADMOB model ready.
        assertTrue(second.ready(activity));
        // resolve still applies first's own show gap, so second's ready does not hand the ad to
        // first.
        assertNull(first.resolve(activity));
    }

    @Test
    public void counts_and_times_survive_a_new_strategy_over_the_same_files() {
        Saiba.SaibaCreator creator = new Saiba.SaibaCreator().add(new SaibaModel(ADMOB, "a", 1, 0, 0));
        IObareiStrategy first = new ObareiStrategy("miseru", ACApplication.instance()).configure(creator);
        play(first);
        IObareiStrategy second = new ObareiStrategy("miseru", ACApplication.instance()).configure(creator);
        // The second strategy, built over the same files, finds the single allowed show already
        // used.
        assertTrue(second.completed());
        // Start and shown times read back from storage must equal those the first strategy
        // recorded.
        assertEquals(first.scope().start_time(ADMOB), second.scope().start_time(ADMOB));
        assertEquals(first.scope().shown_time(ADMOB), second.scope().shown_time(ADMOB));
    }

    /**
     * Returns whether the completion ran by the time the queued main-looper tasks are done.
     */
    private boolean load(IObareiStrategy strategy) {
        boolean[] done = {false};
        strategy.load(activity, () -> done[0] = true);
        shadowOf(getMainLooper()).idle();
        return done[0];
    }

    private void play(IObareiStrategy strategy) {
        assertTrue(load(strategy));
        // The posted show events run in the idle below, before the caller reads any counts.
        strategy.resolve(activity).show(activity);
        shadowOf(getMainLooper()).idle();
    }

    /** The models started so far, in order, from the logger's "<tag>_<name>_start" events. */
    private static List<String> starts() {
        List<String> names = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            // The text before the first space is the event; the tag up to its first underscore and
            // the 6-character "_start" suffix are cut off, so "miseru_miseru_admob_start" yields
            // "miseru_admob".
            String event = item.msg.split(" ")[0];
            if (event.endsWith("_start")) { names.add(event.substring(event.indexOf('_') + 1, event.length() - 6)); }
        }
        return names;
    }

    private static void write(String file, String json) throws Exception {
        // Writes into the app's files directory, where the strategies keep their counts and times.
        FileUtils.write(new File(ACApplication.instance().getFilesDir(), file), json);
    }
}
