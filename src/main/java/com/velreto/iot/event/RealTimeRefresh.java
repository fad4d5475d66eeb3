/*
 * Bus event carrying a refresh string to subscribers, with tag 1, the same tag as TimedRefresh.
 */
package com.velreto.iot.event;

import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

public class RealTimeRefresh  implements IBus.IEvent{

    private String refresh;

    public RealTimeRefresh(String refresh) {
        this.refresh = refresh;
    }

    @Override
    public int getTag() {
        return 1;
    }

    public String getRefresh() {
        return refresh;
    }
}
