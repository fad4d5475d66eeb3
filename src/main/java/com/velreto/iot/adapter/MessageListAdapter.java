/*
 * Binds SMS rows and handles multi-select deletion. The selected SMS IDs live in the owning
 * activity's deleteFilePositionList, and each row mirrors that list into its isDelete flag and
 * check icon. Row taps toggle selection only while isShowDelete is true, and the activity's
 * right-hand text switches between cancel and delete depending on whether anything is selected.
 */
package com.velreto.iot.adapter;

import android.view.View;

import com.velreto.iot.R;
import com.velreto.iot.model.MessageListModel;
import com.velreto.iot.ui.activity.MessageListActivity;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageListModel.ItemsBean> {
    public boolean isShowDelete = false;
    private MessageListActivity messageListActivity;


    public MessageListAdapter(int layoutResId, List<MessageListModel.ItemsBean> data, MessageListActivity messageListActivity) {
        super(layoutResId, data);
        this.messageListActivity = messageListActivity;

    }

    @Override
    protected void convert(final BaseViewHolder helper, final MessageListModel.ItemsBean item) {
        helper.setText(R.id.Number_TextView, item.FromPhoneNumber);
        helper.setText(R.id.Time_TextView, item.AddTime);
        helper.setText(R.id.Content_TextView, item.SMSBody);

        // The delete icon shows only in delete mode; outside it, taps on the row are ignored.
        if (isShowDelete) {
            helper.setVisible(R.id.delete_img, true);
        } else {
            helper.setVisible(R.id.delete_img, false);
        }

        // Selection is rebuilt from the shared list on every bind because rows are recycled, and
        // the list, not the view, holds which IDs are chosen.
        if (messageListActivity.deleteFilePositionList.contains(String.valueOf(item.SMSID))) {
            item.isDelete = true;
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_selected);
        } else {
            item.isDelete = false;
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_noseleted);
        }

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowDelete) {
                    click(helper, item);
                }
            }
        });
    }

    private void click(BaseViewHolder helper, MessageListModel.ItemsBean item) {
        // Toggling flips the flag and then adds or removes the ID as a string, so SMSID 42 is
        // stored as "42". Passing a String makes List.remove use the object overload, not the
        // index one.
        item.isDelete = !item.isDelete;
        if (item.isDelete) {
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_selected);
            messageListActivity.deleteFilePositionList.add(String.valueOf(item.SMSID));
        } else {
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_noseleted);
            messageListActivity.deleteFilePositionList.remove(String.valueOf(item.SMSID));
        }

        // An empty selection turns the action into cancel; one or more selected IDs turn it into
        // delete.
        if (messageListActivity.deleteFilePositionList.isEmpty()) {
            messageListActivity.rightText.setText(R.string.App_Cancel);
        } else {
            messageListActivity.rightText.setText(R.string.App_Delete);
        }
    }
}
