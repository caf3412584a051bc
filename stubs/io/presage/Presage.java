package io.presage;

import android.content.Context;

/** Stand-in for the Ogury (Presage) SDK: its entry point, started with the SDK key. */
public final class Presage {

    private static Presage _instance;

    private Presage() {
    }

    public static Presage getInstance() {
        if (_instance == null) {
            _instance = new Presage();
        }
        return _instance;
    }

    /**
     * Does nothing in this stub; the real SDK starts with this key.
     */
    public void start(String key, Context context) {
    }
}
