package com.velreto.iot.ui.activity;

/** 相册. Plain screen: the code only starts it by class (SerialNumber). */
public class PhotoListActivity extends PlainActivity {
}
