/*
 * Checks which network's view Banner attaches, depending on which networks have non-empty ids.
 * Private access to Banner's network-to-id map lets each case blank every id and then set only the
 * ones it needs. After a load it reads the label and slot from the last child of the content view.
 */
package com.renverex.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.socdm.d.adgeneration.ADG;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    private Activity activity;
    private Map<String, String> ids;
    private TextView label;
    private ViewGroup slot;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        com.renverex.Statics.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Reads Banner's private "map" field by reflection; writes to it change the ids the next
        // load uses.
        Field map = Banner.class.getDeclaredField("map");
        map.setAccessible(true);
        ids = (Map<String, String>) map.get(Banner.instance());
    }

    // Gives only the named networks an id, loads, and returns the attached ad or null.
    private View load(String... networkIds) {
        // Every existing id is blanked first, so ids set by an earlier call in the same test do
        // not leak into this one; the pairs are then network, id.
        ids.replaceAll((network, id) -> "");
        for (int i = 0; i < networkIds.length; i += 2) {
            ids.put(networkIds[i], networkIds[i + 1]);
        }
        Banner.instance().load(activity);
        shadowOf(getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup base = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        label = (TextView) base.getChildAt(0);
        slot = (ViewGroup) base.getChildAt(1);
        // Attaching more than one banner would fail here; an empty slot returns null.
        assertTrue(slot.getChildCount() <= 1);
        return slot.getChildAt(0);
    }

    private void attaches(Class<?> type, String... networkIds) {
        View ad = load(networkIds);
        // The first listed network is the one expected to attach, and its name labels any failure
        // message.
        assertTrue(networkIds[0], type.isInstance(ad));
        assertEquals(networkIds[0], View.VISIBLE, label.getVisibility());
    }

    @Test
    public void empty_ids_are_skipped_and_each_network_attaches_its_banner() {
        // Each call gives two networks ids and expects the first one's view. For example, facebook
        // with "fb" and google with "g" must attach the Facebook AdView, while dfp ahead of adg
        // yields the Google AdView.
        attaches(com.facebook.ads.AdView.class, "facebook", "fb", "google", "g");
        attaches(com.google.android.gms.ads.AdView.class, "dfp", "dfp", "adg", "a");
        attaches(IronSourceBannerLayout.class, "ironsrc", "key", "yandex", "y");
        attaches(com.yandex.mobile.ads.AdView.class, "yandex", "y", "startapp", "dev|app");
        // The startapp id "dev|app" holds a '|' between its two parts.
        attaches(com.startapp.android.publish.ads.banner.Banner.class, "startapp", "dev|app");
    }

    @Test
    public void adg_loads_once_it_has_an_id() {
        attaches(ADG.class, "adg", "a", "yandex", "y");
    }

    @Test
    public void without_a_usable_id_nothing_is_attached_and_hide_keeps_the_label_hidden() {
        // A startapp id without '|' leaves the slot empty and the label INVISIBLE.
        assertNull(load("startapp", "no_pipe"));
        assertEquals(View.INVISIBLE, label.getVisibility());

        // Hiding with nothing attached still leaves the slot empty and the label hidden.
        Banner.instance().hide(activity);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, slot.getChildCount());
        assertEquals(View.INVISIBLE, label.getVisibility());
    }
}
