/*
 * Runs as a background task that turns b_3 into a string, then on completion passes that string
 * and c to the state publisher's b method of each registered ad session whose id is in a_6, and
 * finally hands the result to the base class.
 */
package com.iab.omid.library.supershipjp.walking.a;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

public class e extends a {

    public e(b.b_2 callback, HashSet adSessionIds, JSONObject json, long time) {
        super(callback, adSessionIds, json, time);
    }

    @Override
    protected void onPostExecute(Object obj) {
        a((String) obj);
    }

    @Override
    protected final void a(String result) {
        // If the registry accessor returns null, no session is notified, but super.a still
        // receives the result.
        com.iab.omid.library.supershipjp.b.a registry = com.iab.omid.library.supershipjp.b.a.a();
        if (registry != null) {
            for (com.iab.omid.library.supershipjp.adsession.a adSession : (Collection<com.iab.omid.library.supershipjp.adsession.a>) registry.b()) {
                if (a_6.contains(adSession.getAdSessionId())) {
                    adSession.getAdSessionStatePublisher().b(result, c);
                }
            }
        }
        super.a(result);
    }

    @Override 
    protected Object doInBackground(Object[] params) {
        return b_3.toString();
    }
}
