package com.velreto.iot.ui.activity;

/** 心率设置. Plain screen: the code only starts it by class (command extras, HeartRateSettingList). */
public class Command_HeartRateSetting_Activity extends PlainActivity {
}
