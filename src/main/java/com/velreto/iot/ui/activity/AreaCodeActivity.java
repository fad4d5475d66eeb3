package com.velreto.iot.ui.activity;

import android.os.Bundle;

import com.velreto.iot.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/** 区号选择. Plain screen: the code only starts it by class (RegisterActivity reads SharedPref int AreaCode). */
public class AreaCodeActivity extends XActivity {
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
