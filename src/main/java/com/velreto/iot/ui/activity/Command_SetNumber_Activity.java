package com.velreto.iot.ui.activity;

/** 号码设置. Plain screen: the code only starts it by class (common command extras). */
public class Command_SetNumber_Activity extends PlainActivity {
}
