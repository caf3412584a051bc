/*
 * Runs tasks f and e against two registered ad sessions, one listed in the task's id set and one
 * outside it. Each test primes the callback's last state and runs a task inline on the test
 * thread. It then reads what each session's state publisher recorded and what the callback was
 * handed.
 */
package com.iab.omid.library.supershipjp.walking.a;

import com.iab.omid.library.supershipjp.publisher.AdSessionStatePublisher;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /**
     * Serves as the task's callback: b() returns whatever last holds. Every a(...) call appends
     * the JSON text to recorded and makes it the new last.
     */
    private static class Callback implements b.b_2 {
        JSONObject last;
        final List<String> recorded = new ArrayList<>();
        public JSONObject b() { return last; }
        public void a(JSONObject json) { recorded.add(json.toString()); last = json; }
    }

    private final Callback callback = new Callback();
    private final HashSet<String> ids = new HashSet<>();
    private AdSessionStatePublisher inside;
    private AdSessionStatePublisher outside;

    @Before
    public void setUp() {
        // Only the inside session's random id is put in ids, so outside is registered but never
        // listed; fresh UUIDs keep the two ids distinct.
        String in = UUID.randomUUID().toString();
        ids.add(in);
        inside = register(in);
        outside = register(UUID.randomUUID().toString());
    }

    private static AdSessionStatePublisher register(String id) {
        com.iab.omid.library.supershipjp.adsession.a session = new com.iab.omid.library.supershipjp.adsession.a(id);
        com.iab.omid.library.supershipjp.b.a.a().a(session);
        return session.getAdSessionStatePublisher();
    }

    /**
     * Passing Runnable::run as the executor does the task's work on the test thread. Idling the
     * main looper then runs what the task posted back, so results are in place when this returns.
     */
    private static void run(a task) {
        task.executeOnExecutor(Runnable::run);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void f_publishes_a_changed_state_to_listed_sessions_and_records_it() throws Exception {
        // The last state {"s":1} differs from the new {"s":2}. The assertions therefore expect
        // exactly one publish to inside, at time 7, and the new state handed to a(...).
        callback.last = new JSONObject("{\"s\":1}");
        run(new f(callback, ids, new JSONObject("{\"s\":2}"), 7));
        assertEquals(List.of("{\"s\":2}"), inside.aStates());
        assertEquals(List.of(7L), inside.aTimes());
        assertTrue(outside.aStates().isEmpty());
        assertEquals(List.of("{\"s\":2}"), callback.recorded);
    }

    @Test
    public void f_publishes_nothing_for_an_unchanged_state() throws Exception {
        // Both objects hold the same keys and values in a different order. The assertions require
        // them to count as unchanged, so neither the session nor the callback receives anything.
        callback.last = new JSONObject("{\"s\":1,\"t\":[2]}");
        run(new f(callback, ids, new JSONObject("{\"t\":[2],\"s\":1}"), 7));
        assertTrue(inside.aStates().isEmpty());
        assertTrue(callback.recorded.isEmpty());
    }

    @Test
    public void e_always_publishes_to_listed_sessions_only() throws Exception {
        // The new state equals the last one, yet the assertions expect e to publish it at time 9
        // through the b-side lists, again only to the listed session.
        callback.last = new JSONObject("{\"s\":1}");
        run(new e(callback, ids, new JSONObject("{\"s\":1}"), 9));
        assertEquals(List.of("{\"s\":1}"), inside.bStates());
        assertEquals(List.of(9L), inside.bTimes());
        assertTrue(outside.bStates().isEmpty());
    }
}
