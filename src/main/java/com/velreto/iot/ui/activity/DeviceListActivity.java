package com.velreto.iot.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.velreto.iot.R;
import com.velreto.iot.model.DeviceListModel;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表: the user's devices as DeviceListUtil stored them (DeviceListJason), one row each with
 * its nickname or else its serial number. A tap stores the device's "Id" (DeviceListUtil keeps it
 * selected) and hands it back as "DeviceMode".
 */
public class DeviceListActivity extends XActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_list_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        SharedPref sp = SharedPref.getInstance(this);
        DeviceListModel model = new Gson().fromJson(sp.getString("DeviceListJason", ""), DeviceListModel.class);
        List<DeviceListModel.ItemsBean> items = model == null || model.Items == null ? new ArrayList<>() : model.Items;
        List<String> names = new ArrayList<>();
        for (DeviceListModel.ItemsBean item : items) {
            names.add(TextUtils.isEmpty(item.NickName) ? item.SerialNumber : item.NickName);
        }
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            sp.putInt("Id", items.get(position).Id);
            setResult(RESULT_OK, new Intent().putExtra("DeviceMode", items.get(position)));
            finish();
        });
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return "设备列表";
    }
}
