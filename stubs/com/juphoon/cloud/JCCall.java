/*
 * Stand-in for the Juphoon cloud call SDK: the process-wide list of call items; placing,
 * answering and ending a call change the list and post com.velreto.iot.helper.JCEvent on
 * EventBus (the item is added or removed before the event is posted; an outgoing call's
 * CALL_ADD comes after call() returns); no real service is contacted.
 */
package com.juphoon.cloud;

import android.os.Handler;
import android.os.Looper;

import com.velreto.iot.helper.JCEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JCCall {

    public static class CallParam {
        final String extraParam;
        final String ticket;

        public CallParam(String extraParam, String ticket) {
            this.extraParam = extraParam;
            this.ticket = ticket;
        }
    }

    private final List<JCCallItem> callItems = new CopyOnWriteArrayList<>();

    public List<JCCallItem> getCallItems() {
        return callItems;
    }

    /** The first call item, or null when there is no call. */
    public JCCallItem getActiveCallItem() {
        return callItems.isEmpty() ? null : callItems.get(0);
    }

    /**
     * Places an outgoing call to userId; the item shows userId as its display name. CALL_ADD
     * arrives after call() has returned (posted to the main looper), as the app expects: it
     * sets IsDial after call() and reads it on CALL_ADD.
     */
    public void call(String userId, boolean video, CallParam callParam) {
        callItems.add(new JCCallItem(userId, video, callParam == null ? null : callParam.ticket));
        new Handler(Looper.getMainLooper()).post(() -> post(JCEvent.EventType.CALL_ADD));
    }

    /** Answers the call: its state becomes 3 (talking). */
    public void answer(JCCallItem item) {
        if (item == null || !callItems.contains(item)) {
            return;
        }
        item.state = 3;
        post(JCEvent.EventType.CALL_UPDATE);
    }

    /** Hangs up / removes the call. */
    public void term(JCCallItem item) {
        if (item != null && callItems.remove(item)) {
            post(JCEvent.EventType.CALL_REMOVE);
        }
    }

    /** The caller gave up before the call was answered: removes it as a missed call. */
    public void miss(JCCallItem item) {
        if (item != null && callItems.remove(item)) {
            post(JCEvent.EventType.CALL_MISSED);
        }
    }

    private static void post(JCEvent.EventType type) {
        EventBus.getDefault().post(new JCEvent(type));
    }
}
