package com.velreto.iot.ui.activity;

/** 温度测量参数 (an Activity despite the name). Plain screen: the code only starts it by class (common command extras). */
public class Command_tempertimenew extends PlainActivity {
}
