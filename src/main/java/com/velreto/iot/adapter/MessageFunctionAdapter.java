/*
 * Binds one row per device in the message list: it shows or hides the chat and call controls
 * according to codes in the device's HomeFx string, fills four sections (broadcast, SMS, family
 * group chat, one-to-one chat) from the device's message summaries, and sets click handlers that
 * open the matching screens. The call and video buttons set isVideoCall and then run call(), which
 * asks for microphone and camera permission, picks the device's third-party client ID and a
 * millisecond ticket, sends a command to the device through NetApi when the device's Functions
 * call for it, and then hands off to AudioAndVideo() to place the call. The call state lives in
 * adapter fields shared by all rows, so each call() run overwrites the values left by the one
 * before.
 */
package com.velreto.iot.adapter;

import android.Manifest;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.CircleImageView;
import com.blankj.utilcode.util.ToastUtils;
import com.velreto.iot.R;
import com.velreto.iot.model.DeviceListModel;
import com.velreto.iot.model.SendCommandModel;
import com.velreto.iot.model.StateModel;
import com.velreto.iot.net.JsonCallback;
import com.velreto.iot.net.NetApi;
import com.velreto.iot.ui.activity.HomeChatExpressionActivity;
import com.velreto.iot.ui.activity.MainActivity;
import com.velreto.iot.ui.activity.MessageActivity;
import com.velreto.iot.ui.activity.MessageListActivity;
import com.velreto.iot.ui.fragment.MessageListFragment;
import com.velreto.iot.utils.DeviceListUtil;
import com.velreto.iot.utils.ToolsClass;
import com.velreto.iot.view.ProgressView;
import com.bumptech.glide.Glide;
import com.juphoon.cloud.JCCall;
import com.juphoon.cloud.duo.helper.JCDuo;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.Date;
import java.util.List;

import okhttp3.Call;

import rx.functions.Action1;

public class MessageFunctionAdapter extends BaseQuickAdapter<DeviceListModel.ItemsBean> {

    private MessageListFragment fragment;
    private SharedPref globalVariablesp;
    private Context mContext;
    private ProgressView progressView;
    private int position = -1;
    /**
     * ThirdType and thirdID are reset by call() and then filled from the device's ThirdVideoList;
     * AudioAndVideo() reads ThirdType to choose the call path, so it must run after call() has set
     * them.
     */
    private int ThirdType = -1;
    private String thirdID = "";
    private String RoomId = "";
    /**
     * Millisecond timestamp taken in call(); the same value goes into the device command
     * parameters and into both strings of the call parameter, which ties the two together.
     */
    private Long ticket;
    /**
     * Set by the call or video button just before call(); it selects the last command parameter (1
     * for video, 0 for voice) and the video flag of the outgoing call.
     */
    private Boolean isVideoCall = true;
    private DeviceListUtil deviceListUtil;

    /**
     * The click handlers cast the context to MainActivity, so the adapter must be built with that
     * activity as its context; the fragment supplies the permission requester used by call().
     */
    public MessageFunctionAdapter(Context context, int layoutResId, List<DeviceListModel.ItemsBean> data, MessageListFragment fragment) {
        super(layoutResId, data);
        globalVariablesp = SharedPref.getInstance(context);
        mContext = context;
        this.fragment = fragment;
        deviceListUtil = new DeviceListUtil(context, true);
        progressView = new ProgressView(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DeviceListModel.ItemsBean item) {
        // The codes are matched as substrings. Chat and call controls appear only when HomeFx
        // contains 102, and inside that case 114 and 115 toggle the video and voice buttons
        // independently. Without 102 all four are hidden, so a recycled row never keeps another
        // device's buttons.
        if (item.HomeFx.contains("102")) {
            helper.setVisible(R.id.groupChatRelative, true);
            helper.setVisible(R.id.singleChatRelative, true);
            if (item.HomeFx.contains("114")) {
                helper.setVisible(R.id.videoImage, true);
            } else {
                helper.setVisible(R.id.videoImage, false);
            }
            if (item.HomeFx.contains("115")) {
                helper.setVisible(R.id.callImage, true);
            } else {
                helper.setVisible(R.id.callImage, false);
            }
        } else {
            helper.setVisible(R.id.groupChatRelative, false);
            helper.setVisible(R.id.singleChatRelative, false);
            helper.setVisible(R.id.videoImage, false);
            helper.setVisible(R.id.callImage, false);
        }

        // An empty nickname falls back to the serial number for every label in the row, including
        // the composed section titles.
        if (item.NickName.isEmpty()) {
            helper.setText(R.id.name_tv, item.SerialNumber);
            helper.setText(R.id.nameText, item.SerialNumber);
            helper.setText(R.id.broadcastText, item.SerialNumber + "的小广播");
            helper.setText(R.id.messageText, item.SerialNumber + "的手表短信");
            helper.setText(R.id.chatText, item.SerialNumber + "的家庭群聊");
        } else {
            helper.setText(R.id.name_tv, item.NickName);
            helper.setText(R.id.nameText, item.NickName);
            helper.setText(R.id.broadcastText, item.NickName + "的小广播");
            helper.setText(R.id.messageText, item.NickName + "的手表短信");
            helper.setText(R.id.chatText, item.NickName + "的家庭群聊");
        }

        // Each summary is routed by its Type to one section, and the first branch accepts two
        // Types. If a Type appears more than once, the later entry overwrites the earlier one's
        // texts.
        for (int i = 0; i < item.messageItemsBean.size(); i++) {
            if (item.messageItemsBean.get(i).Type.equals("ExceptionMessage/ExcdeptionListWhitoutCode") || item.messageItemsBean.get(i).Type.equals("AuthShare/RequestList")) {

                helper.setText(R.id.broadcastContentText, item.messageItemsBean.get(i).Content);
                // A time that contains this sentinel literal is shown blank instead of as a date;
                // every section uses the same rule.
                if (item.messageItemsBean.get(i).Time.contains("0001-01-01")) {
                    helper.setText(R.id.broadcastDateText, "");
                } else {
                    helper.setText(R.id.broadcastDateText, item.messageItemsBean.get(i).Time);
                }
                // The unread badge shows only for a count above zero and is hidden otherwise, so a
                // recycled row does not keep an old count.
                if (item.messageItemsBean.get(i).Unread > 0) {
                    helper.setVisible(R.id.broadcastUnreadText, true);
                    helper.setText(R.id.broadcastUnreadText, item.messageItemsBean.get(i).Unread + "");
                } else {
                    helper.setVisible(R.id.broadcastUnreadText, false);
                }
            } else if (item.messageItemsBean.get(i).Type.equals("SMS/GetCategoryList")) {

                helper.setText(R.id.messageContentText, item.messageItemsBean.get(i).Content);
                if (item.messageItemsBean.get(i).Time.contains("0001-01-01")) {
                    helper.setText(R.id.messageDateText, "");
                } else {
                    helper.setText(R.id.messageDateText, item.messageItemsBean.get(i).Time);
                }
                if (item.messageItemsBean.get(i).Unread > 0) {
                    helper.setVisible(R.id.messageUnreadText, true);
                    helper.setText(R.id.messageUnreadText, item.messageItemsBean.get(i).Unread + "");
                } else {
                    helper.setVisible(R.id.messageUnreadText, false);
                }
            } else if (item.messageItemsBean.get(i).Type.equals("Files/VoiceFileListByTime/Group")) {
                if (item.messageItemsBean.get(i).Time.contains("0001-01-01")) {
                    helper.setText(R.id.chatDateText, "");
                } else {
                    helper.setText(R.id.chatDateText, item.messageItemsBean.get(i).Time);
                }

                // MessageType 1 and 2 map to fixed voice and text labels, and any other value to
                // empty text.
                if (item.messageItemsBean.get(i).MessageType.equals("1")) {
                    helper.setText(R.id.chatContentText, "[语音]");
                } else if (item.messageItemsBean.get(i).MessageType.equals("2")) {
                    helper.setText(R.id.chatContentText, "[文字]");
                } else {
                    helper.setText(R.id.chatContentText, "");
                }

                // Checked after the MessageType label, so these two Content values replace the
                // label just set.
                if (item.messageItemsBean.get(i).Content.equals("YdAuthorize")) {
                    helper.setText(R.id.chatContentText, "[邀请开通家庭云]");
                } else if (item.messageItemsBean.get(i).Content.equals("YdInviteUsers")) {
                    helper.setText(R.id.chatContentText, "[邀请加入家庭云]");
                }
                if (item.messageItemsBean.get(i).Unread > 0) {
                    helper.setVisible(R.id.groupChatUnreadText, true);
                    helper.setText(R.id.groupChatUnreadText, item.messageItemsBean.get(i).Unread + "");
                } else {
                    helper.setVisible(R.id.groupChatUnreadText, false);
                }
            } else if (item.messageItemsBean.get(i).Type.equals("Files/VoiceFileListByTime/Single")) {
                if (item.messageItemsBean.get(i).Time.contains("0001-01-01")) {
                    helper.setText(R.id.date_tv, "");
                } else {
                    helper.setText(R.id.date_tv, item.messageItemsBean.get(i).Time);
                }

                // Same labelling rules as the group chat section, written to the one-to-one chat
                // fields.
                if (item.messageItemsBean.get(i).MessageType.equals("1")) {
                    helper.setText(R.id.deviceContentText, "[语音]");
                } else if (item.messageItemsBean.get(i).MessageType.equals("2")) {
                    helper.setText(R.id.deviceContentText, "[文字]");
                } else {
                    helper.setText(R.id.deviceContentText, "");
                }

                if (item.messageItemsBean.get(i).Content.equals("YdAuthorize")) {
                    helper.setText(R.id.deviceContentText, "[邀请开通家庭云]");
                } else if (item.messageItemsBean.get(i).Content.equals("YdInviteUsers")) {
                    helper.setText(R.id.deviceContentText, "[邀请加入家庭云]");
                }
                if (item.messageItemsBean.get(i).Unread > 0) {
                    helper.setVisible(R.id.singleChatUnreadText, true);
                    helper.setText(R.id.singleChatUnreadText, item.messageItemsBean.get(i).Unread + "");
                } else {
                    helper.setVisible(R.id.singleChatUnreadText, false);
                }
            }
        }

        CircleImageView img = helper.getView(R.id.circle_img);
        // Glide shows the default head icon while loading and again if the load fails.
        Glide.with(mContext).load(item.Avatar).placeholder(R.mipmap.head_default_icon).error(R.mipmap.head_default_icon).skipMemoryCache(false).dontAnimate().into(img);

        helper.setOnClickListener(R.id.groupChatRelative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title;
                if (item.NickName.isEmpty()) {
                    title = item.SerialNumber + "的家庭群聊";
                } else {
                    title = item.NickName + "的家庭群聊";
                }
                // Mode 2 opens the chat screen as the family group chat; the single-chat handler
                // below passes mode 1 with the same device extras.
                Router.newIntent((MainActivity) mContext).to(HomeChatExpressionActivity.class).putInt("HomeChatExpressionActivity", 2).
                        putInt("jump_DeviceID", item.Id).
                        putString("jump_imei", item.SerialNumber).
                        putString("jump_title", title).
                        launch();
            }
        });

        helper.setOnClickListener(R.id.singleChatRelative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title;
                if (item.NickName.isEmpty()) {
                    title = item.SerialNumber;
                } else {
                    title = item.NickName;
                }
                // Here the title is the bare name, unlike the group chat title with its suffix.
                Router.newIntent((MainActivity) mContext).to(HomeChatExpressionActivity.class).putInt("HomeChatExpressionActivity", 1).
                        putInt("jump_DeviceID", item.Id).
                        putString("jump_imei", item.SerialNumber).
                        putString("jump_title", title).
                        launch();
            }
        });

        helper.setOnClickListener(R.id.alarmRelative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent((MainActivity) mContext).to(MessageActivity.class).putInt("jump", MessageActivity.FRAGMENT_INFO).launch();
            }
        });

        helper.setOnClickListener(R.id.messageRelative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent((MainActivity) mContext).to(MessageListActivity.class)
                        .putString("SerialNumber", item.SerialNumber)
                        .launch();
            }
        });

        helper.setOnClickListener(R.id.callImage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag must be set before call(), because call() and AudioAndVideo() read it
                // later, after the permission result arrives.
                isVideoCall = false;
                call(item);
            }
        });

        helper.setOnClickListener(R.id.videoImage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isVideoCall = true;
                call(item);
            }
        });


    }

    public void call(final DeviceListModel.ItemsBean item) {
        // Clearing these first means a device with an empty ThirdVideoList leaves thirdID empty
        // and ThirdType at -1, so AudioAndVideo() then does nothing.
        thirdID = "";
        ThirdType = -1;

        // The subscriber gets one combined result for both permissions; a refusal leads to the
        // settings dialog instead of a call.
        fragment.getRxPermissions().request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    // A device without IsNetCall gets no reaction once permission is granted.
                    if (item.IsNetCall) {
                        if (item.ThirdVideoList.size() > 0) {
                            // Each pass overwrites both fields, so the last entry in the list
                            // decides the client ID and type used.
                            for (int i = 0; i < item.ThirdVideoList.size(); i++) {
                                ThirdType = item.ThirdVideoList.get(i).ThirdType;
                                thirdID = item.ThirdVideoList.get(i).ClientId;
                            }
                        }
                        ticket = new Date().getTime();
                        // The stored third-party user name serves as the room ID sent to the
                        // device.
                        RoomId = globalVariablesp.getString("ThirdUserName", "");
                        // When Functions contains 9999, the device must first accept command 0315
                        // before the call is placed; otherwise the call starts at once.
                        if (item.Functions.contains("9999")) {
                            progressView.show();

                            SendCommandModel sendCommand = new SendCommandModel();
                            sendCommand.IsNewCmdFormat = 1;
                            sendCommand.UserId = globalVariablesp.getInt("UserId", -1);
                            sendCommand.CmdCode = "0315";
                            sendCommand.DeviceId = item.Id;
                            sendCommand.DeviceModel = item.TypeValue + "";
                            // Comma-separated ticket, room ID and media flag; for ticket 1234,
                            // room abc and a video call this is 1234,abc,1.
                            sendCommand.Params = ticket + "," + RoomId + "," + (isVideoCall ? "1" : "0");
                            NetApi.SendCommand(sendCommand, new JsonCallback<StateModel>() {
                                @Override
                                public void onFail(Call request, Exception e, int id) {
                                    progressView.failed(mContext.getString(R.string.App_Tips_NetWorkFailed));
                                }

                                @Override
                                public void onResponse(StateModel response, int id) {
                                    // Only State 0 goes on to the call; any other state shows the
                                    // server's message in the progress view, and no call is made.
                                    if (response.State == 0) {
                                        progressView.hide();
                                        AudioAndVideo(thirdID);
                                    } else {
                                        progressView.failed(response.Message);
                                    }
                                }
                            });
                        } else {
                            AudioAndVideo(thirdID);
                        }
                    }
                } else {
                    // Shown when a permission is refused; the positive button opens the app's
                    // system settings, and the negative button has no action of its own.
                    new MaterialDialog.Builder(mContext)
                            .title("温馨提示")
                            .content("在设置-应用-海宝贝-权限中开启摄像头、麦克风权限，以正常使用音视频通话功能")
                            .positiveText("前往设置")
                            .positiveColor(mContext.getResources().getColor(R.color.colorPrimary))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    ToolsClass.goToSettings(mContext);
                                }
                            })
                            .negativeText("我知道了")
                            .negativeColor(mContext.getResources().getColor(R.color.color_black))
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            }).show();
                }
            }
        });
    }

    /**
     * Reads ThirdType, isVideoCall and ticket from the fields filled by call(), so it only makes
     * sense after call(). The parameter shadows the field of the same name, and callers pass that
     * field.
     */
    public void AudioAndVideo(String thirdID) {
        // Type 3 only warns when no client ID was found and places no call; types other than 3 and
        // 4 do nothing.
        if (ThirdType == 3) {
            if (thirdID.equals("")) {
                ToastUtils.showLong("该设备未注册融云");
            }
        } else if (ThirdType == 4) {
            // A stored TypeValue of 1106 selects a 90-degree video angle; every other value,
            // including a missing one (-1), passes -1.
            if (globalVariablesp.getInt("TypeValue", -1) == 1106) {
                new JCDuo().setVideoAngle(90);
            } else {
                new JCDuo().setVideoAngle(-1);
            }
            new JCDuo().setVideoMode(globalVariablesp.getInt("VideoMode", -1));
            // The ticket string is passed twice in the call parameter, matching the ticket sent
            // earlier in the device command; IsDial is then stored as true in shared preferences.
            new JCDuo().getCall().call(thirdID, isVideoCall, new JCCall.CallParam(ticket + "", ticket + ""));
            globalVariablesp.putBoolean("IsDial", true);
        }
    }
}
