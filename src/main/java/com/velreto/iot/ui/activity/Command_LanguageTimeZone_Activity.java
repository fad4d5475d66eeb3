package com.velreto.iot.ui.activity;

/** 语言时区. Plain screen: the code only starts it by class (common command extras). */
public class Command_LanguageTimeZone_Activity extends PlainActivity {
}
