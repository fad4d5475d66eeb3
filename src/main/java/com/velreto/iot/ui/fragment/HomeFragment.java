/*
 * Shows the selected device as several lines of text. showDeviceInfo rebuilds them from the last
 * model given, while refreshDeviceInfo and clearDeviceInfo only swap that model and redraw.
 */
package com.velreto.iot.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.velreto.iot.R;
import com.velreto.iot.model.DeviceListModel;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;

/**
 * 首页：以文字显示当前设备的名称、在线状态、电量、最后位置与时间。
 * refreshDeviceInfo may run before the view exists: the device is kept and shown once the view is
 * created.
 */
public class HomeFragment extends XFragment {

    private TextView homeInfoText;
    private DeviceListModel.ItemsBean deviceModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void init() {
        // homeInfoText stays null until here, which is what showDeviceInfo checks to put off
        // drawing.
        homeInfoText = getView().findViewById(R.id.homeInfoText);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showDeviceInfo();
    }

    public void refreshDeviceInfo(DeviceListModel.ItemsBean model) {
        deviceModel = model;
        showDeviceInfo();
    }

    public void clearDeviceInfo() {
        deviceModel = null;
        showDeviceInfo();
    }

    private void showDeviceInfo() {
        if (homeInfoText == null) return;
        if (deviceModel == null) {
            // Clearing shows an empty view rather than the last device.
            homeInfoText.setText("");
            return;
        }
        DeviceListModel.ItemsBean m = deviceModel;
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(m.NickName)) {
            sb.append(m.NickName);
        } else {
            // Example: no nickname and serial "123" give the first line "IMEI:123".
            sb.append("IMEI:").append(m.SerialNumber);
        }
        // 状态 1、2 均视为在线（与功能页一致）
        sb.append('\n').append(m.Status == 1 || m.Status == 2 ? "在线" : "离线");
        sb.append('\n').append("电量: ").append(m.Battery).append('%');
        // Coordinates are appended as stored, with no formatting or rounding.
        sb.append('\n').append("位置: ").append(m.Latitude).append(", ").append(m.Longitude);
        // The device time wins when it is non-empty; otherwise the last communication time is
        // used, and the line stays empty when both are null.
        String time = !TextUtils.isEmpty(m.DeviceUtcTime) ? m.DeviceUtcTime : m.LastCommunication;
        sb.append('\n').append("时间: ").append(time == null ? "" : time);
        homeInfoText.setText(sb.toString());
    }
}
