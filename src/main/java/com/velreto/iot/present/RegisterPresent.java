/*
 * Presenter that posts the registration form and passes the answer, or a NetError-wrapped
 * exception, to RegisterActivity, dropping both if no view is attached when the callback runs.
 */
package com.velreto.iot.present;

import com.velreto.iot.model.RegisterRequestModel;
import com.velreto.iot.model.RegisterReturnModel;
import com.velreto.iot.net.JsonCallback;
import com.velreto.iot.net.NetApi;
import com.velreto.iot.ui.activity.RegisterActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

import okhttp3.Call;

/**
 * 注册：结果交给 RegisterActivity.showData / showError。
 */
public class RegisterPresent extends XPresent<RegisterActivity> {

    /**
     * The model is serialized as given, so the caller fills in every field, including Zone, before
     * calling.
     */
    public void register(RegisterRequestModel model) {
        NetApi.Register(model, new JsonCallback<RegisterReturnModel>() {
            @Override
            public void onResponse(RegisterReturnModel response, int id) {
                if (getV() != null) getV().showData(response);
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                // HTTP errors, empty bodies and parse errors all arrive here as the exception
                // NetApi raised.
                if (getV() != null) getV().showError(new NetError(e));
            }
        });
    }
}
