package com.velreto.iot.ui.activity;

import android.os.Bundle;

import com.velreto.iot.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/** A screen that the code only starts by class: the shared empty layout, no presenter, no data. */
public abstract class PlainActivity extends XActivity {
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
