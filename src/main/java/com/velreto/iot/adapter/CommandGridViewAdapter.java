/*
 * Supplies command items to a grid, one cell per item. Cells are inflated only when no recycled
 * view is offered, and each shows the item's Name. The adapter keeps the caller's list reference
 * rather than a copy, so callers show new data through updateListView, which swaps the reference
 * and triggers a redraw.
 */
package com.velreto.iot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velreto.iot.R;
import com.velreto.iot.model.CommandListReturnModel;

import java.util.List;

/**
 * 功能页指令宫格：每格显示指令名称（Name）。
 */
public class CommandGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<CommandListReturnModel.ItemsBean> list;

    public CommandGridViewAdapter(Context context, List<CommandListReturnModel.ItemsBean> list) {
        this.mContext = context;
        this.list = list;
    }

    /** 替换数据并刷新。 */
    public void updateListView(List<CommandListReturnModel.ItemsBean> list) {
        // Only the reference is replaced; edits made later to the passed list show up only after
        // another notifyDataSetChanged.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid can be built before data arrives; getItem and
        // getView are then never called.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing false for attachToRoot leaves adding the cell to the AdapterView, which does
            // not allow the child to be attached here.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.command_grid_item, parent, false);
        }
        TextView nameTv = convertView.findViewById(R.id.command_name_tv);
        nameTv.setText(list.get(position).Name);
        return convertView;
    }
}
