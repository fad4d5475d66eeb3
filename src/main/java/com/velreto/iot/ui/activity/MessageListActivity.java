/*
 * Shows the SMS list fetched for one sender number and watch serial, and deletes the messages the
 * user picks. initView reads both intent extras and hands the row list to the adapter. The toolbar
 * right text switches between browse and delete mode, and deleteSms sends the selected ids and
 * then reloads through getData. The adapter and this activity share deleteFilePositionList and the
 * adapter's isShowDelete flag, and setDeleteMode keeps the two in step.
 */
package com.velreto.iot.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreto.iot.R;
import com.velreto.iot.adapter.MessageListAdapter;
import com.velreto.iot.model.DeleteSmsRequestModel;
import com.velreto.iot.model.MessageListModel;
import com.velreto.iot.model.MessageListRequestModel;
import com.velreto.iot.model.StateModel;
import com.velreto.iot.net.JsonCallback;
import com.velreto.iot.net.NetApi;
import com.velreto.iot.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 手表短信列表 (one watch's SMS). The right text enters delete mode; in delete mode it deletes the
 * selected rows (selection kept by MessageListAdapter in deleteFilePositionList, by SMSID), or
 * leaves delete mode when none is selected.
 */
public class MessageListActivity extends XActivity {
    /**
     * Public so the adapter can add and remove ids as rows are ticked; it is emptied only when
     * delete mode is left.
     */
    public List<String> deleteFilePositionList = new ArrayList<>();//选中要删除的短信SMSID
    public TextView rightText;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and then followed
     * by notifyDataSetChanged rather than replaced.
     */
    private List<MessageListModel.ItemsBean> list = new ArrayList<>();
    private MessageListAdapter messageListAdapter;
    private ProgressView progressView;
    private String fromPhoneNum;
    private String serialNumber;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recycler;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return "短信";
    }

    @Override
    protected void initView() {
        progressView = new ProgressView(this);
        // Either extra may be absent; a null value is then left out of both requests instead of
        // being copied in.
        fromPhoneNum = getIntent().getStringExtra("FromPhoneNum");
        serialNumber = getIntent().getStringExtra("SerialNumber");
        rightText = getToolbarRightText();
        rightText.setText(R.string.App_Delete);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageListAdapter = new MessageListAdapter(R.layout.message_list_item, list, this);
        recyclerView.setAdapter(messageListAdapter);
    }

    @Override
    protected void initListener() {
        // rightText is set in initView, so this listener can only be attached after initView has
        // run.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap moves one step: from browse to delete mode; from delete mode with
                // nothing ticked back to browse; from delete mode with ticks to sending the
                // delete.
                if (!messageListAdapter.isShowDelete) {//进入删除模式
                    setDeleteMode(true);
                } else if (deleteFilePositionList.isEmpty()) {//未选中, 退出删除模式
                    setDeleteMode(false);
                } else {
                    deleteSms();
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getData();
    }

    private void setDeleteMode(boolean show) {
        if (!show) {
            deleteFilePositionList.clear();
        }
        messageListAdapter.isShowDelete = show;
        // In delete mode the same text reads Cancel, because a tap with nothing selected leaves
        // the mode.
        rightText.setText(show ? R.string.App_Cancel : R.string.App_Delete);
        // A full refresh, so every row shows or hides its selection control.
        messageListAdapter.notifyDataSetChanged();
    }

    private void getData() {
        MessageListRequestModel messageListRequestModel = new MessageListRequestModel();
        if (fromPhoneNum != null) {
            messageListRequestModel.FromPhoneNum = fromPhoneNum;
        }
        if (serialNumber != null) {
            messageListRequestModel.SerialNumber = serialNumber;
        }
        progressView.show();
        NetApi.MessageList(messageListRequestModel, new JsonCallback<MessageListModel>() {
            @Override
            public void onResponse(MessageListModel response, int id) {
                if (response.State == 0) {
                    progressView.hide();
                    // Clearing before adding makes each load replace the rows; a null Items gives
                    // an empty list.
                    list.clear();
                    if (response.Items != null) {
                        list.addAll(response.Items);
                    }
                    messageListAdapter.notifyDataSetChanged();
                } else {
                    // On a non-zero State the old rows stay on screen.
                    progressView.failed(response.Message);
                }
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError();
            }
        });
    }

    private void deleteSms() {
        DeleteSmsRequestModel deleteSmsRequestModel = new DeleteSmsRequestModel();
        // The ids are sent as one comma-separated string, e.g. selected "12" and "15" become
        // "12,15".
        deleteSmsRequestModel.Ids = TextUtils.join(",", deleteFilePositionList);
        if (fromPhoneNum != null) {
            deleteSmsRequestModel.PhoneNum = fromPhoneNum;
        }
        progressView.show();
        NetApi.DeleteSms(deleteSmsRequestModel, new JsonCallback<StateModel>() {
            @Override
            public void onResponse(StateModel response, int id) {
                if (response.State == 0) {
                    progressView.hide();
                    // Leaving delete mode clears the ticked ids before getData reloads, so no kept
                    // id points at a deleted row.
                    setDeleteMode(false);
                    getData();
                } else {
                    // On failure the mode and the selection stay, so another tap retries the same
                    // delete.
                    progressView.failed(response.Message);
                }
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError();
            }
        });
    }
}
