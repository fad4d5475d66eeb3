/*
 * Shows the current device's header (avatar, name, online state, battery) above three grids of
 * device commands, and sends each tapped command to the screen or action that handles it. getData
 * asks the server for the command list of the device Id stored in SharedPref; its reply refills
 * commandList, and getHealthList splits that list by SMSType into the health, watch-management and
 * function-setting lists behind the grids. refreshDeviceInfo must have stored currentDeviceModel
 * before getHealthList builds anything. The two call paths check permissions, may first send
 * command 0315 to the device, and then dial through the Juphoon SDK in AudioAndVideo. Much of the
 * shared state lives in SharedPref keys such as Id, ThirdType, HomeFx, Functions, CmdCode and
 * Params.
 */
package com.velreto.iot.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.CircleImageView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velreto.iot.R;
import com.velreto.iot.adapter.CommandGridViewAdapter;
import com.velreto.iot.adapter.CommandListAdapter;
import com.velreto.iot.event.MessageUnreadEvent;
import com.velreto.iot.model.AlarmWatchesModel;
import com.velreto.iot.model.AppManageModel;
import com.velreto.iot.model.ClassTimeModel;
import com.velreto.iot.model.CommandListRequestModel;
import com.velreto.iot.model.CommandListReturnModel;
import com.velreto.iot.model.DeviceListModel;
import com.velreto.iot.model.HealthInfoModle;
import com.velreto.iot.model.HeartRateIntervalModel;
import com.velreto.iot.model.HeartRateSettingModel;
import com.velreto.iot.model.PhoneBookModel;
import com.velreto.iot.model.SOSModel;
import com.velreto.iot.model.SedentaryModel;
import com.velreto.iot.model.SendCommandModel;
import com.velreto.iot.model.StateModel;
import com.velreto.iot.model.TemperatureModel;
import com.velreto.iot.model.UpgradeModel;
import com.velreto.iot.net.JsonCallback;
import com.velreto.iot.net.NetApi;
import com.velreto.iot.ui.activity.AddDviceActivity;
import com.velreto.iot.ui.activity.ChangeMasterUserActivity;
import com.velreto.iot.ui.activity.CommandSendSMSActivity;
import com.velreto.iot.ui.activity.CommandUpgradeActivity;
import com.velreto.iot.ui.activity.CommandUpgradeSettingActivity;
import com.velreto.iot.ui.activity.Command_APN_Activity;
import com.velreto.iot.ui.activity.Command_AlarmWatchList_Activity;
import com.velreto.iot.ui.activity.Command_AppManageList_Activity;
import com.velreto.iot.ui.activity.Command_ClassTimeList_Activity;
import com.velreto.iot.ui.activity.Command_FamilyNumber_Activity;
import com.velreto.iot.ui.activity.Command_HeartRateInterval_Activity;
import com.velreto.iot.ui.activity.Command_HeartRateSetting_Activity;
import com.velreto.iot.ui.activity.Command_LanguageTimeZone_Activity;
import com.velreto.iot.ui.activity.Command_PhoneBookList_Activity;
import com.velreto.iot.ui.activity.Command_RewardSafflower_Activity;
import com.velreto.iot.ui.activity.Command_SOSNumber_Activity;
import com.velreto.iot.ui.activity.Command_Sedentary_Activity;
import com.velreto.iot.ui.activity.Command_SeekBarSwitch_Activity;
import com.velreto.iot.ui.activity.Command_SetNumber_Activity;
import com.velreto.iot.ui.activity.Command_SetSwitchInterval_Activity;
import com.velreto.iot.ui.activity.Command_SetSwitch_Activity;
import com.velreto.iot.ui.activity.Command_SetTips_Activity;
import com.velreto.iot.ui.activity.Command_StepTimeList_Activity;
import com.velreto.iot.ui.activity.Command_TemperatureList_Activity;
import com.velreto.iot.ui.activity.Command_TextPush_Activity;
import com.velreto.iot.ui.activity.Command_TimeInterval_Activity;
import com.velreto.iot.ui.activity.Command_TimeSwitch_Activity;
import com.velreto.iot.ui.activity.Command_WIFI_Activity;
import com.velreto.iot.ui.activity.Command_tempertimenew;
import com.velreto.iot.ui.activity.DeviceInfoActivity;
import com.velreto.iot.ui.activity.DeviceListActivity;
import com.velreto.iot.ui.activity.HealthActivity;
import com.velreto.iot.ui.activity.HealthFunctionActivity;
import com.velreto.iot.ui.activity.HealthSleepNewActivity;
import com.velreto.iot.ui.activity.HealthStepActivity;
import com.velreto.iot.ui.activity.MainActivity;
import com.velreto.iot.ui.activity.PhotoListActivity;
import com.velreto.iot.ui.activity.QrCodeActivity;
import com.velreto.iot.ui.activity.ScheduleActivity;
import com.velreto.iot.ui.activity.TypeSelectActivity;
import com.velreto.iot.ui.activity.WebViewActivity;
import com.velreto.iot.utils.CaseData;
import com.velreto.iot.utils.DeviceListUtil;
import com.velreto.iot.utils.DialogUtil;
import com.velreto.iot.utils.ToolsClass;
import com.velreto.iot.view.MyGridView;
import com.velreto.iot.view.ProgressView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.juphoon.cloud.JCCall;
import com.juphoon.cloud.duo.helper.JCDuo;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Expects MainActivity as its host: several handlers cast getActivity() to it to reach its bottom
 * bar, photo panel and timer. Views come from fragment_function through ButterKnife bindings.
 */
public class FunctionFragment extends XFragment {
    @BindView(R.id.header_img)
    CircleImageView header_img;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.status_iv)
    ImageView status_iv;
    @BindView(R.id.electricity_iv)
    ImageView electricity_iv;
    @BindView(R.id.electricity_tv)
    TextView electricity_tv;
    @BindView(R.id.healthGridView)
    MyGridView healthGridView;
    @BindView(R.id.healthLinear)
    LinearLayout healthLinear;
    @BindView(R.id.functionSettingGridView)
    MyGridView functionSettingGridView;
    @BindView(R.id.functionSettingLinear)
    LinearLayout functionSettingLinear;
    @BindView(R.id.watchManageGridView)
    MyGridView watchManageGridView;
    @BindView(R.id.watchManageLinear)
    LinearLayout watchManageLinear;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;
    private ProgressView progressView;
    private Subscription unreadSubscription;   // released in onDestroyView
    @BindView(R.id.weChatText)
    TextView weChatText;
    @BindView(R.id.videoText)
    TextView videoText;
    @BindView(R.id.callText)
    TextView callText;
    @BindView(R.id.codeText)
    TextView codeText;
    private SharedPref sp;
    /**
     * Null until refreshDeviceInfo receives a device. While it is null, getHealthList leaves the
     * grids as they are and the unbind button does nothing.
     */
    private DeviceListModel.ItemsBean currentDeviceModel = null;
    private CommandListAdapter commandListAdapter;
    /**
     * Full command list for the current device: the album entry when HomeFx allows it, followed by
     * the server items. The same list instance backs the RecyclerView adapter, so every change to
     * it is followed by commandListAdapter.notifyDataSetChanged(). It is also the source that
     * getHealthList splits into the three grid lists.
     */
    List<CommandListReturnModel.ItemsBean> commandList = new ArrayList<>();
    /**
     * The three grid lists are derived from commandList and are cleared and refilled together by
     * getHealthList. They hold the same ItemsBean objects as commandList, not copies, plus the
     * synthetic health entry in healthList.
     */
    List<CommandListReturnModel.ItemsBean> healthList = new ArrayList<>();
    List<CommandListReturnModel.ItemsBean> functionCommandList = new ArrayList<>();
    List<CommandListReturnModel.ItemsBean> watchManageList = new ArrayList<>();
    /**
     * Replaced in getData before each request, which fills it with the current token and device
     * Id.
     */
    CommandListRequestModel commandListRequestModel = new CommandListRequestModel();
    /**
     * Each adapter is bound to its own grid list and is handed that list again through
     * updateListView after every rebuild.
     */
    private CommandGridViewAdapter healthGridViewAdapter, functionGridViewAdapter, watchManageGridViewAdapter;
    private DeviceListUtil deviceListUtil;
    /**
     * Read at init and again on each getData, so a device switch takes effect on the next load;
     * only the values 3 and 4 make AudioAndVideo do anything.
     */
    private Integer ThirdType = -1;//设备厂商代码(3=融云,4=菊风)
    private String commandName = "";
    private DialogUtil dialogUtil;
    /**
     * The video button and command 114 set this to true, and command 115 sets it to false. It
     * selects the call type and becomes the trailing 1 or 0 of the 0315 Params.
     */
    private Boolean isVideoCall = true;//是否是视频通话
    /**
     * Read from the ThirdUserName key just before a call and sent as the middle field of the 0315
     * Params.
     */
    private String RoomId = "";
    /**
     * Current time in milliseconds, taken once per call attempt. The same value goes into the 0315
     * Params and into both strings of the CallParam in AudioAndVideo, so the command and the call
     * carry matching values.
     */
    private Long ticket;
    /**
     * Copy of the Functions key. A call sends command 0315 first only when this text contains
     * 9999.
     */
    private String functionsStr;
    /**
     * Copy of the HomeFx key, refreshed by getHomeFx on each load.
     */
    private String homeFx;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_function;
    }

    @Override
    public void initView() {
    }

    /**
     * Returning null means this fragment has no presenter; network work goes straight through
     * NetApi and DeviceListUtil.
     */
    @Override
    public Object newP() {
        return null;
    }

    /**
     * Sets up what the other methods rely on. sp, dialogUtil, deviceListUtil and progressView must
     * exist before any handler or load uses them, and the adapters must exist before getHealthList
     * calls updateListView.
     */
    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
        dialogUtil = new DialogUtil();
        deviceListUtil = new DeviceListUtil(context);
        ThirdType = sp.getInt("ThirdType", -1);
        progressView = new ProgressView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter keeps the commandList reference, so the later clear and addAll calls show up
        // after notifyDataSetChanged without replacing the adapter.
        commandListAdapter = new CommandListAdapter(R.layout.activity_command_list_item, commandList);
        recyclerView.setAdapter(commandListAdapter);

        healthGridViewAdapter = new CommandGridViewAdapter(context, healthList);
        healthGridView.setAdapter(healthGridViewAdapter);
        // Each grid's listener passes its own list, so the clicked position is looked up in the
        // list that grid shows; passing another list would open the wrong command.
        healthGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickItem(position, healthList);
            }
        });

        functionGridViewAdapter = new CommandGridViewAdapter(context, functionCommandList);
        functionSettingGridView.setAdapter(functionGridViewAdapter);
        functionSettingGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickItem(position, functionCommandList);
            }
        });

        watchManageGridViewAdapter = new CommandGridViewAdapter(context, watchManageList);
        watchManageGridView.setAdapter(watchManageGridViewAdapter);
        watchManageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickItem(position, watchManageList);
            }
        });
    }

    /**
     * Puts the album entry (Code 107) into commandList when the stored HomeFx text contains 107,
     * and shows the video button only when it contains 114. getData calls this right after
     * commandList.clear() and before adding the server items, so the album entry comes first and
     * is not duplicated across reloads.
     */
    public void getHomeFx() {
        homeFx = sp.getString("HomeFx", "");
        // A new item is created on each call, so reloads never put one object into the list twice.
        CommandListReturnModel.ItemsBean model = new CommandListReturnModel.ItemsBean();
        if (homeFx.contains("107")) {
            model.Code = "107";//相册
            model.Name = getString(R.string.App_Album);
            commandList.add(model);
        }
        if (homeFx.contains("114")) {
            videoText.setVisibility(View.VISIBLE);
        } else {
            videoText.setVisibility(View.GONE);
        }
    }

    /**
     * On a MessageUnreadEvent with flag COMMAND, the saved Params is copied into the CmdValue of every
     * command whose Code equals the saved CmdCode. The grids are then rebuilt, so the next tap
     * opens with the new value. Other flags are ignored, and so is every event once the page is
     * detached. Each view subscribes here and unsubscribes in onDestroyView.
     */
    @Override
    public void initListener() {
        unreadSubscription = BusProvider.getBus().toObservable(MessageUnreadEvent.class)
                .subscribe(new Action1<MessageUnreadEvent>() {
                    @Override
                    public void call(MessageUnreadEvent messageUnreadEvent) {
                        // The isAdded() check matters because getHealthList may call getString and
                        // touches bound views, which need an attached fragment.
                        if (messageUnreadEvent.getFlag() == MessageUnreadEvent.COMMAND && isAdded()) {
                            for (CommandListReturnModel.ItemsBean item : commandList) {
                                // The code and value come from SharedPref, not from the event, so
                                // whatever posts the COMMAND event must save CmdCode and Params
                                // first. Items are changed in place, and the grid lists hold the
                                // same objects, so they pick up the new CmdValue after the
                                // rebuild.
                                if (item.Code.equals(sp.getString("CmdCode", ""))) {
                                    item.CmdValue = sp.getString("Params", "");
                                }
                            }
                            getHealthList();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unreadSubscription.unsubscribe();
    }

    /**
     * Places the audio or video call once the device side is ready. With ThirdType 3 it only
     * checks that a registration id is stored under "Third_RongID" plus the device Id, and shows a
     * toast when that id is empty; no call starts on that path. With ThirdType 4 it configures and
     * dials through JCDuo. Any other ThirdType does nothing. Callers set isVideoCall and ticket
     * first.
     */
    public void AudioAndVideo() {
        if (ThirdType == 3) {
            // The key is built from the device Id: with Id 42 it reads "Third_RongID42", and with
            // no stored Id the default -1 gives "Third_RongID-1".
            if (sp.getString("Third_RongID" + sp.getInt("Id", -1), "").equals("")) {
                ToastUtils.showLong("该设备未注册融云");
            }
        } else if (ThirdType == 4) {
            // A device whose stored TypeValue is 1106 gets a video angle of 90; every other
            // device, including one with no TypeValue, gets -1.
            if (sp.getInt("TypeValue", -1) == 1106) {
                new JCDuo().setVideoAngle(90);
            } else {
                new JCDuo().setVideoAngle(-1);
            }
            // VideoMode falls back to -1 when nothing is stored.
            new JCDuo().setVideoMode(sp.getInt("VideoMode", -1));
            LogUtils.e("菊风呼叫");
            // The callee is the Juphoon id stored under "Third_JuphoonID" plus the device Id.
            // ticket is turned into text and used for both CallParam strings, so it must be set
            // before this runs, as both call paths do.
            new JCDuo().getCall().call(sp.getString("Third_JuphoonID" + sp.getInt("Id", -1), ""), isVideoCall, new JCCall.CallParam(ticket + "", ticket + ""));
            // IsDial is written as soon as the call request is issued, before any answer from the
            // callee.
            sp.putBoolean("IsDial", true);
        }
    }

    /**
     * Routes a tapped grid item by its Code through one long if-else chain, and the first matching
     * branch wins. The album code, the call codes and the synthetic health codes come first. Any
     * other item whose CmdValue contains http opens as a web page. The rest get a base Intent and
     * a screen per code, sometimes with CmdValue parsed into a list extra. A code that matches no
     * branch does nothing. position must be a valid index in list.
     */
    public void clickItem(int position, List<CommandListReturnModel.ItemsBean> list) {
        commandName = list.get(position).Name;
        if (list.get(position).Code.equals("107")) {//相册
            Router.newIntent(context).to(PhotoListActivity.class)
                    .putString("SerialNumber", sp.getString("SerialNumber", ""))
                    .launch();
        } else if (list.get(position).Code.equals("114") || list.get(position).Code.equals("115")) {
            // Code 114 is a video call and 115 a voice call. The choice is stored before the
            // permission prompt because the callback reads isVideoCall later.
            if (list.get(position).Code.equals("114")) {
                isVideoCall = true;
            } else {
                isVideoCall = false;
            }
            // All four permissions are requested together. When the result is not granted, the
            // callback returns and nothing else happens, with no message to the user, unlike the
            // video button, which explains how to enable them.
            getRxPermissions().request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (!granted) {// 未获取权限
                                return;
                            }
                            // With IsNetCall false or missing, the tap ends here and no call is
                            // made.
                            Boolean IsNetCall = sp.getBoolean("IsNetCall", false);
                            functionsStr = sp.getString("Functions", "");
                            if (IsNetCall) {
                                LogUtils.d("command", "functionsStr=" + functionsStr);
                                // Each attempt gets a fresh ticket and re-reads RoomId.
                                ticket = new Date().getTime();
                                RoomId = sp.getString("ThirdUserName", "");
                                // Devices whose Functions text contains 9999 first receive command
                                // 0315, and the call is placed only when the server answers State
                                // 0. Other devices are dialed directly.
                                if (functionsStr.contains("9999")) {
                                    SendCommandModel model = new SendCommandModel();
                                    model.IsNewCmdFormat = 1;
                                    model.UserId = sp.getInt("UserId", -1);
                                    model.CmdCode = "0315";
                                    model.DeviceId = sp.getInt("Id", -1);
                                    // On this path DeviceModel comes from the DeviceType string,
                                    // while the video button sends the TypeValue number as text.
                                    model.DeviceModel = sp.getString("DeviceType", "");
                                    // Params joins ticket, room and call type with commas: ticket
                                    // 1234, RoomId "room1" and a voice call give "1234,room1,0".
                                    model.Params = ticket + "," + RoomId + "," + (isVideoCall ? 1 : 0);
                                    NetApi.SendCommand(model, new JsonCallback<StateModel>() {
                                        @Override
                                        public void onFail(Call call, Exception e, int id) {
                                            // A network failure shows the error through
                                            // progressView, and no call is placed.
                                            progressView.failedNetError();
                                        }

                                        @Override
                                        public void onResponse(StateModel response, int id) {
                                            // Any State other than 0 shows the server's Message
                                            // and stops before dialing.
                                            if (response.State == 0) {
                                                AudioAndVideo();
                                            } else {
                                                progressView.failed(response.Message);
                                            }
                                        }
                                    });
                                } else {
                                    AudioAndVideo();
                                }
                            }
                        }
                    });
        } else if (list.get(position).Code.equals("health")) {
            // The health overview receives the whole current device model as a JSON string.
            Router.newIntent(context).to(HealthFunctionActivity.class)
                    .putString("DeviceModel", new Gson().toJson(currentDeviceModel))
                    .launch();
        } else if (list.get(position).Code.equals("healthStep")) {
            Router.newIntent(context).to(HealthStepActivity.class).launch();
        } else if (list.get(position).Code.equals("healthHR")) {
            // HealthActivity serves heart rate, blood pressure, blood oxygen and temperature. Mark
            // picks the metric, and each launch passes a new, empty HealthInfoModle.
            Router.newIntent(context).to(HealthActivity.class)
                    .putSerializable("HealthModel", new HealthInfoModle())
                    .putInt("Mark", HealthActivity.HEART_RATE)
                    .launch();
        } else if (list.get(position).Code.equals("healthBP")) {
            Router.newIntent(context).to(HealthActivity.class)
                    .putSerializable("HealthModel", new HealthInfoModle())
                    .putInt("Mark", HealthActivity.BLOOD_PRESSURE)
                    .launch();
        } else if (list.get(position).Code.equals("healthBO")) {
            Router.newIntent(context).to(HealthActivity.class)
                    .putSerializable("HealthModel", new HealthInfoModle())
                    .putInt("Mark", HealthActivity.BLOOD_OXYGEN)
                    .launch();
        } else if (list.get(position).Code.equals("healthTP")) {
            Router.newIntent(context).to(HealthActivity.class)
                    .putSerializable("HealthModel", new HealthInfoModle())
                    .putInt("Mark", HealthActivity.TEMPERATURE)
                    .launch();
        } else if (list.get(position).Code.equals("healthSleep")) {
            Router.newIntent(context).to(HealthSleepNewActivity.class).launch();
        } else {
            // This test runs before any remaining Code is checked. A CmdValue that contains http
            // anywhere opens WebViewActivity, with CmdValue as the URL and Name as the title,
            // whatever the Code is.
            if (list.get(position).CmdValue.contains("http")) {//CmdValue包含http时打开网页
                Router.newIntent(context).to(WebViewActivity.class)
                        .putString("URL", list.get(position).CmdValue)
                        .putString("TitleStr", list.get(position).Name)
                        .launch();
            } else {
                // These are the base extras that every command screen below receives; each branch
                // adds only its own list extra and the target class.
                Intent intent = new Intent();
                intent.putExtra("CmdValue", list.get(position).CmdValue);
                intent.putExtra("CmdName", list.get(position).Name);
                intent.putExtra("CmdCode", list.get(position).Code);
                intent.putExtra("Ctg", list.get(position).Ctg);
                intent.putExtra("SMSType", list.get(position).SMSType);
                intent.putExtra("SMSContent", list.get(position).SMSContent);
                // An empty CmdValue gives three blank SOSModels. A parsed list of zero, one or two
                // entries is padded with blanks up to three, so two stored numbers arrive as those
                // two plus one blank. A longer list is passed unchanged.
                if (list.get(position).Code.equals("0001")) {// SOS紧急号码 0001
                    List<SOSModel> SOSModelList = new ArrayList<>();
                    if (list.get(position).CmdValue.equals("")) {
                        SOSModelList.add(new SOSModel());
                        SOSModelList.add(new SOSModel());
                        SOSModelList.add(new SOSModel());
                    } else {
                        SOSModelList = new Gson().fromJson(list.get(position).CmdValue, new TypeToken<List<SOSModel>>() {
                        }.getType());
                        if (SOSModelList.size() == 0) {
                            SOSModelList.add(new SOSModel());
                            SOSModelList.add(new SOSModel());
                            SOSModelList.add(new SOSModel());
                        } else if (SOSModelList.size() == 1) {
                            SOSModelList.add(new SOSModel());
                            SOSModelList.add(new SOSModel());
                        } else if (SOSModelList.size() == 2) {
                            SOSModelList.add(new SOSModel());
                        }
                    }
                    intent.putExtra("SOSModelList", (Serializable) SOSModelList);
                    intent.setClass(context, Command_SOSNumber_Activity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("0003") ||// 计步间隔 0003
                        list.get(position).Code.equals("1012") ||// 免打扰 1012
                        list.get(position).Code.equals("0307") ||// 离线闹钟 0307
                        list.get(position).Code.equals("1508") ||// 静坐
                        list.get(position).Code.equals("9115") ||// 单次/定时拍照
                        list.get(position).Code.equals("9116") ||// 测米
                        list.get(position).Code.equals("4237") ||// 来电/SOS通话读取电子围栏
                        list.get(position).Code.equals("4238") ||// 相机
                        list.get(position).Code.equals("4239") ||// 静音
                        list.get(position).Code.equals("4240")) {// 来电铃声
                    // These ten codes share one interval screen and receive only the base extras,
                    // so CmdCode is what distinguishes them.
                    intent.setClass(context, Command_TimeInterval_Activity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("1516")) {// 文字通知
                    // The text-push screen gets only the base extras.
                    intent.setClass(context, Command_TextPush_Activity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("0009") || // Timer（定时器）0009
                        list.get(position).Code.equals("0084") ||// 遥控拍照
                        list.get(position).Code.equals("0072") ||// 紧急电话
                        list.get(position).Code.equals("9027") ||
                        list.get(position).Code.equals("9105") ||// Q9国外联网助手号码设置
                        list.get(position).Code.equals("6001") ||// 紧急天气预报震动
                        list.get(position).Code.equals("9107") ||// 微信，QQ推送
                        list.get(position).Code.equals("9108")) {// CW12电子围栏
                    // These eight codes open the number-setting screen with only the base extras.
                    intent.setClass(context, Command_SetNumber_Activity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("0052") ||// 重启设备 0052
                        list.get(position).Code.equals("0056") ||// 关机 0056
                        list.get(position).Code.equals("0079") ||
                        list.get(position).Code.equals("0087") ||// Reset（恢复出场设置）0087
                        list.get(position).Code.equals("9114") ||// 下拉状态栏
                        list.get(position).Code.equals("2807") ||
                        list.get(position).Code.equals("9203") ||// 修改高度
                        list.get(position).Code.equals("2006") ||
                        list.get(position).Code.equals("9601") ||// 防丢器--心跳发送间隔设置 0x9601
                        list.get(position).Code.equals("4231")||// 到期是否续费的通知开关
                        list.get(position).Code.equals("4232")||// 天气预报功能开关
                        list.get(position).Code.equals("4233")||// 查询二氧化碳浓度阈值范围
                        list.get(position).Code.equals("4235")||// 查询血氧饱和度检测参数
                        list.get(position).Code.equals("4236")||// 查询是否可以在使用过程中测量血氧
                        list.get(position).Code.equals("4243")||// 查询授时功能开关
                        list.get(position).Code.equals("4290")||// 查询智能心率测试的结果发送开关
                        list.get(position).Code.equals("9500")||// 设置手表是否开启查看相机功能
                        list.get(position).Code.equals("9730")||
                        list.get(position).Code.equals("9703")) {// 是否开启首次开机指引
                    // Every code in this group opens the same switch screen, again with only the
                    // base extras.
                    intent.setClass(context, Command_SetSwitch_Activity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("0124")) {// 语言选择  0124
                    intent.setClass(context, Command_LanguageTimeZone_Activity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("2815")) {// CW18/S2/CW20智能心率检测，发送两次测量结果 0x2815
                    // Code 2815 is parsed as a JSON list of HeartRateIntervalModel when CmdValue
                    // is not empty.
                    List<HeartRateIntervalModel> HeartRateIntervalList = new ArrayList<>();
                    if (!list.get(position).CmdValue.equals("")) {
                        // A JsonSyntaxException is caught and logged, so the assignment is skipped
                        // and the empty list created above remains.
                        try {
                            HeartRateIntervalList = new Gson().fromJson(list.get(position).CmdValue, new TypeToken<List<HeartRateIntervalModel>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    // An empty or unparsable CmdValue therefore ends up with one blank entry for
                    // the screen to edit.
                    if (HeartRateIntervalList.size() == 0) {
                        HeartRateIntervalList.add(new HeartRateIntervalModel());
                    }
                    intent.putExtra("HeartRateIntervalList", (Serializable) HeartRateIntervalList);
                    intent.setClass(context, Command_HeartRateInterval_Activity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("0125")) {// 红花数量  0125
                    intent.setClass(context, Command_RewardSafflower_Activity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("0314") ||// 心率设置 0314
                        list.get(position).Code.equals("9999")) {// CW18/CW20智能心率检测（动态心率），发送两次测量结果 0x9999
                    // Unlike 2815, only an empty CmdValue adds a blank entry here. A value that
                    // fails to parse is logged and leaves the list empty.
                    List<HeartRateSettingModel> HeartRateSettingList = new ArrayList<>();
                    if (list.get(position).CmdValue.equals("")) {
                        HeartRateSettingList.add(new HeartRateSettingModel());
                    } else {
                        try {
                            HeartRateSettingList = new Gson().fromJson(list.get(position).CmdValue, new TypeToken<List<HeartRateSettingModel>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    intent.putExtra("HeartRateSettingList", (Serializable) HeartRateSettingList);
                    intent.setClass(context, Command_HeartRateSetting_Activity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("0117") ||// 来电黑名单 0117
                        list.get(position).Code.equals("1107") ||// 开机动画 1107
                        list.get(position).Code.equals("9019") ||// 来电抑制
                        list.get(position).Code.equals("2812") ||// 查询老年守护健康上报间隔 0x2812
                        list.get(position).Code.equals("9106") ||// Q10上传位置
                        list.get(position).Code.equals("4242") ||// 查询课程时间段
                        list.get(position).Code.equals("9706") ||// 查询畅玩设置
                        list.get(position).Code.equals("9110")) {// 黑名单应用
                    // Eight codes share the class-time list screen. Code 4242 carries plain
                    // comma-separated times, and the others carry JSON. An empty CmdValue gives an
                    // empty list in either case.
                    List<ClassTimeModel> ClassTimeList = new ArrayList<>();
                    if (!list.get(position).CmdValue.equals("")) {
                        if (list.get(position).Code.equals("4242")) {
                            // 逗号分隔的HHmm时间，两两一组为开始和结束时间
                            String[] strings = list.get(position).CmdValue.split(",");
                            for (int i = 0; i < strings.length; i++) {
                                // (i + 1) % 2 == 0 holds at odd i, the second token of each pair,
                                // which also reads the token before it. "0800,0930,1400,1530"
                                // gives 08:00–09:30 at i = 1 and 14:00–15:30 at i = 3. An odd last
                                // token has no partner and is dropped.
                                if ((i + 1) % 2 == 0) {
                                    ClassTimeModel model = new ClassTimeModel();
                                    // Each token needs at least four characters. The first two
                                    // become the hours and the next two the minutes, and any
                                    // further characters are ignored.
                                    model.StartTime = strings[i - 1].substring(0, 2) + ":" + strings[i - 1].substring(2, 4);
                                    model.EndTime = strings[i].substring(0, 2) + ":" + strings[i].substring(2, 4);
                                    ClassTimeList.add(model);
                                }
                            }
                        } else {
                            // For the JSON codes, parse errors are caught and logged, which leaves
                            // the list empty.
                            try {
                                ClassTimeList = new Gson().fromJson(list.get(position).CmdValue, new TypeToken<List<ClassTimeModel>>() {
                                }.getType());
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    intent.putExtra("ClassTimeList", (Serializable) ClassTimeList);
                    intent.setClass(context, Command_ClassTimeList_Activity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("0120") ||// SOS模式选择 0120
                        list.get(position).Code.equals("0078") ||// 拍照模式选择 0078
                        list.get(position).Code.equals("1116") ||// 振动模式选择
                        list.get(position).Code.equals("9109") ||// Q10课程表选择
                        list.get(position).Code.equals("0305")) {// 振动模式设置
                    // These selection codes pass the raw CmdValue again under TypeStr, in addition
                    // to the base extras.
                    intent.putExtra("TypeStr", list.get(position).CmdValue);
                    intent.setClass(context, TypeSelectActivity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("0133") ||// 防丢器--开关灯
                        list.get(position).Code.equals("1106") ||// 隐藏图标
                        list.get(position).Code.equals("1315") ||// 联系人注册
                        list.get(position).Code.equals("0081") ||// 语言包 0081
                        list.get(position).Code.equals("0304") ||// 音量设置 0304
                        list.get(position).Code.equals("0142") ||// 远程锁屏 0142
                        list.get(position).Code.equals("4230") ||// 到期续费提示
                        list.get(position).Code.equals("4228") ||// 可视对讲功能 可视门铃功能
                        list.get(position).Code.equals("9016")) {// 设备名称修改
                    // The value is parsed as a JSON list of PhoneBookModel without padding, so an
                    // empty CmdValue gives an empty list.
                    List<PhoneBookModel> PhoneBookList = new ArrayList<>();
                    if (!list.get(position).CmdValue.equals("")) {
                        PhoneBookList = new Gson().fromJson(list.get(position).CmdValue, new TypeToken<List<PhoneBookModel>>() {
                        }.getType());
                    }
                    intent.putExtra("PhoneBookList", (Serializable) PhoneBookList);
                    intent.setClass(context, Command_PhoneBookList_Activity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("0031") ||// 关机闹钟 0031
                        list.get(position).Code.equals("0039") ||// 铃声类型设置 0039
                        list.get(position).Code.equals("0048") ||// 恢复出厂 0048
                        list.get(position).Code.equals("9012") ||// TP9课程表设置
                        list.get(position).Code.equals("9013") ||// Q9上学信息设置
                        list.get(position).Code.equals("9015") ||// I4 LED灯设置
                        list.get(position).Code.equals("9018") ||// 北斗储存量
                        list.get(position).Code.equals("0011") ||// 老年守护时区设置 0011
                        list.get(position).Code.equals("9102") ||// Q9运动记录储存
                        list.get(position).Code.equals("0010") ||// 验证挂失密码 设置挂失号码 0010
                        list.get(position).Code.equals("9111") ||// 设备报闹钟的方式
                        list.get(position).Code.equals("0308") ||// 防丢器提示闪灯
                        list.get(position).Code.equals("9510") ||// 查询人体中段
                        list.get(position).Code.equals("9511") ||// 查询环境中段
                        list.get(position).Code.equals("4253") ||// 设置耗材存储量
                        list.get(position).Code.equals("9202")) {// 多语言4G-GPS定位设备要求支持蓝牙
                    // These 16 codes open the tips screen with only the base extras.
                    intent.setClass(context, Command_SetTips_Activity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("1319")) {// SOS电话簿
                    // The family-number screen follows the SOS rule with PhoneBookModel entries.
                    // An empty CmdValue gives three blanks, and shorter parsed lists are padded
                    // with blanks up to three.
                    List<PhoneBookModel> PhoneBookList = new ArrayList<>();
                    if (list.get(position).CmdValue.equals("")) {
                        PhoneBookList.add(new PhoneBookModel());
                        PhoneBookList.add(new PhoneBookModel());
                        PhoneBookList.add(new PhoneBookModel());
                    } else {
                        PhoneBookList = new Gson().fromJson(list.get(position).CmdValue, new TypeToken<List<PhoneBookModel>>() {
                        }.getType());
                        if (PhoneBookList.size() == 0) {
                            PhoneBookList.add(new PhoneBookModel());
                            PhoneBookList.add(new PhoneBookModel());
                            PhoneBookList.add(new PhoneBookModel());
                        } else if (PhoneBookList.size() == 1) {
                            PhoneBookList.add(new PhoneBookModel());
                            PhoneBookList.add(new PhoneBookModel());
                        } else if (PhoneBookList.size() == 2) {
                            PhoneBookList.add(new PhoneBookModel());
                        }
                    }
                    intent.putExtra("PhoneBookList", (Serializable) PhoneBookList);
                    intent.setClass(context, Command_FamilyNumber_Activity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("9017") ||// Q7闹钟
                        list.get(position).Code.equals("0116") ||// C30运动课间设置
                        list.get(position).Code.equals("0057") ||// 采食时间设置 0057
                        list.get(position).Code.equals("0146") ||// 时令提醒
                        list.get(position).Code.equals("0302") ||// 闹钟设置 0302
                        list.get(position).Code.equals("9602") ||// 防丢器---静音铃声查询、设置 0x9602
                        list.get(position).Code.equals("9603") ||// 防丢器---个性铃声查询、设置 0x9603
                        list.get(position).Code.equals("9604") ||// 防丢器---在线断开铃声查询、设置 0x9604
                        list.get(position).Code.equals("9605")) {// 防丢器---记录、查询、删除 0x9605

                    // Alarm-style settings parse CmdValue as a JSON list of AlarmWatchesModel, and
                    // an empty CmdValue gives an empty list.
                    List<AlarmWatchesModel> AlarmWatchsList = new ArrayList<>();
                    if (!list.get(position).CmdValue.equals("")) {
                        AlarmWatchsList = new Gson().fromJson(list.get(position).CmdValue, new TypeToken<List<AlarmWatchesModel>>() {
                        }.getType());
                    }
                    intent.putExtra("AlarmWatchsList", (Serializable) AlarmWatchsList);
                    intent.setClass(context, Command_AlarmWatchList_Activity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("9112")) {// 45B查看定时温度测量的结果
                    // Temperature results arrive as a JSON list of TemperatureModel, or an empty
                    // list when CmdValue is empty.
                    List<TemperatureModel> TemperatureList = new ArrayList<>();
                    if (!list.get(position).CmdValue.equals("")){
                        TemperatureList = new Gson().fromJson(list.get(position).CmdValue, new TypeToken<List<TemperatureModel>>(){}.getType());
                    }
                    intent.putExtra("TemperatureList", (Serializable) TemperatureList);
                    intent.setClass(context, Command_TemperatureList_Activity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("9101")) {//Q9APN参数设置
                    // The APN screen and the WIFI screen below get only the base extras.
                    intent.setClass(context, Command_APN_Activity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("4018")) {// CW19，查询、设备设置可连接的2.4g 5g wifi列表
                    intent.setClass(context, Command_WIFI_Activity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("9036")) {// 查询是否开启24小时在线功能
                    // No screen opens for 9036. The command is sent at once through
                    // DeviceListUtil, with the stored ThirdUserName as its second argument.
                    deviceListUtil.sendCommand(list.get(position).Code, sp.getString("ThirdUserName", ""));
                } else if (list.get(position).Code.equals("2755")) {//设置静默类型
                    // Code 2755 reuses the ClassTimeModel JSON format but opens the step-time list
                    // screen. Parse errors are logged and leave an empty list.
                    intent.setClass(context, Command_StepTimeList_Activity.class);
                    List<ClassTimeModel> ClassTimeList = new ArrayList<>();
                    if (!list.get(position).CmdValue.equals("")) {
                        try {
                            ClassTimeList = new Gson().fromJson(list.get(position).CmdValue, new TypeToken<List<ClassTimeModel>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    intent.putExtra("ClassTimeList", (Serializable) ClassTimeList);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("9113")) {//45B设置温度测量参数
                    intent.setClass(context, Command_tempertimenew.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("9300")) {//设备升级设置
                    // The 9300 CmdValue is four comma-separated fields in fixed order. "a,b,1,0"
                    // gives currentVersion a, latestVersion b, downLoadSwitch 1 and
                    // downLoadCheckBox 0. An empty CmdValue sends a blank UpgradeModel, and missing
                    // or empty trailing fields stay empty.
                    UpgradeModel model = new UpgradeModel();
                    if (!list.get(position).CmdValue.isEmpty()) {
                        // The appended commas, together with limit -1, make sure indexes 0 to 3
                        // exist. "a,b" becomes "a,b,,," and splits into a, b and three empty
                        // strings, so strings[3] is empty rather than out of range. Without -1,
                        // split would drop those trailing empty strings.
                        String[] strings = (list.get(position).CmdValue + ",,,").split(",", -1);
                        model.currentVersion = strings[0];
                        model.latestVersion = strings[1];
                        model.downLoadSwitch = strings[2];
                        model.downLoadCheckBox = strings[3];
                    }
                    intent.putExtra("UpgradeModel", model);
                    intent.setClass(context, CommandUpgradeSettingActivity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("9301")) {//设备升级命令
                    // The 9301 CmdValue has three fields. The third goes to upgrade, and the
                    // device Id is passed alongside. Missing or empty trailing fields stay empty.
                    UpgradeModel model = new UpgradeModel();
                    if (!list.get(position).CmdValue.isEmpty()) {
                        // This uses the same padding with two commas: "x" becomes "x,," and splits
                        // into "x", "" and "", so strings[2] exists.
                        String[] strings = (list.get(position).CmdValue + ",,").split(",", -1);
                        model.currentVersion = strings[0];
                        model.latestVersion = strings[1];
                        model.upgrade = strings[2];
                    }
                    // The upgrade screen also gets the device Id from SharedPref, or -1 when none
                    // is stored.
                    intent.putExtra("Id", sp.getInt("Id", -1));
                    intent.putExtra("UpgradeModel", model);
                    intent.setClass(context, CommandUpgradeActivity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("0085")) { // 设置第三方SMS许可和不许可号码
                    intent.setClass(context, CommandSendSMSActivity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("9503")) {//开关机时间设置
                    intent.setClass(context, Command_TimeSwitch_Activity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("9611")) {//查看设备静坐提醒功能
                    // Only the first parsed SedentaryModel is used.
                    List<SedentaryModel> SedentaryModelList = new ArrayList<>();
                    if (!list.get(position).CmdValue.equals("")) {
                        try {
                            SedentaryModelList = new Gson().fromJson(list.get(position).CmdValue, new TypeToken<List<SedentaryModel>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    // An empty or unparsable CmdValue leaves the list empty, so one blank model is
                    // added and get(0) below has an element.
                    if (SedentaryModelList.size() == 0) {
                        SedentaryModelList.add(new SedentaryModel());
                    }
                    intent.setClass(context, Command_Sedentary_Activity.class);
                    intent.putExtra("SedentaryModel", SedentaryModelList.get(0));
                    startActivity(intent);
                } else if (list.get(position).Code.equals("9513")) {//查看日程通知
                    intent.setClass(context, ScheduleActivity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("4252")) {//设置开关机时间间隔
                    intent.setClass(context, Command_SetSwitchInterval_Activity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("9514")) {//查看APP黑名单和白名单
                    // The app blacklist and whitelist arrive as a JSON list of AppManageModel, and
                    // an empty CmdValue gives an empty list.
                    List<AppManageModel> AppManageList = new ArrayList<>();
                    if (!list.get(position).CmdValue.equals("")) {
                        AppManageList = new Gson().fromJson(list.get(position).CmdValue, new TypeToken<List<AppManageModel>>() {
                        }.getType());
                    }
                    intent.putExtra("AppManageList", (Serializable) AppManageList);
                    intent.setClass(context, Command_AppManageList_Activity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("9515")) {//查看禁止安装应用
                    // Code 9515 opens the same app-list screen, but without an AppManageList
                    // extra.
                    intent.setClass(context, Command_AppManageList_Activity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("9727")) {//定制设备滑动条开关
                    intent.setClass(context, Command_SeekBarSwitch_Activity.class);
                    startActivity(intent);
                } else if (list.get(position).Code.equals("0403")) {
                    ((MainActivity) getActivity()).photoDialogLinear.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LogUtils.e("initData");
        getData();
    }

    /**
     * Does nothing unless the fragment is attached, and neither does its answer when the page has
     * been closed in the meantime. ThirdType is re-read here, so a device switch
     * takes effect on the next load. With no bound device it shows the empty state with an
     * add-device action and sends no request.
     */
    public void getData() {
        if (isAdded()) {
            ThirdType = sp.getInt("ThirdType", -1);
            // A DeviceCount of 0, or none stored, means no device is bound.
            if (sp.getInt("DeviceCount", 0) == 0) {
                progressActivity.showError(context.getResources().getDrawable(R.mipmap.device_empty),
                        getString(R.string.App_NoBinding),
                        getString(R.string.HealthVC_PlaceAdd), getString(R.string.DeviceListVC_AddDevice),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Router.newIntent(context).to(AddDviceActivity.class).launch();
                            }
                        });
            } else {
                progressActivity.showContent();
                // A new request model is built for each load, so no field from an earlier device
                // carries over.
                commandListRequestModel = new CommandListRequestModel();
                commandListRequestModel.Token = sp.getString("Access_Token", "");
                commandListRequestModel.DeviceId = sp.getInt("Id", -1);
                NetApi.CommandList(commandListRequestModel, new JsonCallback<CommandListReturnModel>() {
                    // A failed request changes nothing: the lists, the grids and the content state
                    // stay as they were.
                    @Override
                    public void onFail(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(CommandListReturnModel response, int id) {
                        if (!isAdded()) return;
                        if (response.State == 0) {
                            // Both branches clear commandList and re-add the album entry. An empty
                            // reply also shows the no-data message, so the grids end up holding
                            // only synthetic entries.
                            if (response.Items.size() == 0) {
                                progressView.failed(R.string.App_NoData);
                                commandList.clear();
                                getHomeFx();
                                getHealthList();
                            } else {
                                commandList.clear();
                                // getHomeFx runs before addAll, so the album entry sits at the
                                // top, ahead of the server items.
                                getHomeFx();
                                commandList.addAll(response.Items);
                                getHealthList();
                            }
                            // Only the RecyclerView needs this call; the grids were already
                            // refreshed inside getHealthList.
                            commandListAdapter.notifyDataSetChanged();
                        } else {
                            // A non-zero State hides the progress view and keeps the previous
                            // list.
                            progressView.hide();
                        }
                    }
                });
            }
        }
    }

    /**
     * Stores the device and fills the header, and does nothing when the fragment is detached or
     * model is null. It does not rebuild the grids itself; getHealthList does that on the next
     * load or COMMAND event.
     */
    public void refreshDeviceInfo(DeviceListModel.ItemsBean model) {
        if (isAdded() && model != null) {
            currentDeviceModel = model;
            // context is the activity, so Glide.with(Activity) ties the image load to its
            // lifecycle.
            Glide.with(context)
                    .load(model.Avatar)
                    .placeholder(R.mipmap.head_default_icon)//占位图
                    .error(R.mipmap.head_default_icon)//错误图
                    .skipMemoryCache(false)//使用内存缓存
                    .dontAnimate()
                    .into(header_img);
            // TextUtils.isEmpty covers both null and "", so either one falls back to "IMEI:" plus
            // the serial number.
            if (!TextUtils.isEmpty(model.NickName)) {
                name_tv.setText(model.NickName);
            } else {
                name_tv.setText("IMEI:" + model.SerialNumber);
            }
            // Status 1 and 2 both count as online. When the device is offline, the battery icon is
            // INVISIBLE, so it keeps its space, while the percentage text below is still set.
            if (model.Status == 1 || model.Status == 2) {
                status_iv.setImageResource(R.mipmap.online);
                electricity_iv.setVisibility(View.VISIBLE);
            } else {
                status_iv.setImageResource(R.mipmap.offline);
                electricity_iv.setVisibility(View.INVISIBLE);
            }
            // Battery 80 shows "80%", and CaseData picks the icon resource for the same value.
            electricity_tv.setText(model.Battery + "%");
            electricity_iv.setImageResource(new CaseData().returnBattryIconID_Home(model.Battery));
        }
    }

    /**
     * Rebuilds the three grid lists from commandList and from the current device's HomeFx and
     * HealthConfig. It then refreshes each adapter and hides any section whose list ended up
     * empty. getData calls it after each load, and initListener calls it on each COMMAND event.
     */
    public void getHealthList() {
        // It returns before clearing anything, so with no device the grids keep whatever they
        // showed.
        if (currentDeviceModel == null) return;
        // Clearing first keeps repeated calls from duplicating entries.
        watchManageList.clear();
        healthList.clear();
        functionCommandList.clear();
        // This check uses the device model's HomeFx, not the HomeFx key in SharedPref that
        // getHomeFx reads.
        if (currentDeviceModel.HomeFx.contains("102")) {//支持微信
            weChatText.setVisibility(View.VISIBLE);
        } else {
            weChatText.setVisibility(View.GONE);
        }
        // The synthetic "health" entry goes first in the health grid when any of the nine
        // HealthConfig flags is true; clickItem opens the health overview for it.
        CommandListReturnModel.ItemsBean item = new CommandListReturnModel.ItemsBean();
        if (currentDeviceModel.HealthConfig.Step ||
                currentDeviceModel.HealthConfig.Sleep ||
                currentDeviceModel.HealthConfig.HeartRate ||
                currentDeviceModel.HealthConfig.BloodPressure ||
                currentDeviceModel.HealthConfig.BloodSugar ||
                currentDeviceModel.HealthConfig.BloodOxygen ||
                currentDeviceModel.HealthConfig.Sugar ||
                currentDeviceModel.HealthConfig.Dose ||
                currentDeviceModel.HealthConfig.AccrueDose) {
            item.Code = "health";
            item.Name = getString(R.string.Main_Health);
            healthList.add(item);
        }
        // SMSType decides the grid. Type 1 goes to health and type 2 to watch management. Any
        // other type goes to function settings, except Code 0039. Because SMSType is tested first,
        // an item with SMSType 1 and Code 0039 still shows under health. Take items A (type 1), B
        // (type 2), C (type 0, Code 0039) and D (type 0). They give health A after any health
        // entry, watch management B, and function settings D.
        for (int i = 0; i < commandList.size(); i++) {
            if (commandList.get(i).SMSType == 1) {//健康管理
                healthList.add(commandList.get(i));
            } else if (commandList.get(i).SMSType == 2) {//手表管理
                watchManageList.add(commandList.get(i));
            } else if (!commandList.get(i).Code.equals("0039")) {//0039不显示在功能设置中
                functionCommandList.add(commandList.get(i));
            }
        }
        functionGridViewAdapter.updateListView(functionCommandList);
        watchManageGridViewAdapter.updateListView(watchManageList);
        healthGridViewAdapter.updateListView(healthList);
        // Each section's container is shown only while its list has entries.
        if (healthList.size() > 0) {
            healthLinear.setVisibility(View.VISIBLE);
        } else {
            healthLinear.setVisibility(View.GONE);
        }
        if (functionCommandList.size() > 0) {
            functionSettingLinear.setVisibility(View.VISIBLE);
        } else {
            functionSettingLinear.setVisibility(View.GONE);
        }
        if (watchManageList.size() > 0) {
            watchManageLinear.setVisibility(View.VISIBLE);
        } else {
            watchManageLinear.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the header buttons. The weChat, unbind-owner and change-device branches go through
     * the hosting MainActivity.
     */
    @OnClick({R.id.codeText, R.id.videoText, R.id.weChatText, R.id.callText, R.id.unBindSbt, R.id.changeDevice, R.id.customerService, R.id.deviceInfo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.codeText://扫一扫
                Router.newIntent(context).to(QrCodeActivity.class).launch();
                break;
            case R.id.videoText://视频拨打
                // The video button asks only for the microphone and the camera. When these are not
                // granted, it shows a dialog. Its positive button opens the app's settings through
                // ToolsClass.goToSettings, and its negative button just closes it.
                getRxPermissions().request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (!granted) {// 未获取权限
                                    new MaterialDialog.Builder(context)
                                            .title("温馨提示")
                                            .content("在设置-应用-海宝贝-权限中开启摄像头、麦克风权限，以正常使用音视频通话功能")
                                            .positiveText("前往设置")
                                            .positiveColor(getResources().getColor(R.color.colorPrimary))
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    ToolsClass.goToSettings(context);
                                                }
                                            })
                                            .negativeText("我知道了")
                                            .negativeColor(getResources().getColor(R.color.color_black))
                                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                }
                                            })
                                            .show();
                                    return;
                                }
                                // With IsNetCall false or missing, nothing happens even after
                                // permission is granted.
                                Boolean IsNetCall = sp.getBoolean("IsNetCall", false);
                                functionsStr = sp.getString("Functions", "");
                                // On this path RoomId is read before the IsNetCall check, unlike
                                // the grid call path.
                                RoomId = sp.getString("ThirdUserName", "");
                                if (IsNetCall) {
                                    // This button places only video calls.
                                    isVideoCall = true;
                                    LogUtils.d("command", "functionsStr=" + functionsStr);
                                    ticket = new Date().getTime();
                                    if (functionsStr.contains("9999")) {
                                        // The progress view covers the 0315 request. Success hides
                                        // it just before dialing, and a failure or a non-zero
                                        // State replaces it with a message.
                                        progressView.show();
                                        SendCommandModel model = new SendCommandModel();
                                        model.IsNewCmdFormat = 1;
                                        model.UserId = sp.getInt("UserId", -1);
                                        model.CmdCode = "0315";
                                        model.DeviceId = sp.getInt("Id", -1);
                                        // Here DeviceModel is the stored TypeValue number as text,
                                        // or "-1" when none is stored.
                                        model.DeviceModel = sp.getInt("TypeValue", -1) + "";
                                        model.Params = ticket + "," + RoomId + "," + (isVideoCall ? 1 : 0);
                                        NetApi.SendCommand(model, new JsonCallback<StateModel>() {
                                            @Override
                                            public void onFail(Call call, Exception e, int id) {
                                                progressView.failed(getString(R.string.App_Tips_NetWorkFailed));
                                            }

                                            @Override
                                            public void onResponse(StateModel response, int id) {
                                                if (response.State == 0) {
                                                    progressView.hide();
                                                    AudioAndVideo();
                                                } else {
                                                    progressView.failed(response.Message);
                                                }
                                            }
                                        });
                                    } else {
                                        AudioAndVideo();
                                    }
                                }
                            }
                        });
                break;
            case R.id.weChatText://切换微信
                ((MainActivity) getActivity()).bottomBar.setCurrentItem(MainActivity.FRAGMENT_MESSAGE);
                break;
            case R.id.callText://拨打电话
                // A blank or whitespace-only Sim number shows a dialog that offers the device info
                // screen, where the number can be added. Otherwise ACTION_DIAL opens the dialer
                // with the number filled in, without placing the call.
                if (sp.getString("Sim", "").trim().isEmpty()) {
                    new MaterialDialog.Builder(context)
                            .content(R.string.HealthVC_NoSIMCard)
                            .positiveText(R.string.App_Confirm)
                            .negativeText(R.string.App_Cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Router.newIntent(context).to(DeviceInfoActivity.class).launch();
                                }
                            })
                            .show();
                } else {
                    this.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sp.getString("Sim", ""))));
                }
                break;
            case R.id.unBindSbt://解除当前设备绑定
                // Without a loaded device, the button returns at once.
                if (currentDeviceModel == null) return;
                // A shared device goes straight to the unbind confirmation. A device that is not
                // shared gets a bottom sheet: item1 unbinds it, and item2 hands it to another user
                // when WatchUserCount is above 1 and otherwise also unbinds it.
                if (currentDeviceModel.IsShared) {
                    unBindDevices();
                } else {
                    dialogUtil.showInBottom(true);
                    dialogUtil.showDialog(context,
                            R.layout.dialog_show_bottom_changemaster_view, null, context.getString(R.string.DeviceListVC_UnbindSelectTips))
                            .setOnClickListener(new DialogUtil.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (view.getId()) {
                                        case R.id.dialog_item1:
                                            unBindDevices();
                                            dialogUtil.getDialog().dismiss();
                                            break;
                                        case R.id.dialog_item2:
                                            if (currentDeviceModel.WatchUserCount > 1) {
                                                Intent intent = new Intent(context, ChangeMasterUserActivity.class);
                                                intent.putExtra("DeviceId", currentDeviceModel.Id);
                                                // startActivityForResult is called on the activity,
                                                // so the result with request code 0 goes to
                                                // MainActivity, not to this fragment.
                                                getActivity().startActivityForResult(intent, 0);
                                            } else {
                                                unBindDevices();
                                            }
                                            dialogUtil.getDialog().dismiss();
                                            break;
                                    }
                                }
                            });
                }
                break;
            case R.id.customerService://客服中心
                // Opens a fixed help page in WebViewActivity with its own title.
                Router.newIntent(context).to(WebViewActivity.class)
                        .putString("URL", "https://www.watch-support.example/help/service.html")
                        .putString("TitleStr", "客服中心")
                        .launch();
                break;
            case R.id.changeDevice://切换设备
                Intent changeDeviceIntent = new Intent(context, DeviceListActivity.class);
                // The device list is started the same way, so its result with request code 0 also
                // goes to the activity.
                getActivity().startActivityForResult(changeDeviceIntent, 0);
                break;
            case R.id.deviceInfo://设备详情
                Router.newIntent(context).to(DeviceInfoActivity.class)
                        .putInt("DeviceInfoFormMark", 101)
                        .launch();
                break;
        }
    }

    /**
     * Asks for confirmation, then unbinds currentDeviceModel by its Id and UserGroupId through
     * DeviceListUtil. Cancelling does nothing. The device fields are read when the user confirms,
     * not when the dialog opens.
     */
    public void unBindDevices() {
        new MaterialDialog.Builder(context)
                .content(R.string.DeviceListVC_SureToRemove)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deviceListUtil.unBindDevice(currentDeviceModel.Id, currentDeviceModel.UserGroupId)
                                .setOnUnBindDeviceListener(new DeviceListUtil.OnUnBindDeviceListener() {
                                    // On success only MainActivity.startTimer runs; this fragment
                                    // does not reload its lists here.
                                    @Override
                                    public void UnBindSuccess() {
                                        ((MainActivity) getActivity()).startTimer();
                                    }
                                });
                    }
                })
                .positiveText(R.string.App_Confirm)
                .negativeText(R.string.App_Cancel)
                .show();
    }
}
