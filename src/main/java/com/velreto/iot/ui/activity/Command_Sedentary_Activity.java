package com.velreto.iot.ui.activity;

/** 久坐提醒. Plain screen: the code only starts it by class (command extras, SedentaryModel). */
public class Command_Sedentary_Activity extends PlainActivity {
}
