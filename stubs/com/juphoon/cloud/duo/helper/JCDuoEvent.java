/*
 * Stand-in for the Juphoon cloud call SDK's JCDuoEvent: an event posted on EventBus; the app posts
 * it with a TimeOut when an unanswered call has rung too long; no real service is contacted.
 */
package com.juphoon.cloud.duo.helper;

public class JCDuoEvent {

    public static class TimeOut {
        public final int reason;

        public TimeOut(int reason) {
            this.reason = reason;
        }
    }

    public final TimeOut timeOut;

    public JCDuoEvent(TimeOut timeOut) {
        this.timeOut = timeOut;
    }
}
