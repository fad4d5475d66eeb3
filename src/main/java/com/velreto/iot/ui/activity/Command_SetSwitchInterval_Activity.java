package com.velreto.iot.ui.activity;

/** 开关加间隔设置. Plain screen: the code only starts it by class (common command extras). */
public class Command_SetSwitchInterval_Activity extends PlainActivity {
}
