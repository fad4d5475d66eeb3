package com.velreto.iot.ui.activity;

/** 校正记录. Plain screen: the code only starts it by class. */
public class CorrectionListActivity extends PlainActivity {
}
