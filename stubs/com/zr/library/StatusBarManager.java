// Small replacement for the StatusBarManager of com.zr.library used by this app;
// only the members the app calls.
package com.zr.library;

import com.zr.library.config.DefaultStatusBarCompatConfig;

/** Holds the status bar settings chosen at start. */
public class StatusBarManager {
    private static final StatusBarManager INSTANCE = new StatusBarManager();
    private DefaultStatusBarCompatConfig config;

    public static StatusBarManager getsInstance() {
        return INSTANCE;
    }

    public void init(DefaultStatusBarCompatConfig config) {
        this.config = config;
    }
}
