package com.velreto.iot.ui.activity;

/** 心率间隔. Plain screen: the code only starts it by class (command extras, HeartRateIntervalList). */
public class Command_HeartRateInterval_Activity extends PlainActivity {
}
