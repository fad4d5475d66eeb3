// Small replacement for the BusProvider of com.xiaochao.lcrapiddeveloplibrary used by this app;
// only the members the app calls.
package com.xiaochao.lcrapiddeveloplibrary.event;

/** Holds the app's one RxBus. */
public class BusProvider {
    private static final RxBus BUS = new RxBus();

    public static RxBus getBus() {
        return BUS;
    }
}
