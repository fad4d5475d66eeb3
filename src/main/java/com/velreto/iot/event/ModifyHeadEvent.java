/*
 * Bus event with tag 0 and no payload; its arrival is the whole message.
 */
package com.velreto.iot.event;

import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

public class ModifyHeadEvent  implements IBus.IEvent{

    public ModifyHeadEvent() {

    }


    @Override
    public int getTag() {
        return 0;
    }
}
