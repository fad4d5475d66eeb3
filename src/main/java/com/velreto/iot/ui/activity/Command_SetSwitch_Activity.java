package com.velreto.iot.ui.activity;

/** 开关设置. Plain screen: the code only starts it by class (common command extras). */
public class Command_SetSwitch_Activity extends PlainActivity {
}
