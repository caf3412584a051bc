package com.unity3d.services.core.configuration;

/**
 * Stand-in for the Unity Ads SDK: its initialization step, which has nothing to reset here.
 */
public final class InitializeThread {

    private InitializeThread() {
    }

    public static void reset() {
    }
}
