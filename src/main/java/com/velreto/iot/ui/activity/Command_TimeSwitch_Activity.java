package com.velreto.iot.ui.activity;

import android.os.Bundle;

import com.velreto.iot.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/** 定时开关. Plain screen: the code only starts it by class (common command extras). */
public class Command_TimeSwitch_Activity extends XActivity {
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
