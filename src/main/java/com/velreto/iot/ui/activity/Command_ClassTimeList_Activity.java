package com.velreto.iot.ui.activity;

/** 上课时间段列表. Plain screen: the code only starts it by class (command extras, ClassTimeList). */
public class Command_ClassTimeList_Activity extends PlainActivity {
}
