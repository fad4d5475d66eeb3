/*
 * Stand-in for the AMap map SDK: privacy consent, protocol and initialisation flags (kept
 * only); no real service is contacted.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.RemoteException;

public class MapsInitializer {

    private static boolean privacyShown;
    private static boolean privacyAgreed;
    private static int protocol = 1;
    private static boolean initialized;

    public static void updatePrivacyAgree(Context context, boolean agreed) {
        privacyAgreed = agreed;
    }

    public static void updatePrivacyShow(Context context, boolean shown, boolean contained) {
        privacyShown = shown && contained;
    }

    public static void setProtocol(int value) {
        protocol = value;
    }

    public static void initialize(Context context) throws RemoteException {
        initialized = true;
    }
}
