/*
 * End-to-end checks of the Banner, Interstitials and Rewards adapters on a fresh Activity with all
 * static state reset. Each test calls load or show, idles the main looper so posted work runs, and
 * then inspects the result. That means the view tree for the banner, recorded show and start times
 * for the interstitials, and the broadcast order for rewards.
 */
package com.renverex.adapters;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.agentxcontract.ACApplication;
import com.renverex.Saiba;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Reset comes before building the Activity so no adapter carries state from an earlier
        // test.
        com.renverex.Statics.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void banner_attaches_first_loaded_network_under_label_and_hide_empties_it() {
        Banner.instance().load(activity);
        shadowOf(getMainLooper()).idle();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner container is the last child of the content view: a LinearLayout holding the
        // label at 0 and the ad slot at 1.
        LinearLayout base = (LinearLayout) content.getChildAt(content.getChildCount() - 1);
        TextView label = (TextView) base.getChildAt(0);
        ViewGroup slot = (ViewGroup) base.getChildAt(1);
        assertEquals("Advertisement", label.getText().toString());
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals(1, slot.getChildCount());
        // With the default ids, the one attached banner must be a Google Mobile Ads AdView.
        assertTrue(slot.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        Banner.instance().hide(activity);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, slot.getChildCount());
        // Hide empties the slot and makes the label INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, label.getVisibility());
    }

    @Test
    public void interstitial_loads_shows_and_on_close_loads_the_next() {
        Interstitials.instance().load(activity);
        shadowOf(getMainLooper()).idle();
        assertTrue(Interstitials.instance().ready(activity));

        Interstitials.instance().show(activity);
        shadowOf(getMainLooper()).idle();

        // After the show, the admob interstitial has a recorded shown time and the startapp one a
        // recorded start time. That is, closing one began loading another.
        assertTrue(Saiba.MISERU().scope().shown_time("miseru_admob") > 0);
        assertTrue(Saiba.MISERU().scope().start_time("miseru_startapp") > 0);
        // ready() is true again because of that new load.
        assertTrue(Interstitials.instance().ready(activity));
    }

    @Test
    public void rewarded_broadcasts_ready_rewarded_and_closed() {
        final ArrayList<String> actions = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renverex.READY");
        filter.addAction("com.renverex.REWARDED");
        filter.addAction("com.renverex.CLOSED");
        // The receiver is registered on the application instance, so it hears the adapter's
        // broadcasts whichever Activity is showing.
        ACApplication.instance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);

        Rewards.instance().load(activity);
        shadowOf(getMainLooper()).idle();
        assertTrue(Rewards.instance().ready(activity));
        // Loading alone must send exactly one READY.
        assertEquals("[com.renverex.READY]", actions.toString());

        Rewards.instance().show(activity);
        shadowOf(getMainLooper()).idle();
        // The reward is posted once more, so it goes out after the close.
        assertEquals("[com.renverex.READY, com.renverex.CLOSED, com.renverex.REWARDED]", actions.toString());
        // After the show, the rewarded ad is used up until loaded again.
        assertFalse(Rewards.instance().ready(activity));
    }
}
