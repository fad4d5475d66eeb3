package com.velreto.iot.ui.activity;

/** 计步. Plain screen: the code only starts it by class. */
public class HealthStepActivity extends PlainActivity {
}
