/*
 * Binds command items into BaseQuickAdapter rows whose layout id comes from the caller; convert
 * writes each item's Name into command_name_tv, so that layout must contain this view.
 */
package com.velreto.iot.adapter;

import com.velreto.iot.R;
import com.velreto.iot.model.CommandListReturnModel;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

/**
 * 功能页指令列表：每行显示指令名称（Name）。
 */
public class CommandListAdapter extends BaseQuickAdapter<CommandListReturnModel.ItemsBean> {

    public CommandListAdapter(int layoutResId, List<CommandListReturnModel.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommandListReturnModel.ItemsBean item) {
        helper.setText(R.id.command_name_tv, item.Name);
    }
}
