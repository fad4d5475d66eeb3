package com.velreto.iot.ui.activity;

/** 家庭聊天. Plain screen: the code only starts it by class (jump_* extras). */
public class HomeChatActivity extends PlainActivity {
}
