/** Stand-in for the Open Measurement SDK: holder of the task callback interface. */
package com.iab.omid.library.supershipjp.walking.a;

import org.json.JSONObject;

public final class b {

    /** Gives the last recorded state (b) and records a new one (a). */
    public interface b_2 {
        JSONObject b();

        void a(JSONObject json);
    }

    private b() {
    }
}
