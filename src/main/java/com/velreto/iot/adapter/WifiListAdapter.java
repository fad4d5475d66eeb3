/*
 * Shows the WifiName of each WIFIItemBean in a list row, set once through the constructor. Each
 * new row inflates command_wifi_list_item and caches its TextView in a MyView holder stored as the
 * view tag.
 */
package com.velreto.iot.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velreto.iot.R;
import com.velreto.iot.model.WifiConnectedModel;

import java.util.List;

public class WifiListAdapter extends BaseAdapter {

    private List<WifiConnectedModel.WIFIItemBean> list;
    private Context mContext;

    public WifiListAdapter(Context context, List<WifiConnectedModel.WIFIItemBean> list) {
        this.mContext = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyView holder;
        // Recycled views already carry a MyView tag, so only new rows inflate the layout and look
        // up wifi_name_tv.
        if (view == null) {
            view = View.inflate(mContext, R.layout.command_wifi_list_item, null);
            holder = new MyView();
            holder.wifi_name_tv = view.findViewById(R.id.wifi_name_tv);
            view.setTag(holder);
        } else {
            holder = (MyView) view.getTag();
        }
        holder.wifi_name_tv.setText(list.get(i).WifiName);

        return view;
    }

    static class MyView {
        TextView wifi_name_tv;
    }
}
