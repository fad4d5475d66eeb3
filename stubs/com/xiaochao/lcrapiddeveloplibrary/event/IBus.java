// Small replacement for the IBus event types of com.xiaochao.lcrapiddeveloplibrary used by this app;
// only the members the app calls.
package com.xiaochao.lcrapiddeveloplibrary.event;

public interface IBus {
    /** An event posted on BusProvider.getBus(). */
    interface IEvent {
        int getTag();
    }
}
