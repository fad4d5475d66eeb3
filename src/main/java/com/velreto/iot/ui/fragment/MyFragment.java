/*
 * Shows the stored user name in a single text view, read again each time setData runs.
 */
package com.velreto.iot.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.velreto.iot.R;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;

/**
 * 我的：显示已保存的用户名（UserName，没有则 LoginName）。
 */
public class MyFragment extends XFragment {

    private TextView userNameText;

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
        userNameText = getView().findViewById(R.id.userNameText);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setData();
    }

    public void setData() {
        // Does nothing before init or once detached, so callers may call it at any time.
        if (userNameText == null || getActivity() == null) return;
        SharedPref sp = SharedPref.getInstance(getActivity());
        String name = sp.getString("UserName", "");
        // An empty UserName falls back to LoginName; when both are empty the view is blank.
        if (TextUtils.isEmpty(name)) {
            name = sp.getString("LoginName", "");
        }
        userNameText.setText(name);
    }
}
