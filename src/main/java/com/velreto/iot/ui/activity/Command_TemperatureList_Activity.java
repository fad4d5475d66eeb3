/*
 * Displays temperature results passed in by the caller, one row per TemperatureModel through
 * TemperatureListAdapter; the screen reads only its intent and makes no requests.
 */
package com.velreto.iot.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.velreto.iot.R;
import com.velreto.iot.adapter.TemperatureListAdapter;
import com.velreto.iot.model.TemperatureModel;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

/** 体温列表: shows the "TemperatureList" extra under the "CmdName" title. */
public class Command_TemperatureList_Activity extends XActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_list_view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData(Bundle savedInstanceState) {
        // The cast is unchecked: the extra must be a serializable List of TemperatureModel, and a
        // missing extra gives null.
        List<TemperatureModel> list = (List<TemperatureModel>) getIntent().getSerializableExtra("TemperatureList");
        // A missing list shows an empty screen instead of handing null to the adapter.
        if (list == null) {
            list = new ArrayList<>();
        }
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new TemperatureListAdapter(this, list));
    }

    @Override
    public Object newP() {
        // No presenter, because the data comes entirely from the intent.
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        // The title comes from the caller; a missing CmdName extra gives null.
        return getIntent().getStringExtra("CmdName");
    }
}
