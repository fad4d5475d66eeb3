// Small replacement for the XFragment page base of com.xiaochao.lcrapiddeveloplibrary used by this app;
// only the members the app calls.
package com.xiaochao.lcrapiddeveloplibrary.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tbruyelle.rxpermissions.RxPermissions;

import butterknife.ButterKnife;

/**
 * Page base. onCreateView: inflate getLayoutId(), ButterKnife.bind. onViewCreated (getView() is set):
 * context = the activity, p = newP() (view attached when it is an XPresent), init, initView, initListener, initData.
 */
public abstract class XFragment<P> extends Fragment {
    protected Activity context;
    private RxPermissions rxPermissions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        P p = newP();
        if (p instanceof XPresent) {
            ((XPresent) p).attachV(this);
        }
        init();
        initView();
        initListener();
        initData(savedInstanceState);
    }

    public RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(getActivity());
        }
        return rxPermissions;
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract P newP();

    protected void init() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }
}
