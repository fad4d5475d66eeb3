package com.velreto.iot.ui.activity;

/** 睡眠. Plain screen: the code only starts it by class. */
public class HealthSleepNewActivity extends PlainActivity {
}
