package com.velreto.iot.ui.activity;

/** 更换管理员. Plain screen: the code only starts it by class (extra DeviceId). */
public class ChangeMasterUserActivity extends PlainActivity {
}
