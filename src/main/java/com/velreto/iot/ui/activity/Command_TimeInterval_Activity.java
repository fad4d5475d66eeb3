package com.velreto.iot.ui.activity;

/** 时间间隔设置. Plain screen: the code only starts it by class (common command extras). */
public class Command_TimeInterval_Activity extends PlainActivity {
}
