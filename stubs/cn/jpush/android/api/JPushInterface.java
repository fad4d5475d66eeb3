/*
 * Stand-in for the JPush SDK: keeps the alias (with its sequence), the stopped state, debug
 * mode, the notification builder and a registration id made once on init; clears
 * notifications through NotificationManager; no real service is contacted.
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

import java.util.UUID;

public class JPushInterface {

    private static volatile String alias;
    private static volatile int aliasSequence;
    private static volatile boolean pushStopped = true;
    private static volatile boolean debugMode;
    private static volatile String registrationId;
    private static volatile BasicPushNotificationBuilder builder;

    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(notificationId);
        }
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    /** True until init or resumePush starts push. */
    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static void setAlias(Context context, int sequence, String value) {
        aliasSequence = sequence;
        alias = value;
    }

    public static void deleteAlias(Context context, int sequence) {
        aliasSequence = sequence;
        alias = null;
    }

    /** The registration id, or "" before init. */
    public static String getRegistrationID(Context context) {
        return registrationId == null ? "" : registrationId;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void init(Context context) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
        }
        pushStopped = false;
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder notificationBuilder) {
        builder = notificationBuilder;
    }

    /** The alias last set, or null (none yet, or deleted). */
    public static String getAlias(Context context) {
        return alias;
    }

    /** The sequence of the last setAlias / deleteAlias. */
    public static int getAliasSequence() {
        return aliasSequence;
    }

    public static BasicPushNotificationBuilder getDefaultPushNotificationBuilder() {
        return builder;
    }
}
