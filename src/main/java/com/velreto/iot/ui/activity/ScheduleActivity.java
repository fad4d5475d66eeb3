package com.velreto.iot.ui.activity;

/** 课程表. Plain screen: the code only starts it by class (common command extras). */
public class ScheduleActivity extends PlainActivity {
}
