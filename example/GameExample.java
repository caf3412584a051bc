/*
 * Runs the three ad adapters the way a game Activity would, under Robolectric, and prints what
 * each produces. The banner load shows which view got attached. The interstitial is checked for
 * readiness before and after a show. The rewarded flow reports only through the broadcasts the
 * receiver prints. Every load or show is followed by idling the main looper, since the adapters'
 * posted work runs only then.
 */
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renverex.adapters.Banner;
import com.renverex.adapters.Interstitials;
import com.renverex.adapters.Rewards;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Unity game's part: it calls the three adapters from its Activity and hears the rewarded
 * broadcasts. Run it with: mvn -B test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One filter covers all three actions, and RECEIVER_NOT_EXPORTED limits the receiver to
        // broadcasts from this app.
        IntentFilter filter = new IntentFilter("com.renverex.READY");
        filter.addAction("com.renverex.REWARDED");
        filter.addAction("com.renverex.CLOSED");
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println("broadcast: " + intent.getAction());
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);

        Banner.instance().load(activity);
        shadowOf(getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner container is the last child added to the content view; its label is child 0
        // and the ad slot is child 1.
        ViewGroup base = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        TextView label = (TextView) base.getChildAt(0);
        ViewGroup slot = (ViewGroup) base.getChildAt(1);
        // isShown is true only if the label and every ancestor are visible, so it tells whether
        // the whole banner is on screen.
        System.out.println("banner: " + slot.getChildAt(0).getClass().getName() + " attached, label \""
                + label.getText() + "\" shown: " + label.isShown());

        Interstitials.instance().load(activity);
        shadowOf(getMainLooper()).idle();
        System.out.println("interstitial loaded: " + Interstitials.instance().ready(activity));
        Interstitials.instance().show(activity);
        shadowOf(getMainLooper()).idle();
        // This idle runs the show and its close, and a second true from ready() means the close
        // started the next load.
        System.out.println("interstitial shown and closed, next one loaded: " + Interstitials.instance().ready(activity));

        // The rewarded calls print nothing themselves; READY, CLOSED and REWARDED show up through
        // the receiver above.
        Rewards.instance().load(activity);
        shadowOf(getMainLooper()).idle();
        Rewards.instance().show(activity);
        shadowOf(getMainLooper()).idle();
    }
}
