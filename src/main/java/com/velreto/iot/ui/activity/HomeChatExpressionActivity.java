package com.velreto.iot.ui.activity;

import android.os.Bundle;

import com.velreto.iot.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/** 聊天 (单聊/群聊). Plain screen: the code only starts it by class (jump_* extras). */
public class HomeChatExpressionActivity extends XActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_blank;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public Object newP() {
        return null;
    }
}
