/*
 * Builds one card per cached device and fills each card with the message summaries whose Imei
 * equals its serial number. getData first resets every device's message list from the cached
 * DeviceListJason. It then requests all summaries in one call, groups them and sums the unread
 * counts into MainActivity's badge. The device objects are shared with the adapter, so grouping
 * changes them in place before the refresh.
 */
package com.velreto.iot.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velreto.iot.R;
import com.velreto.iot.adapter.MessageFunctionAdapter;
import com.velreto.iot.model.DeviceListModel;
import com.velreto.iot.model.MessageRequestModel;
import com.velreto.iot.model.MessageReturnModel;
import com.velreto.iot.net.JsonCallback;
import com.velreto.iot.net.NetApi;
import com.velreto.iot.ui.activity.MainActivity;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 消息页：每台设备一张卡片（MessageFunctionAdapter），消息摘要按 Imei 归到各设备，
 * 未读总数显示在底部消息角标上。
 */
public class MessageListFragment extends XFragment {

    private RecyclerView recyclerView;
    private MessageFunctionAdapter adapter;
    private final List<DeviceListModel.ItemsBean> deviceList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void init() {
        recyclerView = getView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // deviceList is passed by reference and refilled in place, never reassigned.
        adapter = new MessageFunctionAdapter(getActivity(), R.layout.message_function_item, deviceList, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getData();
    }

    /**
     * 读取缓存的设备列表（DeviceListJason），再请求消息摘要并按 Imei 分组。
     */
    public void getData() {
        // Skips the call before init or after detach, when there is no adapter to refresh.
        if (!isAdded() || adapter == null) return;
        SharedPref sp = SharedPref.getInstance(getActivity());
        DeviceListModel deviceListModel = null;
        String json = sp.getString("DeviceListJason", "");
        if (!TextUtils.isEmpty(json)) {
            try {
                deviceListModel = new Gson().fromJson(json, DeviceListModel.class);
            } catch (JsonSyntaxException e) {
                // Broken JSON is treated like an empty cache: no cards and a zero badge.
                deviceListModel = null;
            }
        }
        deviceList.clear();
        if (deviceListModel != null && deviceListModel.Items != null) {
            deviceList.addAll(deviceListModel.Items);
        }
        for (DeviceListModel.ItemsBean device : deviceList) {
            if (device.messageItemsBean == null) {
                device.messageItemsBean = new ArrayList<>();
            }
            // Emptied up front so the cards show no stale messages while the request runs.
            device.messageItemsBean.clear();
        }
        adapter.notifyDataSetChanged();
        if (deviceList.isEmpty()) {
            // With no devices the request is skipped but the badge is still reset.
            setBadge(0);
            return;
        }

        NetApi.Message(new MessageRequestModel(), new JsonCallback<MessageReturnModel>() {
            @Override
            public void onResponse(MessageReturnModel response, int id) {
                // A failed or empty answer keeps the cards as reset above and leaves the badge as
                // it was.
                if (!isAdded() || adapter == null || response == null || response.State != 0 || response.Item == null) {
                    return;
                }
                int total = 0;
                for (DeviceListModel.ItemsBean device : deviceList) {
                    device.messageItemsBean.clear();
                    for (MessageReturnModel.ItemsBean item : response.Item) {
                        // A summary whose Imei matches no device is dropped and not counted; if
                        // two devices share a serial it lands on both and is counted twice.
                        if (item.Imei != null && item.Imei.equals(device.SerialNumber)) {
                            device.messageItemsBean.add(item);
                            // Negative unread counts add nothing, e.g. 3 and -1 give a total of 3.
                            total += Math.max(item.Unread, 0);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                setBadge(total);
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
            }
        });
    }

    private void setBadge(int total) {
        // Only a MainActivity host with a badge is updated; with any other host the count is
        // discarded.
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity.badge != null) {
                mainActivity.badge.setBadgeNumber(total);
            }
        }
    }
}
