// Small replacement for the DefaultStatusBarCompatConfig of com.zr.library used by this app;
// only the members the app calls.
package com.zr.library.config;

/** The default status bar settings (the system's own). */
public class DefaultStatusBarCompatConfig {
    public DefaultStatusBarCompatConfig() {
    }
}
