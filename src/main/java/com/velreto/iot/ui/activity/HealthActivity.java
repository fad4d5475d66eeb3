package com.velreto.iot.ui.activity;

import android.os.Bundle;

import com.velreto.iot.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/** 健康数据. Plain screen: the code only starts it by class (HealthModel, Mark = one of the constants). */
public class HealthActivity extends XActivity {
    public static int HEART_RATE = 1, BLOOD_PRESSURE = 2, BLOOD_OXYGEN = 3, TEMPERATURE = 4;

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
