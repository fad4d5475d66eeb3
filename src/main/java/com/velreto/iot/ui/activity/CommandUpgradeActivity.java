package com.velreto.iot.ui.activity;

/** 设备升级. Plain screen: the code only starts it by class (command extras, Id, UpgradeModel). */
public class CommandUpgradeActivity extends PlainActivity {
}
