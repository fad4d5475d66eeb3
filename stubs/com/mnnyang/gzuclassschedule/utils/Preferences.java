// Small replacement for the Preferences of com.mnnyang.gzuclassschedule used by this app;
// only the members the app calls.
package com.mnnyang.gzuclassschedule.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Keeps the default SharedPreferences of the app. */
public class Preferences {
    private static SharedPreferences prefs;

    public static void init(Context ctx) {
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
    }
}
