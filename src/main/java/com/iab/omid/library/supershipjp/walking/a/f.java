/*
 * Runs a background task that returns null when com.iab.omid.library.supershipjp.d.b.b(b_3, d.b())
 * returns true, and otherwise passes b_3 to d.a and returns it as a string. On completion a
 * non-empty result is sent with c to the state publisher's a method of each registered ad session
 * whose id is in a_6.
 */
package com.iab.omid.library.supershipjp.walking.a;

import android.text.TextUtils;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

public class f extends a {
    public f(b.b_2 callback, HashSet adSessionIds, JSONObject json, long time) {
        super(callback, adSessionIds, json, time);
    }

    @Override
    protected void onPostExecute(Object obj) {
        a((String) obj);
    }

    @Override
    protected final void a(String result) {
        // TextUtils.isEmpty is true for both null and an empty string, so sessions are left alone
        // in either case, while super.a still runs.
        if (!TextUtils.isEmpty(result)) {
            com.iab.omid.library.supershipjp.b.a registry = com.iab.omid.library.supershipjp.b.a.a();
            if (registry != null) {
                for (com.iab.omid.library.supershipjp.adsession.a adSession : (Collection<com.iab.omid.library.supershipjp.adsession.a>) registry.b()) {
                    if (a_6.contains(adSession.getAdSessionId())) {
                        adSession.getAdSessionStatePublisher().a(result, c);
                    }
                }
            }
        }
        super.a(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // When the check returns true, d.a is not called and null is returned, which the
        // completion step treats as nothing to send.
        if (com.iab.omid.library.supershipjp.d.b.b(b_3, d.b())) {
            return null;
        }
        d.a(b_3);
        return b_3.toString();
    }

}
