package com.velreto.iot.ui.activity;

/** 登录. Plain screen: the code only starts it by class (logout target, Type LoginOut). */
public class LoginActivity extends PlainActivity {
}
