package com.velreto.iot.ui.activity;

/** 滑块开关设置. Plain screen: the code only starts it by class (common command extras). */
public class Command_SeekBarSwitch_Activity extends PlainActivity {
}
