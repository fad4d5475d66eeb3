/*
 * Stand-in for the JPush SDK: the default notification style (icon, flags, defaults), kept
 * only; no real service is contacted.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
