// Small replacement for the NetError of com.xiaochao.lcrapiddeveloplibrary used by this app;
// only the members the app calls.
package com.xiaochao.lcrapiddeveloplibrary.net;

/** A failed request; getMessage() gives the cause's message. */
public class NetError extends Exception {
    public NetError(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
