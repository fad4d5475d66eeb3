package com.velreto.iot.ui.activity;

/** 设备信息. Plain screen: the code only starts it by class (optional DeviceInfoFormMark). */
public class DeviceInfoActivity extends PlainActivity {
}
