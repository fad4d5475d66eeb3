package com.velreto.iot.ui.activity;

/** APN参数设置. Plain screen: the code only starts it by class (common command extras). */
public class Command_APN_Activity extends PlainActivity {
}
