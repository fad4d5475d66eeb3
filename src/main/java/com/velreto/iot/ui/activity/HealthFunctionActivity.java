package com.velreto.iot.ui.activity;

/** 健康功能. Plain screen: the code only starts it by class (DeviceModel JSON). */
public class HealthFunctionActivity extends PlainActivity {
}
