// Small replacement for the ScreenUtils of com.mnnyang.gzuclassschedule used by this app;
// only the members the app calls.
package com.mnnyang.gzuclassschedule.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** Reads the display metrics once at start. */
public class ScreenUtils {
    private static DisplayMetrics metrics;

    public static void init(Context ctx) {
        metrics = ctx.getResources().getDisplayMetrics();
    }
}
