/*
 * Stand-in for the Mob SDK core: keeps the privacy-policy consent and init flags;
 * no real service is contacted.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    private static volatile boolean policyGranted;
    private static volatile boolean initialized;

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
