package com.velreto.iot.ui.activity;

/** 聊天 (单聊/群聊). Plain screen: the code only starts it by class (jump_* extras). */
public class HomeChatExpressionActivity extends PlainActivity {
}
