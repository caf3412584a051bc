/** Stand-in for the Open Measurement SDK: the base task that publishes a state to ad sessions. */
package com.iab.omid.library.supershipjp.walking.a;

import android.os.AsyncTask;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class a extends AsyncTask<Object, Void, Object> {

    /** Ids of the ad sessions the state goes to. */
    protected final HashSet<?> a_6;
    /** The state to publish. */
    protected final JSONObject b_3;
    /** The time of the state. */
    protected final long c;
    /** Gives the last recorded state and records a new one. */
    protected final b.b_2 d;

    public a(b.b_2 callback, HashSet<?> adSessionIds, JSONObject json, long time) {
        this.d = callback;
        this.a_6 = adSessionIds;
        this.b_3 = json;
        this.c = time;
    }

    /** Called by the subclasses when the task has finished with its result. */
    protected void a(String result) {
    }
}
