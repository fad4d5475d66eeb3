package com.velreto.iot.ui.activity;

/** 区号选择. Plain screen: the code only starts it by class (RegisterActivity reads SharedPref int AreaCode). */
public class AreaCodeActivity extends PlainActivity {
}
