/*
 * Fetches the user's devices, caches the whole list as JSON, and writes per-device and
 * selected-device values into SharedPref for other screens to read. personDeviceList drives this:
 * on success it saves first and only then calls the listener, so the listener sees the new keys.
 * sendCommand and unBindDevice read the stored user and device ids and show their outcome through
 * the same ProgressView. position persists between loads on one instance and decides the selection
 * together with the stored Id.
 */
package com.velreto.iot.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.velreto.iot.model.AddDeviceAndUserGroupModel;
import com.velreto.iot.model.DeviceListModel;
import com.velreto.iot.model.PersonDeviceListRequestModel;
import com.velreto.iot.model.SendCommandModel;
import com.velreto.iot.model.StateModel;
import com.velreto.iot.net.JsonCallback;
import com.velreto.iot.net.NetApi;
import com.velreto.iot.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.util.List;

import okhttp3.Call;

/**
 * 设备列表：取当前用户的设备，保存选中设备的参数（SharedPref），并发送命令、解绑设备。
 * The selected device is the one whose Id equals the stored "Id" (so a device chosen elsewhere
 * stays selected), else the kept position clamped to the list; 0 at first.
 */
public class DeviceListUtil {

    public interface OnDeviceListListener {
        void deviceList(List<DeviceListModel.ItemsBean> itemsBeans);
    }

    public interface OnUnBindDeviceListener {
        void UnBindSuccess();
    }

    private final SharedPref sp;
    private final ProgressView progressView;
    /**
     * Only governs personDeviceList; sendCommand and unBindDevice always show progress.
     */
    private boolean show;
    /**
     * An index into the last loaded list; only saveDeviceList changes it.
     */
    private int position = 0;
    private OnDeviceListListener onDeviceListListener;
    private OnUnBindDeviceListener onUnBindDeviceListener;

    public DeviceListUtil(Context context) {
        this(context, true);
    }

    public DeviceListUtil(Context context, boolean show) {
        this.sp = SharedPref.getInstance(context);
        this.progressView = new ProgressView(context);
        this.show = show;
    }

    /** true: a progress view is shown while the list loads. */
    public void setShow(boolean show) {
        this.show = show;
    }

    public int getPosition() {
        return position;
    }

    public DeviceListUtil setOnDeviceListListener(OnDeviceListListener listener) {
        this.onDeviceListListener = listener;
        return this;
    }

    public DeviceListUtil setOnUnBindDeviceListener(OnUnBindDeviceListener listener) {
        this.onUnBindDeviceListener = listener;
        return this;
    }

    /**
     * Returns this so the setters and this call can be chained; the result arrives later through
     * the listener.
     */
    public DeviceListUtil personDeviceList() {
        PersonDeviceListRequestModel model = new PersonDeviceListRequestModel();
        model.UserId = sp.getInt("UserId", -1);
        if (show) progressView.show();
        NetApi.PersonDeviceList(model, new JsonCallback<DeviceListModel>() {
            @Override
            public void onResponse(DeviceListModel response, int id) {
                // A non-zero State stops here: nothing is saved and the listener is not called.
                if (response.State != 0) {
                    if (show) progressView.failed(response.Message);
                    return;
                }
                if (show) progressView.hide();
                saveDeviceList(response);
                if (onDeviceListListener != null) onDeviceListListener.deviceList(response.Items);
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                // With show false a failure is silent, and the listener is never called.
                if (show) progressView.failedNetError();
            }
        });
        return this;
    }

    /** Stores the list and the selected device's keys as App, FunctionFragment and the adapters read them. */
    private void saveDeviceList(DeviceListModel model) {
        List<DeviceListModel.ItemsBean> items = model.Items;
        sp.putString("DeviceListJason", new Gson().toJson(model));
        // The count is written even for an empty list; position is then reset and the selection
        // keys are left as they were.
        sp.putInt("DeviceCount", items.size());
        if (items.isEmpty()) {
            position = 0;
            return;
        }
        int storedId = sp.getInt("Id", -1);
        // Clamped first, e.g. position 5 with three devices becomes 2; a later Id match overrides
        // it, and if several devices share that Id the last one wins.
        position = Math.max(0, Math.min(position, items.size() - 1));
        for (int i = 0; i < items.size(); i++) {
            DeviceListModel.ItemsBean item = items.get(i);
            if (item.Id == storedId) position = i;
            // These keys are written for every device, not just the selected one, so other screens
            // can look up any device by serial or Id.
            sp.putString(item.SerialNumber + "NickName", text(item.NickName));
            String juphoonId = "", rongId = "";
            if (item.ThirdVideoList != null) {
                for (DeviceListModel.ItemsBean.ThirdPartyBean third : item.ThirdVideoList) {
                    // Several entries of the same type leave the last one's ClientId; a missing
                    // type stores "".
                    if (third.ThirdType == 4) juphoonId = text(third.ClientId);
                    if (third.ThirdType == 3) rongId = text(third.ClientId);
                }
            }
            sp.putString("Third_JuphoonID" + item.Id, juphoonId);
            sp.putString("Third_RongID" + item.Id, rongId);
        }
        // The selected device's fields go under fixed keys, with nulls stored as "", so readers
        // never get null strings.
        DeviceListModel.ItemsBean item = items.get(position);
        sp.putInt("Id", item.Id);
        sp.putString("SerialNumber", text(item.SerialNumber));
        sp.putString("NickName", text(item.NickName));
        sp.putString("Avatar", text(item.Avatar));
        sp.putString("Sim", text(item.Sim));
        sp.putInt("TypeValue", item.TypeValue);
        // DeviceType is stored as text.
        sp.putString("DeviceType", String.valueOf(item.DeviceType));
        sp.putInt("VideoMode", item.VideoMode);
        int thirdType = -1;   // 设备厂商代码(3=融云,4=菊风)，取列表最后一项，同消息页
        if (item.ThirdVideoList != null && !item.ThirdVideoList.isEmpty()) {
            thirdType = item.ThirdVideoList.get(item.ThirdVideoList.size() - 1).ThirdType;
        }
        sp.putInt("ThirdType", thirdType);
        sp.putBoolean("IsNetCall", item.IsNetCall);
        sp.putString("Functions", text(item.Functions));
        sp.putString("HomeFx", text(item.HomeFx));
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    /** Sends a new-format command to the selected device and shows the answer. */
    public void sendCommand(String code, String params) {
        SendCommandModel model = new SendCommandModel();
        // Marks the request as using the new command format.
        model.IsNewCmdFormat = 1;
        model.UserId = sp.getInt("UserId", -1);
        model.DeviceId = sp.getInt("Id", -1);
        // Sent as text, "-1" when no TypeValue is stored.
        model.DeviceModel = sp.getInt("TypeValue", -1) + "";
        model.CmdCode = code;
        model.Params = params;
        progressView.show();
        NetApi.SendCommand(model, new JsonCallback<StateModel>() {
            @Override
            public void onResponse(StateModel response, int id) {
                if (response.State == 0) {
                    // Success only shows the outcome; the device list is not reloaded.
                    progressView.success();
                } else {
                    progressView.failed(response.Message);
                }
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError();
            }
        });
    }

    /**
     * Unbinds the device from the stored user. The request model has no user-group field, so
     * userGroupId is not sent: the server finds the binding by UserId and DeviceId.
     */
    public DeviceListUtil unBindDevice(int deviceId, int userGroupId) {
        AddDeviceAndUserGroupModel model = new AddDeviceAndUserGroupModel();
        model.UserId = sp.getInt("UserId", -1);
        model.DeviceId = deviceId;
        progressView.show();
        NetApi.UnBindDevice(model, new JsonCallback<StateModel>() {
            @Override
            public void onResponse(StateModel response, int id) {
                if (response.State == 0) {
                    progressView.success();
                    // The listener is told only after a zero State; reloading the list is left to
                    // the caller.
                    if (onUnBindDeviceListener != null) onUnBindDeviceListener.UnBindSuccess();
                } else {
                    progressView.failed(response.Message);
                }
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError();
            }
        });
        return this;
    }
}
