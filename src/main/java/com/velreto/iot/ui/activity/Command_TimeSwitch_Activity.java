package com.velreto.iot.ui.activity;

/** 定时开关. Plain screen: the code only starts it by class (common command extras). */
public class Command_TimeSwitch_Activity extends PlainActivity {
}
