/*
 * Stand-in for the AMap search SDK's settings: privacy consent and protocol (kept only);
 * no real service is contacted.
 */
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {

    public static final int HTTPS = 2;

    private static final ServiceSettings INSTANCE = new ServiceSettings();
    private static boolean privacyShown;
    private static boolean privacyAgreed;
    private int protocol = 1;

    public static void updatePrivacyShow(Context context, boolean shown, boolean contained) {
        privacyShown = shown && contained;
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
        privacyAgreed = agreed;
    }

    public static ServiceSettings getInstance() {
        return INSTANCE;
    }

    public void setProtocol(int value) {
        protocol = value;
    }
}
