/*
 * Exercises the Unity and IronSrc wrappers in SaibaConfiguration with the SDK state wiped before
 * each test. The Unity tests check that start and finish events reach only the listener registered
 * for that placement, either through a real show or by calling the wrapper's private SDK listener
 * directly. The IronSrc test counts availability callbacks to show that a second init is ignored.
 */
package com.renverex;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaibaConfigurationTest {

    private Activity activity;

    /**
     * Appends each callback name plus a space, so a test can compare the whole event order as one
     * string.
     */
    private static class Recorder implements SaibaConfiguration.Unity.IUnityListener {
        final StringBuilder events = new StringBuilder();
        public void shown() { events.append("shown "); }
        public void closed() { events.append("closed "); }
        public void rewarded() { events.append("rewarded "); }
    }

    @Before
    public void setUp() throws Exception {
        // Static singletons and SDK state survive between Robolectric tests, so they are cleared
        // before a new Activity is built.
        Statics.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void unity_routes_start_and_finish_to_the_placement_listener() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        // Two placements get separate recorders, so the assertions can show that events for
        // route_first never reach route_second.
        SaibaConfiguration.Unity.init(activity, "game");
        SaibaConfiguration.Unity.listener("route_first", first);
        SaibaConfiguration.Unity.listener("route_second", second);
        shadowOf(getMainLooper()).idle();

        SaibaConfiguration.Unity.show(activity, "route_first");
        shadowOf(getMainLooper()).idle();
        // A completed show must produce shown, then closed, then rewarded, in that order and only
        // for its own placement.
        assertEquals("shown closed rewarded ", first.events.toString());
        assertEquals("", second.events.toString());
    }

    @Test
    public void unity_skipped_finish_closes_without_reward_and_unknown_placement_is_ignored() throws Exception {
        Recorder recorder = new Recorder();
        SaibaConfiguration.Unity.listener("skip_placement", recorder);
        // Reads the private static _instance and its _listener by reflection, so SDK callbacks can
        // be driven directly without init or a real show.
        Object unity = field(SaibaConfiguration.Unity.class, "_instance").get(null);
        IUnityAdsListener listener = (IUnityAdsListener) field(SaibaConfiguration.Unity.class, "_listener").get(unity);

        // A SKIPPED finish must close without a reward, giving "closed " alone.
        listener.onUnityAdsFinish("skip_placement", UnityAds.FinishState.SKIPPED);
        // Start and finish for a placement with no registered listener must add nothing to any
        // recorder.
        listener.onUnityAdsStart("skip_nobody");
        listener.onUnityAdsFinish("skip_nobody", UnityAds.FinishState.COMPLETED);
        assertEquals("closed ", recorder.events.toString());
    }

    @Test
    public void ironsrc_inits_once_whatever_key_comes_later() {
        final int[] availability = {0};
        // A dynamic proxy implements RewardedVideoListener and counts only
        // onRewardedVideoAvailabilityChanged, returning null for every method.
        IronSource.setRewardedVideoListener((RewardedVideoListener) Proxy.newProxyInstance(
                RewardedVideoListener.class.getClassLoader(), new Class<?>[]{RewardedVideoListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onRewardedVideoAvailabilityChanged")) { availability[0]++; }
                    return null;
                }));
        SaibaConfiguration.IronSrc.init(activity, "first");
        SaibaConfiguration.IronSrc.init(activity, "second");
        shadowOf(getMainLooper()).idle();
        // A single availability callback after two init calls with different keys shows that the
        // second key did not start another init.
        assertEquals(1, availability[0]);
    }
}
