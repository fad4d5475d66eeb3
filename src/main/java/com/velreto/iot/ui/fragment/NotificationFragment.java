/*
 * Reuses the alarm-list loading with message type 2; the no-argument getData reloads from page
 * one, clearing the existing rows.
 */
package com.velreto.iot.ui.fragment;

/**
 * 消息中心“通知”页：与信息页相同的列表，请求 TypeID 2（通知）。
 */
public class NotificationFragment extends InfoFragment {

    @Override
    protected int getTypeId() {
        return TYPE_NOTIFICATION;
    }

    public void getData() {
        getData(1);
    }
}
