// Small replacement for the Cache of com.mnnyang.gzuclassschedule used by this app;
// only the members the app calls.
package com.mnnyang.gzuclassschedule.app;

import android.content.Context;

/** Process-wide holder of the application context. */
public class Cache {
    private static final Cache INSTANCE = new Cache();
    private Context context;

    public static Cache instance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
