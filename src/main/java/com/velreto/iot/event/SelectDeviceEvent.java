/*
 * Bus event with tag 0 that hands one device entry from DeviceListModel to subscribers, which read
 * it with getItemsBean.
 */
package com.velreto.iot.event;

import com.velreto.iot.model.DeviceListModel;
import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

public class SelectDeviceEvent implements IBus.IEvent{

    private DeviceListModel.ItemsBean itemsBean;

    public SelectDeviceEvent(DeviceListModel.ItemsBean itemsBean) {
        this.itemsBean = itemsBean;
    }

    @Override
    public int getTag() {
        return 0;
    }

    public DeviceListModel.ItemsBean getItemsBean() {
        return itemsBean;
    }
}
