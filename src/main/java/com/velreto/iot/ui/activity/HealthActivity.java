package com.velreto.iot.ui.activity;

/** 健康数据. Plain screen: the code only starts it by class (HealthModel, Mark = one of the constants). */
public class HealthActivity extends PlainActivity {
    public static int HEART_RATE = 1, BLOOD_PRESSURE = 2, BLOOD_OXYGEN = 3, TEMPERATURE = 4;
}
