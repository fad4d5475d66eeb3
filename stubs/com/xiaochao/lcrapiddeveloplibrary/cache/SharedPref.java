// Small replacement for the SharedPref store of com.xiaochao.lcrapiddeveloplibrary used by this app;
// only the members the app calls.
package com.xiaochao.lcrapiddeveloplibrary.cache;

import android.content.Context;
import android.content.SharedPreferences;

/** Key/value store over one SharedPreferences file, "velreto_pref". */
public class SharedPref {
    private static final String FILE = "velreto_pref";
    private final SharedPreferences prefs;

    private SharedPref(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** A view of the shared file; the system caches the file, so every instance sees the same data. */
    public static SharedPref getInstance(Context context) {
        return new SharedPref(context);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** Removes every stored key (logout). */
    public void customClear() {
        prefs.edit().clear().apply();
    }
}
