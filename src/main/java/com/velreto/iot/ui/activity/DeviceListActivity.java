package com.velreto.iot.ui.activity;

/** 设备列表. Plain screen: the code only starts it by class. */
public class DeviceListActivity extends PlainActivity {
}
