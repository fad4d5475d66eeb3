package com.velreto.iot.ui.activity;

/** 添加设备. Plain screen: the code only starts it by class. */
public class AddDviceActivity extends PlainActivity {
}
