package com.velreto.iot.ui.activity;

/** 静默时间段列表. Plain screen: the code only starts it by class (command extras, ClassTimeList). */
public class Command_StepTimeList_Activity extends PlainActivity {
}
