/*
 * Bus event with tag 1 carrying a refresh string.
 */
package com.velreto.iot.event;

import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

public class TimedRefresh implements IBus.IEvent {

    private String refresh;

    public TimedRefresh(String refresh) {
        this.refresh = refresh;
    }

    @Override
    public int getTag() {
        return 1;
    }

    public String getRefresh() {
        return refresh;
    }

    /**
     * Static and mutable, so one value is shared by all code in the process; it starts true.
     */
    public static boolean isRefresh=true;
}
