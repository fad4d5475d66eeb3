/*
 * Stand-in for the JCollection (JPush) SDK's authorisation switch: keeps whether data
 * collection is allowed; no real service is contacted.
 */
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    private static volatile boolean auth;

    public static void setAuth(Context context, boolean enabled) {
        auth = enabled;
    }

    public static boolean isAuth(Context context) {
        return auth;
    }
}
