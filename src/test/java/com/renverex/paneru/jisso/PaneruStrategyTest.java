/*
 * Tests the banner strategy. For each network it loads a single model, checks that the resolved
 * view is that network's banner class with the model's scale, then checks that destroy clears
 * ready, the view and the scale. It also checks that failing models (an empty placement, an
 * unknown name, a StartApp placement without a pipe) are passed over, that a load made during a
 * load only completes, and that a load on a ready strategy keeps its banner. Completions go into
 * the done list in the order they run.
 */
package com.renverex.paneru.jisso;

import android.app.Activity;
import android.view.View;

import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.renverex.Saiba;
import com.renverex.paneru.IPaneruStrategy;
import com.socdm.d.adgeneration.ADG;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.renverex.paneru.constants.PaneruConstants.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class PaneruStrategyTest {

    private Activity activity;
    /**
     * Shared by all loads in a test, so a later load's entry is added after the earlier ones.
     */
    private final ArrayList<String> done = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        com.renverex.Statics.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private IPaneruStrategy load(Saiba.SaibaCreator creator) {
        IPaneruStrategy strategy = Saiba.paneru("paneru").configure(creator);
        strategy.load(activity, () -> done.add("load"));
        shadowOf(getMainLooper()).idle();
        return strategy;
    }

    private void loads_resolves_and_destroys(String name, String placement, Class<? extends View> type) {
        // The last argument, 0.5, must come back from scale() once this model has loaded.
        IPaneruStrategy strategy = load(new Saiba.SaibaCreator().add(name, placement, 0, 0, 0.5));
        assertEquals(name, "[load]", done.toString());
        assertTrue(name, strategy.ready());
        assertTrue(name, type.isInstance(strategy.resolve()));
        assertEquals(name, 0.5, strategy.scale(), 0);

        strategy.destroy();
        // Idles so any posted destroy work runs before ready, the view and the scale are checked;
        // scale falls back to 0.
        shadowOf(getMainLooper()).idle();
        assertFalse(name, strategy.ready());
        assertNull(name, strategy.resolve());
        assertEquals(name, 0, strategy.scale(), 0);
    }

    @Test
    public void adg_banner() {
        loads_resolves_and_destroys(PANERU_ADG, "adg", ADG.class);
    }

    @Test
    public void admob_banner() {
        loads_resolves_and_destroys(PANERU_ADMOB, "admob", com.google.android.gms.ads.AdView.class);
    }

    @Test
    public void dfp_banner() {
        loads_resolves_and_destroys(PANERU_DFP, "dfp", com.google.android.gms.ads.AdView.class);
    }

    @Test
    public void facebook_banner() {
        loads_resolves_and_destroys(PANERU_FACEBOOK, "fb", com.facebook.ads.AdView.class);
    }

    @Test
    public void ironsrc_banner() {
        loads_resolves_and_destroys(PANERU_IRONSRC, "key", IronSourceBannerLayout.class);
    }

    @Test
    public void startapp_banner() {
        loads_resolves_and_destroys(PANERU_STARTAPP, "key|placement", Banner.class);
    }

    @Test
    public void yandex_banner() {
        loads_resolves_and_destroys(PANERU_YANDEX, "yandex", com.yandex.mobile.ads.AdView.class);
    }

    private Saiba.SaibaCreator failing() {
        // Three models that each fail: an empty AdMob placement, a name with no controller, and a
        // StartApp placement without its pipe.
        return new Saiba.SaibaCreator()
                .add(PANERU_ADMOB, "", 0, 0, 0.1)
                .add("paneru_unknown", "x", 0, 0, 0.1)
                .add(PANERU_STARTAPP, "key", 0, 0, 0.1);
    }

    @Test
    public void empty_placement_unknown_name_and_startapp_without_pipe_move_on_to_the_next() {
        IPaneruStrategy none = load(failing());
        // The completion runs even though no model loaded.
        assertEquals("[load]", done.toString());
        assertFalse(none.ready());
        assertNull(none.resolve());

        // Whatever the shuffled order, the one model that loads wins.
        IPaneruStrategy one = load(failing().add(PANERU_YANDEX, "yandex", 0, 0, 0.25));
        assertEquals("[load, load]", done.toString());
        assertTrue(one.resolve() instanceof com.yandex.mobile.ads.AdView);
        // The scale follows the loaded YANDEX model's 0.25, not the 0.1 of the failed models.
        assertEquals(0.25, one.scale(), 0);
    }

    @Test
    public void load_while_loading_only_completes_and_load_when_ready_keeps_the_banner() {
        IPaneruStrategy strategy = Saiba.paneru("paneru").configure(new Saiba.SaibaCreator().add(PANERU_ADMOB, "admob"));
        strategy.load(activity, () -> done.add("first"));
        strategy.load(activity, () -> done.add("second"));
        shadowOf(getMainLooper()).idle();
        // The second call, made during loading, completes ahead of the first, which completes when
        // AdMob answers.
        assertEquals("[second, first]", done.toString());
        View view = strategy.resolve();

        // A load on a ready strategy only completes; the same view is still resolved afterwards.
        strategy.load(activity, () -> done.add("third"));
        shadowOf(getMainLooper()).idle();
        assertEquals("[second, first, third]", done.toString());
        assertSame(view, strategy.resolve());
    }
}
