package com.velreto.iot.ui.activity;

/** 设备升级设置. Plain screen: the code only starts it by class (command extras, UpgradeModel). */
public class CommandUpgradeSettingActivity extends PlainActivity {
}
