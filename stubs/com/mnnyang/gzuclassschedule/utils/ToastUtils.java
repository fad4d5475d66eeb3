// Small replacement for the ToastUtils of com.mnnyang.gzuclassschedule used by this app;
// only the members the app calls.
package com.mnnyang.gzuclassschedule.utils;

import android.content.Context;

/** Keeps the application context for toasts. */
public class ToastUtils {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
