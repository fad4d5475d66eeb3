package com.velreto.iot.ui.activity;

/** 类型选择. Plain screen: the code only starts it by class (command extras, TypeStr). */
public class TypeSelectActivity extends PlainActivity {
}
