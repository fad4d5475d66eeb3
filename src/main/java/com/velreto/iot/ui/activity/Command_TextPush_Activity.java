package com.velreto.iot.ui.activity;

/** 文字推送. Plain screen: the code only starts it by class (common command extras). */
public class Command_TextPush_Activity extends PlainActivity {
}
