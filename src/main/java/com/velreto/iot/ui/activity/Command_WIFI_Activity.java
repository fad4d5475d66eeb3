/*
 * Parses the CmdValue JSON from the intent into a WifiConnectedModel and lists the network names
 * through WifiListAdapter. Any step that yields nothing leaves the starting empty list, so the
 * adapter never receives null.
 */
package com.velreto.iot.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velreto.iot.R;
import com.velreto.iot.adapter.WifiListAdapter;
import com.velreto.iot.model.WifiConnectedModel;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

/** wifi列表: shows the Wi-Fi list in the "CmdValue" extra (Gson WifiConnectedModel); empty or invalid shows none. */
public class Command_WIFI_Activity extends XActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_list_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts empty, so each failure path below falls through to an empty list.
        List<WifiConnectedModel.WIFIItemBean> list = new ArrayList<>();
        String cmdValue = getIntent().getStringExtra("CmdValue");
        // Skips Gson for a missing or empty extra.
        if (cmdValue != null && !cmdValue.equals("")) {
            try {
                // Text containing only JSON null makes fromJson return null, which the check below
                // catches.
                WifiConnectedModel model = new Gson().fromJson(cmdValue, WifiConnectedModel.class);
                // An object without WIFIItem keeps the model's empty-list default, while
                // "WIFIItem":null sets the field to null and is skipped here.
                if (model != null && model.WIFIItem != null) {
                    list = model.WIFIItem;
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new WifiListAdapter(this, list));
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        // The title comes from the caller; a missing CmdName extra gives null.
        return getIntent().getStringExtra("CmdName");
    }
}
