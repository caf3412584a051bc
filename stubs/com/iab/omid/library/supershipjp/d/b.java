/** Stand-in for the Open Measurement SDK: JSON helpers, here only the content comparison. */
package com.iab.omid.library.supershipjp.d;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class b {

    private b() {
    }

    /** True when both are null or hold the same keys with the same values, in any key order. */
    public static boolean b(JSONObject first, JSONObject second) {
        return same(first, second);
    }

    private static boolean same(Object x, Object y) {
        if (x == y) {
            return true;
        }
        if (x == null || y == null) {
            return false;
        }
        if (x instanceof JSONObject && y instanceof JSONObject) {
            JSONObject ox = (JSONObject) x;
            JSONObject oy = (JSONObject) y;
            if (ox.length() != oy.length()) {
                return false;
            }
            Iterator<String> keys = ox.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!oy.has(key) || !same(ox.opt(key), oy.opt(key))) {
                    return false;
                }
            }
            return true;
        }
        if (x instanceof JSONArray && y instanceof JSONArray) {
            JSONArray ax = (JSONArray) x;
            JSONArray ay = (JSONArray) y;
            if (ax.length() != ay.length()) {
                return false;
            }
            for (int i = 0; i < ax.length(); i++) {
                if (!same(ax.opt(i), ay.opt(i))) {
                    return false;
                }
            }
            return true;
        }
        if (x instanceof Number && y instanceof Number) {
            return ((Number) x).doubleValue() == ((Number) y).doubleValue();
        }
        return x.equals(y);
    }
}
