package com.agentxcontract;

import android.app.Application;

/**
 * The game's Application. Saiba.obarei hands instance() to each strategy as its Context.
 */
public class ACApplication extends Application {

    /**
     * Null until onCreate has run, so instance() gives null before then.
     */
    private static ACApplication _instance;

    public static ACApplication instance() {
        return _instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        _instance = this;
    }
}
