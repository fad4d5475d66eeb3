// Small replacement for the Router of com.xiaochao.lcrapiddeveloplibrary used by this app;
// only the members the app calls.
package com.xiaochao.lcrapiddeveloplibrary.router;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

/** Builds an Intent from an Activity and starts it. */
public class Router {
    private final Activity from;
    private final Intent intent = new Intent();

    private Router(Activity from) {
        this.from = from;
    }

    public static Router newIntent(Activity from) {
        return new Router(from);
    }

    public Router to(Class<?> target) {
        intent.setClass(from, target);
        return this;
    }

    public Router putString(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public Router putInt(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public Router putSerializable(String key, Serializable value) {
        intent.putExtra(key, value);
        return this;
    }

    public Router addFlags(int flags) {
        intent.addFlags(flags);
        return this;
    }

    public void launch() {
        from.startActivity(intent);
    }

    /** Closes the given screen. */
    public static void pop(Activity activity) {
        activity.finish();
    }
}
