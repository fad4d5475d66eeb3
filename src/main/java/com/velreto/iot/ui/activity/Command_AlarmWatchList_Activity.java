package com.velreto.iot.ui.activity;

/** 闹钟列表. Plain screen: the code only starts it by class (command extras, AlarmWatchsList). */
public class Command_AlarmWatchList_Activity extends PlainActivity {
}
