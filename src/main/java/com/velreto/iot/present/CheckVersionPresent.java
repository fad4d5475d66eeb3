/*
 * Presenter that runs the version check for MainActivity. It forwards the parsed answer to
 * showData, or wraps any failure in a NetError for showError. Both are dropped when no view is
 * attached by the time the main-thread callback runs.
 */
package com.velreto.iot.present;

import android.text.TextUtils;

import com.velreto.iot.Constant;
import com.velreto.iot.model.CheckVersionRequestModel;
import com.velreto.iot.model.CheckVersionReturnModel;
import com.velreto.iot.net.JsonCallback;
import com.velreto.iot.net.NetApi;
import com.velreto.iot.ui.activity.MainActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

import okhttp3.Call;

/**
 * 版本检查：结果交给 MainActivity.showData / showError。
 */
public class CheckVersionPresent extends XPresent<MainActivity> {

    public void checkVersion(String token, CheckVersionRequestModel model) {
        // A null or empty token leaves the stored one in place; a non-empty one replaces
        // Constant.User.Token before the call, because NetApi reads it while building the request.
        if (!TextUtils.isEmpty(token)) {
            Constant.User.Token = token;
        }
        NetApi.CheckVersion(model, new JsonCallback<CheckVersionReturnModel>() {
            @Override
            public void onResponse(CheckVersionReturnModel response, int id) {
                // Checked when the answer arrives on the main thread, because the activity may
                // have been detached while the request was in flight.
                if (getV() != null) getV().showData(response);
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                if (getV() != null) getV().showError(new NetError(e));
            }
        });
    }
}
