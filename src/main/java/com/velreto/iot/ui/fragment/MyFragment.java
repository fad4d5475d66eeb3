package com.velreto.iot.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velreto.iot.R;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;

/**
 * 我的：显示已保存的用户名（UserName，没有则 LoginName）。
 */
public class MyFragment extends XFragment {

    private TextView userNameText;

    public MyFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userNameText = view.findViewById(R.id.userNameText);
        setData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        userNameText = null;
    }

    public void setData() {
        if (userNameText == null || getActivity() == null) return;
        SharedPref sp = SharedPref.getInstance(getActivity());
        String name = sp.getString("UserName", "");
        if (TextUtils.isEmpty(name)) {
            name = sp.getString("LoginName", "");
        }
        userNameText.setText(name);
    }
}
