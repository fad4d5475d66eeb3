package com.velreto.iot.ui.activity;

/** 指令提示. Plain screen: the code only starts it by class (common command extras). */
public class Command_SetTips_Activity extends PlainActivity {
}
