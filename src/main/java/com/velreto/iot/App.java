/*
 * Runs as the application object: it sets up shared services at startup and then coordinates
 * incoming audio and video calls, push-message dialogs and cloud-album prompts for whichever
 * activity is in front. onCreate stores the singleton, initialises the utility libraries and the
 * HTTP provider, and registers for activity lifecycle callbacks and EventBus call events. The
 * lifecycle callbacks keep currentActivity, rxPermissions and the screen flags current, and the UI
 * methods read them, returning early or posting work to currentActivity. Call events drive the
 * ring tone, a timeout timer, vibration and the launch of CallActivity. When a call is removed,
 * the IsDial, IsHangUp and answered flags choose which device command is sent. The push,
 * crash-report and map SDKs start only when thirdPartyCompliance is called.
 */
package com.velreto.iot;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDexApplication;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.SuperButton;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.blankj.utilcode.util.LogUtils;
import com.velreto.iot.event.MessageUnreadEvent;
import com.velreto.iot.helper.JCEvent;
import com.velreto.iot.model.CheckCloudStatusReturnModel;
import com.velreto.iot.model.CheckSsoModel;
import com.velreto.iot.model.CloudAlbumModel;
import com.velreto.iot.model.DeviceListModel;
import com.velreto.iot.model.JpushModel;
import com.velreto.iot.model.LoginModel;
import com.velreto.iot.model.LoginUserInfoModel;
import com.velreto.iot.model.SendCommandModel;
import com.velreto.iot.model.StateModel;
import com.velreto.iot.model.UpgradeModel;
import com.velreto.iot.net.BhInterceptor;
import com.velreto.iot.net.JsonCallback;
import com.velreto.iot.net.NetApi;
import com.velreto.iot.ui.activity.CommandUpgradeActivity;
import com.velreto.iot.ui.activity.HomeChatActivity;
import com.velreto.iot.ui.activity.HomeChatExpressionActivity;
import com.velreto.iot.ui.activity.LoginActivity;
import com.velreto.iot.ui.activity.MainActivity;
import com.velreto.iot.ui.activity.MessageActivity;
import com.velreto.iot.ui.activity.MessagePhoneListActivity;
import com.velreto.iot.ui.activity.PhotoListActivity;
import com.velreto.iot.ui.activity.WebViewActivity;
import com.velreto.iot.utils.AppKit;
import com.velreto.iot.utils.ToolsClass;
import com.velreto.iot.view.ProgressView;
import com.google.gson.Gson;
import com.juphoon.cloud.JCCallItem;
import com.juphoon.cloud.duo.CallActivity;
import com.juphoon.cloud.duo.helper.JCDuo;
import com.juphoon.cloud.duo.helper.JCDuoEvent;
import com.mnnyang.gzuclassschedule.app.Cache;
import com.mnnyang.gzuclassschedule.utils.Preferences;
import com.mnnyang.gzuclassschedule.utils.ScreenUtils;
import com.mnnyang.gzuclassschedule.utils.ToastUtils;
import com.mob.MobSDK;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.NetProvider;
import com.xiaochao.lcrapiddeveloplibrary.net.RequestHandler;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.utils.Utils;
import com.zr.library.StatusBarManager;
import com.zr.library.config.DefaultStatusBarCompatConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * The lint suppression covers the whole class, which keeps a static reference to itself in
 * instance and holds activities and views in ordinary fields.
 */
@SuppressLint("StaticFieldLeak")
public class App extends MultiDexApplication {

    /**
     * Log tag passed to every LogUtils.e call in this class that takes a tag.
     */
    static String TAG="MultiDexApplication";
    /**
     * Assigned at the start of onCreate, so getContext and getInstance return null if they are
     * called before the application has been created.
     */
    private static App instance;

    /**
     * Set on each activity resume and cleared on pause, so it is true only while a chat screen
     * (plain or expression) is in the foreground; showDialog uses it to decide whether to post an
     * unread event and skip the dialog.
     */
    private boolean mChatActivity = false;
    /**
     * Same rule as mChatActivity, but for MessageActivity; it routes DataType "1" and "3" pushes
     * to unread events in showDialog.
     */
    private boolean mMessageActivity = false;

    /**
     * Key-value store shared by all the call, push and login code here; it holds flags such as
     * IsDial and IsHangUp, the cached device list under DeviceListJason, and the UserId, Id,
     * LoginType and Access_Token values.
     */
    private SharedPref globalVariablesp;
    /**
     * Rebuilt for each resumed activity, so permission requests are tied to the screen in front;
     * it stays null until the first onActivityResumed, and onEvent and checkVideo dereference it.
     */
    private RxPermissions rxPermissions;
    /**
     * True between an activity's resume and its pause; endCall, showDialog and showLoginOutDialog
     * use it to act only while a screen of this app is visible.
     */
    public boolean isCurrent = false;

    /**
     * Fetched lazily by startVibrate and set back to null by stopVibrate, so each ringing session
     * fetches the service again.
     */
    Vibrator vibrator = null;
    /**
     * Created by playRingTone and released and nulled by stopRingTone; the null value marks "not
     * ringing", which makes repeated stop calls harmless.
     */
    MediaPlayer mediaPlayer = null;

    /**
     * Holds the last dialog built by showDialog or showLoginOutDialog; each call replaces it
     * without dismissing the previous one.
     */
    public MaterialDialog materialDialog;
    /**
     * Set on activity creation and on every resume, and never cleared on pause or destroy, so it
     * can still point to an activity that is no longer visible.
     */
    public Activity currentActivity;
    /**
     * Sequence number passed to the push alias calls; initJPush and stopJPush each take the
     * current value and increment it, so every request gets a distinct number.
     */
    public int sequence = 1;
    /**
     * Reused by each confirm branch of showDialog to build the intent for the screen matching the
     * push DataType.
     */
    private Intent jumpIntent;
    /**
     * 1 when the active call item carries video and 0 otherwise; it becomes the third
     * comma-separated field of the 0316 command parameters.
     */
    private int callType = 0;
    /**
     * Taken from the active call item on ring, but overwritten with the current epoch milliseconds
     * just before the 0316 command is sent.
     */
    private String ticket = "";
    private String RoomId = "";
    /**
     * deviceId, typeValue and videoModel start at -1 and are updated only when a cached device's
     * SerialNumber matches the caller's display name, so an unmatched call reuses the values from
     * the previous matched call.
     */
    private int deviceId = -1;
    private int typeValue = -1;
    private int videoModel = -1;
    /**
     * Set when a CALL_UPDATE shows the active item in state 3, and reset at the end of every
     * CALL_REMOVE; it selects the 9908 command on hang-up.
     */
    private boolean isAnswer = false;

    /**
     * Shared callback for every sendCommand request; both handlers have empty bodies, so command
     * replies and failures produce no visible effect.
     */
    JsonCallback jsonCallback = new JsonCallback<StateModel>() {
        @Override
        public void onResponse(StateModel response, int requestCode)
        {
        }
        @Override
        public void onFail(Call call, Exception e, int requestCode)
        {
        }
    };

    /**
     * Returns the application itself as a Context, so it stays valid while the process lives,
     * unlike an activity context.
     */
    public static Context getContext() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * The singleton is assigned before Utils.init(getContext()) runs, because getContext just
     * returns that field and would pass null if the order were swapped.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Timber.plant(new Timber.DebugTree());
        Utils.init(getContext());
        com.blankj.utilcode.util.Utils.init(this);
        globalVariablesp = SharedPref.getInstance(getContext());

        // Registered here, before any activity is created, so that the first onActivityCreated
        // already sets currentActivity.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        // Both call flags are reset at process start, so a value left over from an earlier run
        // cannot steer the CALL_REMOVE branch of the first call.
        globalVariablesp.putBoolean("IsDial",false);
        globalVariablesp.putBoolean("IsHangUp",false);
        // The collection permission starts off and is switched on only in thirdPartyCompliance,
        // just before push is initialised.
        JCollectionAuth.setAuth(getApplicationContext(), false);

        String language = AppKit.GetLanguage();
        LogUtils.e(TAG,"GetLanguageCountry()="+AppKit.GetLanguageCountry());
        // Stores MapType 0 when the system language code is "zh" and 1 for any other code; for
        // example "en" gives 1.
        if ("zh".equals(language)) //中文
        {
            SharedPref.getInstance(App.this).putInt("MapType", 0);
        }
        else
        {
            SharedPref.getInstance(App.this).putInt("MapType", 1);
        }

        // Installs the default status-bar configuration before any activity can be shown.
        StatusBarManager.getsInstance().init(new DefaultStatusBarCompatConfig());

        Cache.instance().init(getApplicationContext()); // App Cache
        ToastUtils.init(getApplicationContext());
        Preferences.init(getApplicationContext());
        ScreenUtils.init(getApplicationContext()); // 屏幕工具类

        // Network settings for the XApi layer: interceptors are added in configHttps, both connect
        // and read timeouts are 30000 ms (30 s), no cookie jar or request handler is supplied, and
        // logging is enabled.
        XApi.registerProvider(new NetProvider() {
            @Override
            public Interceptor[] configInterceptors() {
                // The interceptor array is empty because configHttps adds both interceptors
                // directly to the OkHttp builder.
                return new Interceptor[0];
            }

            @Override
            public CookieJar configCookie() {
                return null;
            }

            @Override
            public boolean handleError(NetError error) {
                return false;
            }

            @Override
            public void configHttps(OkHttpClient.Builder builder) {
                // OkHttp runs application interceptors in the order they were added, so the
                // logging interceptor added next sees each request after BhInterceptor has handled
                // it.
                builder.addInterceptor(new BhInterceptor("Net", true));
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                // BASIC logs only the request and response lines, with no headers or bodies.
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                builder.addInterceptor(httpLoggingInterceptor);
            }

            @Override
            public long configConnectTimeoutMills() {
                return 30000;
            }

            @Override
            public long configReadTimeoutMills() {
                return 30000;
            }

            @Nullable
            @Override
            public RequestHandler configHandler() {
                return null;
            }

            @Override
            public boolean configLogEnable() {
                return true;
            }
        });

        // Registers this object so that the @Subscribe onEvent method receives JCEvent posts; the
        // events arrive on the thread that posts them.
        EventBus.getDefault().register(this);
    }

    /**
     * Dispatches call events: CALL_ADD with one call item starts the ringing flow, and with more
     * items it sends 0318 for the newest one; CALL_UPDATE marks the call answered when the state
     * is 3; CALL_REMOVE sends the hang-up command chosen from the flags and then resets them;
     * CALL_MISSED and PLAY_SOUND_END only stop ringing.
     */
    @Subscribe
    public void onEvent(JCEvent event) {
        if (event.getEventType() == JCEvent.EventType.CALL_ADD) {
            LogUtils.e(TAG,"JCEvent.EventType.CALL_ADD");
            // Exactly one call item means this is the only call in progress, so it is treated as a
            // fresh incoming call that rings.
            if (new JCDuo().getCall().getCallItems().size() == 1) {
                LogUtils.e(TAG,"new JCDuo().getCall().getCallItems().size() == 1");
                LogUtils.e(TAG,"getActiveCallItem =" + new JCDuo().getCall().getCallItems().toString());
                // The ring setup, dialogs and activity launches all run on the main thread of the
                // current activity, because the event can arrive on another thread.
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stops any player, timer and vibration left from an earlier call before
                        // new ones are started, so two ring tones or timers do not overlap.
                        stopRingTone();
                        // The timeout is counted in one-second ticks: 45 when IsDial is set, 60
                        // otherwise. After that many seconds the timer posts unread event JUPhoonEnd
                        // and a TimeOut event on every tick.
                        if(globalVariablesp.getBoolean("IsDial",false))
                        {
                            startTime(45);
                        }
                        else
                        {
                            startTime(60);
                        }

                        // Vibration and the ring tone start after the timeout timer, so
                        // stopRingTone later ends all three together.
                        startVibrate();
                        playRingTone();

                        // The active call item supplies the video flag, the ticket and the display
                        // name, which is matched against cached serial numbers.
                        JCCallItem item = new JCDuo().getCall().getActiveCallItem();

                        if (item.getVideo()) {
                            callType = 1;
                        } else {
                            callType = 0;
                        }
                        ticket = item.getTicket();
                        String SerialNumber = item.getDisplayName();

                        // The cached device list is matched by serial number against the call's
                        // display name. The loop does not break, so the last matching entry wins.
                        // When nothing matches, deviceId, typeValue and videoModel keep the values
                        // from the previous call, and headImage is empty. headImage is the field,
                        // which checkVideo reopens CallActivity with.
                        DeviceListModel deviceListModel = new Gson().fromJson(globalVariablesp.getString("DeviceListJason", ""), DeviceListModel.class);
                        headImage = "";
                        for (int i = 0; i < deviceListModel.Items.size(); i++) {
                            if (deviceListModel.Items.get(i).SerialNumber.equals(SerialNumber)) {
                                LogUtils.e(TAG,"deviceListModel.Items.get(i).NickName="+deviceListModel.Items.get(i).NickName);

                                deviceId = deviceListModel.Items.get(i).Id;

                                if (!TextUtils.isEmpty(deviceListModel.Items.get(i).NickName)) {
                                    item.setDisplayName(deviceListModel.Items.get(i).NickName);
                                }
                                headImage = deviceListModel.Items.get(i).Avatar;
                                typeValue = deviceListModel.Items.get(i).TypeValue;
                                videoModel = deviceListModel.Items.get(i).VideoMode;
                            }
                        }
                        // Only a device whose TypeValue is 1106 gets a video angle of 90; every
                        // other value, including -1 when no device has matched yet, passes -1.
                        if (typeValue == 1106)
                        {
                            new JCDuo().setVideoAngle(90);
                        }
                        else
                        {
                            new JCDuo().setVideoAngle(-1);
                        }
                        // Passes the matched device's VideoMode, or -1 if no device has matched
                        // since start-up.
                        new JCDuo().setVideoMode(videoModel);

                        // The call screen needs camera permission; without it, an explanatory
                        // dialog comes first and the permission is requested only after the user
                        // confirms.
                        if (currentActivity != null) {
                            if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                                // Copies the field into an effectively final local, so the dialog
                                // callbacks use this call's avatar even if a later event changes
                                // headImage before the user taps.
                                String finalHeadImage = headImage;
                                new MaterialDialog.Builder(currentActivity)
                                        .title("温馨提示")
                                        .content("请允许使用相机权限，以正常使用音视频通话功能")
                                        .positiveText("确定")
                                        .positiveColor(getResources().getColor(R.color.colorPrimary))
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {            //动态权限申请
                                                    @Override
                                                    public void call(Boolean aBoolean) {
                                                        // When the permission is granted, CallActivity opens
                                                        // with the avatar and TypeValue; when it is refused,
                                                        // a second dialog offers the system settings, and
                                                        // both of its buttons stop ringing.
                                                        if (aBoolean) {
                                                            Router.newIntent(currentActivity)
                                                                    .to(CallActivity.class)
                                                                    .putString("HeadImage", finalHeadImage)
                                                                    .putInt("TypeValue", typeValue)
                                                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                                                                    .launch();
                                                        } else {
                                                            new MaterialDialog.Builder(currentActivity)
                                                                    .title("温馨提示")
                                                                    .content("在设置-应用-海宝贝-权限中开启相机权限，以正常使用音视频通话功能")
                                                                    .positiveText("前往设置")
                                                                    .positiveColor(getResources().getColor(R.color.colorPrimary))
                                                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                        @Override
                                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                            // Ringing is stopped before the settings screen
                                                                            // opens, so the tone does not keep playing while the
                                                                            // user is outside the app.
                                                                            stopRingTone();
                                                                            ToolsClass.goToSettings(currentActivity);
                                                                        }
                                                                    })
                                                                    .negativeText("我知道了")
                                                                    .negativeColor(getResources().getColor(R.color.color_black))
                                                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                                        @Override
                                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                            stopRingTone();
                                                                        }
                                                                    })
                                                                    .show();
                                                        }
                                                    }
                                                });
                                            }
                                        })
                                        .negativeText("取消")
                                        .negativeColor(getResources().getColor(R.color.color_black))
                                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                stopRingTone();
                                            }
                                        })
                                        .show();
                            } else {
                                // With the camera already allowed, CallActivity opens at once;
                                // CLEAR_TOP reuses an existing call screen, and NEW_TASK lets the
                                // launch go through even when the context is not the top activity.
                                Router.newIntent(currentActivity)
                                        .to(CallActivity.class)
                                        .putString("HeadImage", headImage)
                                        .putInt("TypeValue", typeValue)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .launch();
                            }
                        }
                    }
                });
            } else if (new JCDuo().getCall().getCallItems().size() > 1) {
                // With more than one call item, the last item in the list is the newest call, and
                // the 0318 command goes to every cached device whose serial number equals that
                // item's display name.
                JCCallItem item = new JCDuo().getCall().getCallItems().get(new JCDuo().getCall().getCallItems().size() - 1);
                if (null != item) {
                    DeviceListModel deviceListModel = new Gson().fromJson(globalVariablesp.getString("DeviceListJason", ""), DeviceListModel.class);
                    for (int i = 0; i < deviceListModel.Items.size(); i++) {
                        if (deviceListModel.Items.get(i).SerialNumber.equals(item.getDisplayName())) {
                            // The device's TypeValue is sent as a decimal string in the
                            // deviceModel field, e.g. 1106 becomes "1106".
                            sendCommand("0318", "", deviceListModel.Items.get(i).Id, "" + deviceListModel.Items.get(i).TypeValue);
                        }
                    }
                }
            }
        } else if (event.getEventType() == JCEvent.EventType.CALL_UPDATE) {
            // State 3 of the active item counts as answered; ringing stops, and isAnswer switches
            // the hang-up command to 9908.
            if (new JCDuo().getCall().getActiveCallItem() != null) {
                LogUtils.e(TAG,"JCEvent.EventType.CALL_UPDATE,getActiveCallItem().getState() =" + new JCDuo().getCall().getActiveCallItem().getState());
                if (new JCDuo().getCall().getActiveCallItem().getState() == 3) {
                    isAnswer = true;
                    stopRingTone();
                }
            }
        } else if (event.getEventType() == JCEvent.EventType.CALL_REMOVE) {
            // CALL_REMOVE sends a command only when IsHangUp is set: 9908 after an answered call,
            // 0317 when IsDial is set, and otherwise 0316; the flags and isAnswer are reset in
            // every case.
            LogUtils.e(TAG,"JCEvent.EventType.CALL_REMOVE");
            stopRingTone();
            if(globalVariablesp.getBoolean("IsHangUp",false)) {
                if (isAnswer) // 接听挂断
                {
                    // Each hang-up command is sent 200 ms later from a Timer thread, off the
                    // thread that delivered the event; the task and timer go into the shared
                    // timerTask and timerSend fields.
                    timerTask = new TimerTask() {            
                        @Override
                        public void run() {
                            sendCommand("9908", "", deviceId, "" + typeValue);
                        }
                    };
                    timerSend = new Timer();
                    timerSend.schedule(timerTask, 200);
                } else {
                    if (globalVariablesp.getBoolean("IsDial", false)) //本账号未接取消
                    {
                        timerTask = new TimerTask() {            
                            @Override
                            public void run() {
                                sendCommand("0317", "", deviceId, "" + typeValue);
                            }
                        };
                        timerSend = new Timer();
                        timerSend.schedule(timerTask, 200);
                    } else  //本账号未接挂断
                    {
                        timerTask = new TimerTask() {            
                            @Override
                            public void run() {
                                // The ticket is replaced with the current epoch milliseconds, so
                                // the 0316 parameters take the form
                                // "<millis>,<ThirdUserName>,<callType>", for example "1234,name,0"
                                // for an audio call.
                                ticket = "" + new Date().getTime();
                                sendCommand("0316", ticket + "," + globalVariablesp.getString("ThirdUserName", "") + "," + callType, deviceId, "" + typeValue);
                            }
                        };
                        timerSend = new Timer();
                        timerSend.schedule(timerTask, 200);
                    }
                }
            }
            // These resets run on every removal, whichever branch was taken, so the next incoming
            // call starts with IsDial, IsHangUp and isAnswer all false.
            globalVariablesp.putBoolean("IsDial",false);
            globalVariablesp.putBoolean("IsHangUp",false);
            isAnswer = false;
        } else if (event.getEventType() == JCEvent.EventType.CALL_MISSED) {
            // A missed call or the end of a played sound only stops the ring tone, the timeout
            // timer and vibration; no command is sent.
            stopRingTone();
            LogUtils.e(TAG,"JCEvent.EventType.CALL_MISSED");
        } else if (event.getEventType() == JCEvent.EventType.PLAY_SOUND_END) {
            stopRingTone();
            LogUtils.e(TAG,"JCEvent.EventType.PLAY_SOUND_END");
        }
    }

    /**
     * timerSend and timerTask are shared by CALL_REMOVE, endCall and checkVideo, and each new
     * schedule overwrites both fields.
     */
    Timer timerSend ;
    TimerTask timerTask;

    /**
     * Ends the ringing flow for a call. It clears the push notification only while an activity is
     * resumed, posts unread event JUPhoonEnd and a TimeOut(0) event, and stops ring and vibration.
     * It shows the dialog 500 ms later from a Timer thread, and showDialog switches to the UI
     * thread itself.
     */
    public void endCall(String title, int notification_id, JpushModel jpushModel) {
        LogUtils.e(TAG,"endCall");
        // The notification is cleared only while some activity of this app is in the foreground.
        if (isCurrent) {
            JPushInterface.clearNotificationById(App.getInstance().getApplicationContext(), notification_id);
        }
        BusProvider.getBus().post(new MessageUnreadEvent(MessageUnreadEvent.JUPhoonEnd));
        EventBus.getDefault().post(new JCDuoEvent(new JCDuoEvent.TimeOut(0)));

        stopRingTone();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                showDialog(title, notification_id, jpushModel);
            }
        };
        // The delayed dialog uses the same timer field that stopTime cancels, so a stopRingTone
        // within the 500 ms window also drops the pending dialog.
        timer = new Timer();
        timer.schedule(timerTask, 500);
    }

    /**
     * Builds the command request: IsNewCmdFormat is always 1, UserId comes from the store (-1 if
     * it was never saved), and the reply goes to the shared jsonCallback.
     */
    public void sendCommand(String cmdCode, String params, int deviceId, String deviceModel) {
        SendCommandModel model = new SendCommandModel();
        model.IsNewCmdFormat = 1;
        model.UserId = globalVariablesp.getInt("UserId", -1);
        model.CmdCode = cmdCode;
        model.DeviceId = deviceId;
        model.DeviceModel = deviceModel;
        model.Params = params;
        NetApi.SendCommand(model, jsonCallback);
    }

    /**
     * Always replaces the player with a new looping one, resetting the old one first. Playback is
     * requested only when the ring stream volume is non-zero. MediaPlayer.create returns a prepared
     * player, so it is started directly (prepareAsync is invalid in the Prepared state). An
     * IllegalStateException from start is caught and logged.
     */
    public void playRingTone() {
        // The first call creates the player; later calls reset the existing one and then create a
        // fresh player from the same raw resource.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(getContext(), R.raw.voice_ring);
            mediaPlayer.setLooping(true);
        } else {
            mediaPlayer.reset();
            mediaPlayer = MediaPlayer.create(getContext(), R.raw.voice_ring);
            mediaPlayer.setLooping(true);
        }
        AudioManager manager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (manager.getStreamVolume(AudioManager.STREAM_RING) != 0) {
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    mediaPlayer.start();
                }
            });
            try {
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends the whole ringing state at once, covering the player, the timeout timer and vibration,
     * which is why every call-end path and dialog button calls it.
     */
    public void stopRingTone() {
        if (mediaPlayer != null) {
            // The player is stopped, released and nulled in that order, so a second call finds
            // null and does nothing.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        stopTime();
        stopVibrate();
    }

    int timeCount = 0;
    private Timer timer;

    /**
     * Runs a one-second tick from the moment it is called; timeCount starts at 0 on the first
     * tick, so with timeOut 45 the first posting happens on the tick at about 45 s, when the count
     * has reached 45.
     */
    public void startTime(int timeOut) {
        timeCount = 0;
        timer = new Timer();
        timer.schedule(new TimerTask() {            
            @Override
            public void run() {
                LogUtils.e(TAG,"Timer() run():" + timeCount);
                // This comparison runs on the timer thread and reads the timeOut captured when
                // startTime was called.
                if (timeCount >= timeOut) {   
                    BusProvider.getBus().post(new MessageUnreadEvent(MessageUnreadEvent.JUPhoonEnd));
                    EventBus.getDefault().post(new JCDuoEvent(new JCDuoEvent.TimeOut(0)));
                }
                // The count keeps growing after the limit, so the condition stays true and the
                // events repeat every second until stopTime cancels the timer.
                timeCount++;
            }
        }, 0, 1000);
    }

    /**
     * Cancels and purges the timer, then nulls the field, so repeated calls do nothing; any
     * exception is only printed.
     */
    public void stopTime() {
        try {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
                LogUtils.e(TAG,"stopTime");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pattern waits 1000 ms and then vibrates for 1400 ms; a repeat index of 0 loops the whole
     * pattern until cancel is called.
     */
    public void startVibrate() {
        if (vibrator == null) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }

        long[] pattern = {1000, 1400};
        vibrator.vibrate(pattern, 0);
    }

    /**
     * Nulling the field makes startVibrate fetch the service again and lets repeated stop calls do
     * nothing.
     */
    private void stopVibrate() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    /**
     * Reads the process name from /proc/<pid>/cmdline; the arguments there are separated by NUL
     * characters, and trim removes trailing NULs because it strips every character at or below a
     * space. Any error is printed and null is returned.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim runs only on a non-empty value, so an empty line is returned as it is.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Removes the lifecycle callbacks and ends any ringing; on real devices the process is usually
     * killed without this callback, so nothing here can depend on it running.
     */
    @Override
    public void onTerminate() {
        unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        stopRingTone();
        super.onTerminate();
    }

    /**
     * These callbacks are the only writers of currentActivity, rxPermissions, isCurrent and the
     * screen flags, which the rest of the class reads.
     */
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Setting the field at creation lets a new activity become the target before its first
            // resume.
            currentActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Every resume re-targets dialogs and popups to this activity and rebuilds the
            // permission helper for it.
            currentActivity = activity;
            rxPermissions = new RxPermissions(currentActivity);
            // The chat flag covers both the plain and the expression chat screens, matching push
            // DataType "2" and "13" in showDialog.
            mChatActivity = (activity instanceof HomeChatActivity) || (activity instanceof HomeChatExpressionActivity);
            mMessageActivity = (activity instanceof MessageActivity);
            isCurrent = true;
            // When an access token is stored, it is copied into the shared constant and a
            // single-sign-on check runs on every resume.
            if (!globalVariablesp.getString("Access_Token", "").equals("")) {
                Constant.User.Token = globalVariablesp.getString("Access_Token", "");
                checkLogin();
            }

            // Resuming the main screen reopens the call screen if a call is in progress, then asks
            // the server whether a cloud-album prompt is pending for the stored SerialNumber and
            // Id.
            if(currentActivity instanceof MainActivity)
            {
                checkVideo();
            }

            if (activity instanceof MainActivity) {
                CheckCloudStatus(globalVariablesp.getString("SerialNumber", ""), globalVariablesp.getInt("Id", 0), -1);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pausing clears the screen flags but keeps currentActivity, so later code can still
            // post to a paused activity.
            isCurrent = false;
            mChatActivity = false;
            mMessageActivity = false;
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * Shows a non-cancellable, single-button logout notice; it returns silently if there is no
     * current activity or nothing is in the foreground.
     */
    public void showLoginOutDialog(final String title, final int notification_id) {
        if (currentActivity == null) {
            return;
        }
        if (!isCurrent) {
            return;
        }
        try {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    materialDialog = new MaterialDialog.Builder(currentActivity)
                            .content(title)
                            .contentColor(getContext().getResources().getColor(R.color.color_black_deep))
                            .canceledOnTouchOutside(false)
                            .cancelable(false)
                            .positiveText(R.string.App_Confirm)
                            .positiveColor(getContext().getResources().getColor(R.color.colorAccent))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Confirming clears this notification, logs out of the call
                                    // client, deletes the push alias, clears the stored
                                    // preferences and restarts at LoginActivity.
                                    JPushInterface.clearNotificationById(getContext(), notification_id);

                                    new JCDuo().getClient().logout();
                                    App.getInstance().stopJPush();
                                    SharedPref.getInstance(getContext()).customClear();

                                    Intent intent = new Intent(App.getContext(), LoginActivity.class);
                                    intent.putExtra("Type", "LoginOut");
                                    // NEW_TASK together with CLEAR_TASK empties the back stack, so
                                    // the user cannot navigate back into a logged-in screen.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    currentActivity.startActivity(intent);
                                }
                            })
                            .build();
                    try {
                        materialDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a push message while the app is in the foreground. If the user is already on the
     * matching screen, only an unread event is posted and the notification cleared. Chat screens
     * take DataType "2" and "13", MessagePhoneListActivity takes "8", and MessageActivity takes
     * "1" (SOS_UNREAD) and "3" (NOTIFY_UNREAD). Otherwise a confirm/cancel dialog is shown. Both
     * buttons clear all notifications, and confirm opens the screen for the DataType.
     */
    public void showDialog(final String title, final int notification_id, final JpushModel jpushModel)
    {
        // Both guards return without clearing the notification, so a push that arrives in the
        // background keeps its system notification.
        if (currentActivity == null) {
            return;
        }
        if (!isCurrent) {
            return;
        }
        // The checks run in order, and each match posts an unread event for the open screen,
        // clears just this notification and skips the dialog.
        if (mChatActivity && (jpushModel.DataType.equals("2")||jpushModel.DataType.equals("13"))) {
            BusProvider.getBus().post(new MessageUnreadEvent(MessageUnreadEvent.CHAT_UNREAD));
            JPushInterface.clearNotificationById(getApplicationContext(), notification_id);
            return;
        } else if (currentActivity instanceof MessagePhoneListActivity && jpushModel.DataType.equals("8")) {
            BusProvider.getBus().post(new MessageUnreadEvent(MessageUnreadEvent.SMSMESSAGE));
            JPushInterface.clearNotificationById(getApplicationContext(), notification_id);
            return;
        } else if (mMessageActivity&&(jpushModel.DataType.equals("1") || jpushModel.DataType.equals("3"))) {
            if (jpushModel.DataType.equals("1")) {
                BusProvider.getBus().post(new MessageUnreadEvent(MessageUnreadEvent.SOS_UNREAD));
            } else if (jpushModel.DataType.equals("3")) {
                BusProvider.getBus().post(new MessageUnreadEvent(MessageUnreadEvent.NOTIFY_UNREAD));
            }
            JPushInterface.clearNotificationById(getApplicationContext(), notification_id);
            return;
        }
        try {
            // The dialog can be closed with back but not by touching outside; both buttons clear
            // all push notifications, not only this one.
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    materialDialog = new MaterialDialog.Builder(currentActivity)
                            .content(title)
                            .contentColor(getContext().getResources().getColor(R.color.color_black_deep))
                            .canceledOnTouchOutside(false)
                            .positiveText(R.string.App_Confirm)
                            .negativeText(R.string.App_Cancel)
                            .positiveColor(getContext().getResources().getColor(R.color.colorAccent))
                            .negativeColor(getContext().getResources().getColor(R.color.colorAccent))
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    JPushInterface.clearAllNotifications(getContext());
                                }

                            })
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    JPushInterface.clearAllNotifications(getContext());
                                    // Each case opens its screen and posts the matching unread
                                    // event; a DataType without a case, such as "8" when the
                                    // phone-message list is not in front, only clears the
                                    // notifications.
                                    switch (jpushModel.DataType) {
                                        case "1":
                                            jumpIntent = new Intent(App.getContext(), MessageActivity.class);
                                            jumpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            jumpIntent.putExtra("jump", MessageActivity.FRAGMENT_INFO);
                                            currentActivity.startActivity(jumpIntent);
                                            BusProvider.getBus().post(new MessageUnreadEvent(MessageUnreadEvent.SOS_UNREAD));
                                            break;
                                        case "2":
                                            jumpIntent = new Intent(App.getContext(), HomeChatActivity.class);
                                            jumpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            jumpIntent.putExtra("jump_intent", true);
                                            // DeviceID arrives as a string and is parsed here into
                                            // the int extra.
                                            jumpIntent.putExtra("jump_DeviceID", Integer.parseInt(jpushModel.DeviceID));
                                            jumpIntent.putExtra("jump_imei", jpushModel.IMEI);
                                            currentActivity.startActivity(jumpIntent);
                                            BusProvider.getBus().post(new MessageUnreadEvent(MessageUnreadEvent.CHAT_UNREAD));
                                            break;
                                        case "3":
                                            jumpIntent = new Intent(App.getContext(), MessageActivity.class);
                                            jumpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            jumpIntent.putExtra("jump", MessageActivity.FRAGMENT_NOTIFICATION);
                                            currentActivity.startActivity(jumpIntent);
                                            BusProvider.getBus().post(new MessageUnreadEvent(MessageUnreadEvent.NOTIFY_UNREAD));
                                            break;
                                        case "4":
                                            jumpIntent = new Intent(App.getContext(), PhotoListActivity.class);
                                            jumpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            // The photo list is keyed by the device IMEI, passed
                                            // as SerialNumber.
                                            jumpIntent.putExtra("SerialNumber", jpushModel.IMEI);
                                            currentActivity.startActivity(jumpIntent);
                                            BusProvider.getBus().post(new MessageUnreadEvent(MessageUnreadEvent.PHOTO));
                                            break;
                                        case "13":
                                            jumpIntent = new Intent(App.getContext(), HomeChatExpressionActivity.class);
                                            jumpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            jumpIntent.putExtra("jump_DeviceID", Integer.parseInt(jpushModel.DeviceID));
                                            jumpIntent.putExtra("jump_imei", jpushModel.IMEI);
                                            String nicknameStr = jpushModel.IMEI;
                                            // The nickname is looked up under the key IMEI +
                                            // "NickName", e.g. "8600NickName" for IMEI "8600";
                                            // when it is empty, the IMEI is used as the title.
                                            if (!globalVariablesp.getString(jpushModel.IMEI + "NickName", "").isEmpty())
                                            {
                                                nicknameStr = globalVariablesp.getString(jpushModel.IMEI + "NickName", "");
                                            }
                                            // T "3" or "4" opens the family group-chat title with
                                            // mode 2, and "5" or "6" opens the nickname title with
                                            // mode 1; any other T leaves both extras unset.
                                            if (jpushModel.T.equals("3") || jpushModel.T.equals("4"))
                                            {
                                                jumpIntent.putExtra("jump_title", nicknameStr + "的家庭群聊");
                                                jumpIntent.putExtra("HomeChatExpressionActivity", 2);
                                            } else if (jpushModel.T.equals("5") || jpushModel.T.equals("6"))
                                            {
                                                jumpIntent.putExtra("jump_title", nicknameStr);
                                                jumpIntent.putExtra("HomeChatExpressionActivity", 1);
                                            }
                                            currentActivity.startActivity(jumpIntent);

                                            BusProvider.getBus().post(new MessageUnreadEvent(MessageUnreadEvent.CHAT_UNREAD));
                                            break;
                                        // The upgrade screen receives the command name and code,
                                        // the device id, and an UpgradeModel built from the push
                                        // Version and NewVersion.
                                        case "114":
                                            jumpIntent = new Intent(App.getContext(), CommandUpgradeActivity.class);
                                            jumpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            jumpIntent.putExtra("CmdName", jpushModel.CmdName);
                                            jumpIntent.putExtra("CmdCode", jpushModel.CmdCode);
                                            jumpIntent.putExtra("Id", Integer.valueOf(jpushModel.DeviceID));
                                            UpgradeModel upgradeModel = new UpgradeModel();
                                            upgradeModel.currentVersion = jpushModel.Version;
                                            upgradeModel.latestVersion = jpushModel.NewVersion;
                                            jumpIntent.putExtra("UpgradeModel", upgradeModel);
                                            currentActivity.startActivity(jumpIntent);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            })
                            .build();
                    try {
                        materialDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
        }
    }

    /**
     * Resumes push if it was stopped, ignoring any exception, then sets the alias 10 seconds later
     * on a Timer thread using the next sequence number.
     */
    public void initJPush(final String Alias) {
        try {
            if (JPushInterface.isPushStopped(getApplicationContext())) {
                JPushInterface.resumePush(getApplicationContext());
            }
        } catch (Exception e) {
        }

        TimerTask timerTask = new TimerTask() {             
            @Override
            public void run() {
                // The sequence is incremented on the timer thread when the task runs, not when
                // initJPush is called.
                JPushInterface.setAlias(getApplicationContext(), sequence++, Alias);
            }
        };
        Timer timer = new Timer();
        timer.schedule(timerTask, 10000);
        Log.i("JPush", "Alias="+Alias);
    }

    /**
     * All push notifications use the app logo, close themselves when tapped, and use the default
     * sound, vibration and lights.
     */
    public void setJpushNotification() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.mipmap.logo;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  // 设置为自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;     // 设置为铃声、震动、呼吸灯闪烁都要
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    public void stopJPush() {
        try {
            // Deleting the alias takes a fresh sequence number; failures are only printed.
            JPushInterface.deleteAlias(getApplicationContext(), sequence++);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The alias is "U" plus UserId for a user login and "D" plus the device Id for a device login,
     * e.g. UserId 42 gives "U42"; any other LoginType sets no alias.
     */
    public void setPush() {
        if (globalVariablesp.getInt("LoginType", 0) == Constant.LoginType_User)        // 用户
        {
            try {
                initJPush("U" + globalVariablesp.getInt("UserId", 0));
            } catch (Exception e) {
            }
        } else if (globalVariablesp.getInt("LoginType", 0) == Constant.LoginType_Device)         // 设备
        {
            try {
                initJPush("D" + globalVariablesp.getInt("Id", 0));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends the push registration id and UserId to the sign-on check; a reply State of -1 forces a
     * full logout, and any other state or a network failure changes nothing.
     */
    public void checkLogin() {
        CheckSsoModel model = new CheckSsoModel();

        // The stored registration id is preferred, and the id is read from the push SDK only when
        // none was saved.
        model.RegId = globalVariablesp.getString("JPUSH_REGISTRATION_ID", "");
        if (model.RegId.isEmpty()) {
            model.RegId = JPushInterface.getRegistrationID(getContext());
        }
        model.UserId = SharedPref.getInstance(getContext()).getInt("UserId", -1);

        NetApi.CheckSso(model, new JsonCallback<StateModel>() {
            @Override
            public void onResponse(StateModel obj, int requestCode) {
                if (obj.State == -1) {
                    JPushInterface.clearAllNotifications(App.getContext());
                    new JCDuo().getClient().logout();
                    App.getInstance().stopJPush();
                    SharedPref.getInstance(App.getContext()).customClear();

                    Intent intent = new Intent(App.getContext(), LoginActivity.class);
                    intent.putExtra("Type", "LoginOut");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    // The login screen is started from the application context, which the platform
                    // accepts only because FLAG_ACTIVITY_NEW_TASK is set.
                    App.getContext().startActivity(intent);
                }
            }

            @Override
            public void onFail(Call call, Exception e, int requestCode) {
            }
        });
    }

    /**
     * Re-sends the push registration id for the stored UserId; it does nothing unless both
     * LoginName and pwd are stored, and the result is only logged.
     */
    public void refreshRegId() {
        String loginNameStr = globalVariablesp.getString("LoginName", "");
        String passwordStr = globalVariablesp.getString("pwd", "");
        if (loginNameStr.isEmpty() || passwordStr.isEmpty()) {
            return;
        }
        LogUtils.e(TAG,"refreshRegId" + loginNameStr);
        final LoginModel loginModel = new LoginModel();
        loginModel.RegId = globalVariablesp.getString("JPUSH_REGISTRATION_ID", "");
        if (loginModel.RegId.isEmpty()) {
            loginModel.RegId = JPushInterface.getRegistrationID(getApplicationContext());
        }
        loginModel.UserId = "" + globalVariablesp.getInt("UserId", -1);

        // The request is issued from the current activity's main thread, so currentActivity must
        // be set before this runs.
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NetApi.RefreshRegId(loginModel, new JsonCallback<LoginUserInfoModel>() {
                    @Override
                    public void onResponse(LoginUserInfoModel response, int requestCode) {
                        LogUtils.e(TAG,"RefreshRegId onResponse");
                    }

                    @Override
                    public void onFail(Call call, Exception e, int requestCode) {
                        LogUtils.e(TAG,"RefreshRegId onFail");
                    }
                });
            }
        });
    }

    /**
     * Starts the SDKs that need the user's consent, and each privacy-agreement call comes before
     * the init call of its SDK: the share SDK, then crash reporting, then push, then maps and
     * search.
     */
    public void thirdPartyCompliance() {
        MobSDK.submitPolicyGrantResult(true); // 同意《法律声明及隐私政策》
        MobSDK.init(this);
        // 获取当前进程名
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        // The process name decides below whether this process uploads crash reports.
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Only the main process uploads crash reports. A process named "com.velreto.iot:remote"
        // does not equal the package name and so does not upload. An unknown (null) process name
        // counts as the main process.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly异常捕获
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true, strategy);

        // Push data collection is allowed here, right before push is initialised.
        JCollectionAuth.setAuth(getApplicationContext(), true);

        JPushInterface.setDebugMode(false); 
        JPushInterface.init(getApplicationContext());
        JPushInterface.getRegistrationID(getApplicationContext());

        // Both the search and map settings record that the privacy notice was shown and accepted
        // before MapsInitializer.initialize; search requests use HTTPS. A RemoteException from
        // these calls is only printed.
        try {
            ServiceSettings.updatePrivacyShow(getApplicationContext(), true, true);  //高德搜索隐私政策检查
            ServiceSettings.updatePrivacyAgree(getApplicationContext(), true);
            ServiceSettings.getInstance().setProtocol(ServiceSettings.HTTPS);//设置Https
            
            MapsInitializer.updatePrivacyAgree(getApplicationContext(), true); // 高德SDK合规性接口
            MapsInitializer.updatePrivacyShow(getApplicationContext(), true, true);
            MapsInitializer.setProtocol(2);
            MapsInitializer.initialize(getApplicationContext());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server whether a cloud-album prompt is pending for the device IMEI; a reply with
     * State 0 and a non-empty FilePath opens the popup, and nothing happens when there is no
     * current activity.
     */
    public void CheckCloudStatus(String imei, int Id, int show) {
        LogUtils.e("CheckCloudStatus:" + imei);
        if (currentActivity == null) {
            LogUtils.e("currentActivity is null");
            return;
        } else {
            LogUtils.e("currentActivity is not null");
        }

        final CloudAlbumModel cloudAlbumModel = new CloudAlbumModel();
        cloudAlbumModel.Imei = imei;
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NetApi.CheckCloudStatus(cloudAlbumModel, new JsonCallback<CheckCloudStatusReturnModel>() {
                    @Override
                    public void onResponse(CheckCloudStatusReturnModel obj, int requestCode) {
                        LogUtils.e("CheckCloudStatus onResponse:" + new Gson().toJson(obj));
                        if (obj.State == 0) {
                            // FilePath carries the prompt type, "YdAuthorize" or "YdInviteUsers",
                            // and is passed on as the popup's type.
                            if (!obj.Item.FilePath.isEmpty()) {
                                showPhotoPopupWindow(obj.Item.FilePath, obj.Item.FileId, imei, Id);
                            }
                        }
                    }

                    @Override
                    public void onFail(Call call, Exception e, int requestCode) {
                    }
                });
            }
        });
    }

    
    /**
     * The popup and its views are created once, on the first showPhotoPopupWindow, and then reused
     * for later prompts.
     */
    LayoutInflater mLayoutInflater;
    PopupWindow popupWindow = null;
    View customView;
    TextView contentText;
    TextView titleText;
    SuperButton confirmSbt;
    ImageView photoDialogClose;
    /**
     * Holds the address of whichever agreement link was last tapped.
     */
    private String urlStr = "";
    /**
     * Avatar of the last matched calling device; it is read when CallActivity is launched from
     * onEvent and from checkVideo.
     */
    String headImage = "";

    /**
     * Builds the popup on first use; after that, it dismisses a showing popup and refills the same
     * views. A type other than the two known ones keeps the previous title and text, and confirm
     * then does nothing.
     */
    public void showPhotoPopupWindow(final String type, final int fileId, final String imei, final int Id) {
        if (currentActivity == null) {
            return;
        }

        try {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (popupWindow == null) {
                        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        customView = mLayoutInflater.inflate(R.layout.dialog_cloud_photo_view, null, true);

                        contentText = customView.findViewById(R.id.contentText);
                        titleText = customView.findViewById(R.id.titleText);
                        confirmSbt = customView.findViewById(R.id.confirmSbt);
                        photoDialogClose = customView.findViewById(R.id.photoDialogClose);

                        photoDialogClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });

                        // The popup fills the window, with a transparent background, and touches
                        // outside it do not dismiss it.
                        popupWindow = new PopupWindow(customView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        popupWindow.setOutsideTouchable(false);
                    } else {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }

                    // The confirm listener is rebound on each showing, so it uses this prompt's
                    // fileId, imei and Id rather than those of an earlier one.
                    confirmSbt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (type.equals("YdAuthorize")) {
                                CloudAuthorization(fileId, imei, Id);
                            } else if (type.equals("YdInviteUsers")) {
                                ConfirmInvitation(fileId, imei, Id);
                            }
                        }
                    });

                    if (type.equals("YdAuthorize")) {
                        titleText.setText("云相册服务授权");
                        setAuthorizeText(contentText);
                    } else if (type.equals("YdInviteUsers")) {
                        titleText.setText("云相册服务");
                        setInviteUsersText(contentText, imei);
                    }
                    popupWindow.update();
                    // The anchor is the XActivity centerView, so currentActivity must be an
                    // XActivity here or the cast fails.
                    popupWindow.showAtLocation(((XActivity) currentActivity).centerView, Gravity.CENTER, 0, 0);
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the first cached device whose serial number equals the IMEI, preferring its nickname
     * and falling back to the serial number; with no match, an empty name goes into the message.
     */
    private void setInviteUsersText(TextView contentView, String imei) {
        String nickNameStr = "";
        DeviceListModel deviceListModel = new Gson().fromJson(globalVariablesp.getString("DeviceListJason", ""), DeviceListModel.class);
        for (int i = 0; i < deviceListModel.Items.size(); i++) {
            if (deviceListModel.Items.get(i).SerialNumber.equals(imei)) {
                if (!TextUtils.isEmpty(deviceListModel.Items.get(i).NickName)) {
                    nickNameStr = deviceListModel.Items.get(i).NickName;
                } else {
                    nickNameStr = deviceListModel.Items.get(i).SerialNumber;
                }
                break;
            }
        }
        contentView.setText(currentActivity.getResources().getString(R.string.CloudAlbum_InviteUsers, nickNameStr));
    }

    /**
     * Formats the authorisation text with the agreement and policy titles, then colours each title
     * and makes it clickable; indexOf finds the first occurrence of each title in the formatted
     * string.
     */
    private void setAuthorizeText(TextView contentView) {
        String str = currentActivity.getResources().getString(R.string.CloudAlbum_Authorize, currentActivity.getResources().getString(R.string.UserAgreement), currentActivity.getResources().getString(R.string.PrivacyPolicy));
        SpannableStringBuilder builder = new SpannableStringBuilder(str);

        int st = str.indexOf(currentActivity.getResources().getString(R.string.UserAgreement));
        builder.setSpan(new ForegroundColorSpan(currentActivity.getResources().getColor(R.color.colorPrimary)), st, st + currentActivity.getResources().getString(R.string.UserAgreement).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span and the click span cover the same range, from the title's start to its
        // start plus its length.
        builder.setSpan(new UserServicesClick(), st, st + currentActivity.getResources().getString(R.string.UserAgreement).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        st = str.indexOf(currentActivity.getResources().getString(R.string.PrivacyPolicy));
        builder.setSpan(new ForegroundColorSpan(currentActivity.getResources().getColor(R.color.colorPrimary)), st, st + currentActivity.getResources().getString(R.string.PrivacyPolicy).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new PrivacyPolicyClick(), st, st + currentActivity.getResources().getString(R.string.PrivacyPolicy).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        contentView.setText(builder);
        // A transparent highlight stops a tapped link from keeping a highlighted background.
        contentView.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod is what passes taps to the ClickableSpan objects; without it the
        // links would not respond.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private ProgressView progressView;

    /**
     * Sends the file id and device id for authorisation behind a progress view; State 0 marks
     * success and closes the popup, any other state shows the server message, and a network
     * failure shows the network error.
     */
    public void CloudAuthorization(final int fileId, final String imei, final int Id) {
        progressView = new ProgressView(currentActivity);

        final CloudAlbumModel cloudAlbumModel = new CloudAlbumModel();
        cloudAlbumModel.FileId = fileId;
        cloudAlbumModel.DeviceId = Id;
        progressView.show();
        NetApi.CloudAuthorization(cloudAlbumModel, new JsonCallback<StateModel>() {
            @Override
            public void onResponse(StateModel obj, int requestCode) {
                if (obj.State == 0) {
                    progressView.success();
                    popupWindow.dismiss();
                } else {
                    progressView.failed(obj.Message);
                }
            }

            @Override
            public void onFail(Call call, Exception e, int requestCode) {
                progressView.failedNetError();
            }
        });
    }

    /**
     * Works like CloudAuthorization, but State 200 means Item holds a web address, which opens in
     * WebViewActivity titled with the cloud album name after the popup closes.
     */
    public void ConfirmInvitation(final int fileId, final String imei, final int Id) {
        progressView = new ProgressView(currentActivity);

        final CloudAlbumModel cloudAlbumModel = new CloudAlbumModel();
        cloudAlbumModel.FileId = fileId;
        cloudAlbumModel.DeviceId = Id;
        progressView.show();
        NetApi.ConfirmInvitation(cloudAlbumModel, new JsonCallback<StateModel>() {
            @Override
            public void onResponse(StateModel obj, int requestCode) {
                if (obj.State == 0) {
                    popupWindow.dismiss();
                    progressView.success();
                } else if (obj.State == 200) {
                    progressView.hide();
                    popupWindow.dismiss();
                    Router.newIntent(currentActivity)
                            .to(WebViewActivity.class)
                            .putString("URL", obj.Item)
                            .putString("TitleStr", "云相册")
                            .launch();
                } else {
                    progressView.failed(obj.Message);
                }
            }

            @Override
            public void onFail(Call call, Exception e, int requestCode) {
                progressView.failedNetError();
            }
        });
    }

    private class UserServicesClick extends ClickableSpan {
        /**
         * The empty override skips ClickableSpan's default link colour and underline, so the link
         * gets its look only from the colour span set in setAuthorizeText.
         */
        @Override
        public void updateDrawState(TextPaint ds) {

        }

        /**
         * Tapping opens the user agreement page in WebViewActivity, titled with the agreement
         * string.
         */
        @Override
        public void onClick(View widget) {
            urlStr = "https://caiyun.feixin.10086.cn:7071/portal/templateView/initve.html?id=143&marketName=hcy_yhxy";
            Router.newIntent(currentActivity)
                    .to(WebViewActivity.class)
                    .putString("URL", urlStr)
                    .putString("TitleStr", getString(R.string.UserAgreement))
                    .launch();
        }
    };

    private class PrivacyPolicyClick extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {

        }

        /**
         * Tapping opens the privacy policy page in WebViewActivity, titled with the policy string.
         */
        @Override
        public void onClick(View widget) {
            urlStr = "https://caiyun.feixin.10086.cn:7071/portal/templateView/initve.html?id=144&marketName=hcy_yhxy";
            Router.newIntent(currentActivity)
                    .to(WebViewActivity.class)
                    .putString("URL", urlStr)
                    .putString("TitleStr", getString(R.string.PrivacyPolicy))
                    .launch();
        }
    };

    /**
     * Called on each main-screen resume: when exactly one call item exists, it repeats the device
     * matching of CALL_ADD without ringing or setting the video options, reopens CallActivity
     * after 200 ms, and requests the storage, audio and camera permissions, whose result is only
     * logged.
     */
    public void checkVideo() {
        if (new JCDuo().getCall().getCallItems().size() == 1) {
            LogUtils.e(TAG,"new JCDuo().getCall().getCallItems().size() == 1");
            LogUtils.e(TAG,"getActiveCallItem =" + new JCDuo().getCall().getCallItems().toString());
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The same steps as the CALL_ADD ring path refresh callType, ticket, deviceId,
                    // headImage, typeValue and videoModel from the active item and the cached
                    // device list.
                    JCCallItem item = new JCDuo().getCall().getActiveCallItem();

                    if (item.getVideo()) {
                        callType = 1;
                    } else {
                        callType = 0;
                    }
                    ticket = item.getTicket();
                    String SerialNumber = item.getDisplayName();

                    DeviceListModel deviceListModel = new Gson().fromJson(globalVariablesp.getString("DeviceListJason", ""), DeviceListModel.class);
                    for (int i = 0; i < deviceListModel.Items.size(); i++) {
                        if (deviceListModel.Items.get(i).SerialNumber.equals(SerialNumber)) {
                            LogUtils.e(TAG,"deviceListModel.Items.get(i).NickName="+deviceListModel.Items.get(i).NickName);

                            deviceId = deviceListModel.Items.get(i).Id;

                            if (!TextUtils.isEmpty(deviceListModel.Items.get(i).NickName)) {
                                item.setDisplayName(deviceListModel.Items.get(i).NickName);
                            }
                            headImage = deviceListModel.Items.get(i).Avatar;
                            typeValue = deviceListModel.Items.get(i).TypeValue;
                            videoModel = deviceListModel.Items.get(i).VideoMode;
                        }
                    }
                    if (currentActivity != null) {
                        LogUtils.e(TAG,"startActivity");
                        // The launch runs from a Timer thread after a 200 ms delay and is posted
                        // back to the activity's main thread.
                        timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                currentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Router.newIntent(currentActivity)
                                                .to(CallActivity.class)
                                                .putString("HeadImage", headImage)
                                                .putInt("TypeValue", typeValue)
                                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                                                .launch();
                                        // Cancelling the timer after the launch ends its
                                        // background thread, since the task runs only once.
                                        timerSend.cancel();
                                    }
                                });
                            }
                        };
                        timerSend = new Timer();
                        timerSend.schedule(timerTask, 200);

                        //权限申请
                        rxPermissions.request(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA).subscribe(aBoolean -> {
                            if (aBoolean) {
                                LogUtils.e(TAG,"许可");
                            }
                        });
                    }
                }
            });
        }
    }
}
