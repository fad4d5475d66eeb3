package com.velreto.iot.ui.activity;

/** 发送短信指令. Plain screen: the code only starts it by class (common command extras). */
public class CommandSendSMSActivity extends PlainActivity {
}
