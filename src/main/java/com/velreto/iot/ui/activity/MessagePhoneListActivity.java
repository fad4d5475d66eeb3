package com.velreto.iot.ui.activity;

/** 手表短信号码列表. Plain screen: the code only starts it by class (SerialNumber). */
public class MessagePhoneListActivity extends PlainActivity {
}
