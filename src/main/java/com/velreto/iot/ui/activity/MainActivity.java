/*
 * Hosts the app's four main tabs (home, function, message, mine) in a pager driven by a bottom
 * navigation bar, and keeps those tabs supplied with the user's device list. While the activity is
 * resumed, a 10-second timer asks DeviceListUtil for the list. Its listener stores the result in
 * mainDeviceList, pushes the current device into the home and function tabs, and reloads message
 * and function data. Pages are reached through contentList by fixed index, so the FRAGMENT_*
 * constants must match the order in initView. It also runs a version check through its presenter,
 * a cloud-album request behind an authorization panel, and a double-press back exit.
 */
package com.velreto.iot.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.SuperButton;
import com.velreto.iot.R;
import com.velreto.iot.adapter.MainTabAdapter;
import com.velreto.iot.model.CheckVersionRequestModel;
import com.velreto.iot.model.CheckVersionReturnModel;
import com.velreto.iot.model.CloudAlbumModel;
import com.velreto.iot.model.DeviceListModel;
import com.velreto.iot.model.StateModel;
import com.velreto.iot.net.JsonCallback;
import com.velreto.iot.net.NetApi;
import com.velreto.iot.present.CheckVersionPresent;
import com.velreto.iot.ui.fragment.FunctionFragment;
import com.velreto.iot.ui.fragment.HomeFragment;
import com.velreto.iot.ui.fragment.MessageListFragment;
import com.velreto.iot.ui.fragment.MyFragment;
import com.velreto.iot.utils.DeviceListUtil;
import com.velreto.iot.utils.ToolsClass;
import com.velreto.iot.view.NoSlidingViewPager;
import com.velreto.iot.view.ProgressView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MainActivity extends XActivity<CheckVersionPresent> {

    //首页
    public static final int FRAGMENT_HOME = 0;
    //APP页
    public static final int FRAGMENT_FUNCTION = 1;
    //消息页
    public static final int FRAGMENT_MESSAGE = 2;
    //我的页
    public static final int FRAGMENT_MINE = 3;

    /**
     * These view fields are filled by MainActivity_ViewBinding from activity_main. They are null
     * until binding runs and are set to null again by unbind.
     */
    @BindView(R.id.viewPager)
    NoSlidingViewPager viewPager;
    @BindView(R.id.bottom_bar)
    public BottomNavigationViewEx bottomBar;
    private MainTabAdapter adapter;
    /**
     * Shared by the adapter, the page listener and every refresh path. Indexes 0 to 3 are the
     * FRAGMENT_* constants. onDestroy empties it, which is why callbacks check its size before
     * casting entries.
     */
    protected ArrayList<Fragment> contentList = new ArrayList<>();  //页面集合

    /**
     * Both are replaced on each startTimer and set back to null by stopTimer, and startTimer
     * cancels the old pair first.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Holds the result of the last device-list callback; deviceListUtil.getPosition() indexes into
     * it to pick the current device, so every read first checks that it is not empty.
     */
    public List<DeviceListModel.ItemsBean> mainDeviceList = new ArrayList<>();
    private DeviceListUtil deviceListUtil;


    //消息页角标
    public Badge badge;

    private SharedPref sp;

    //返回键关闭
    private boolean isExit;

    private ProgressView progressView;

    //权限提示
    @BindView(R.id.photoDialogLinear)
    public LinearLayout photoDialogLinear;
    @BindView(R.id.photoDialogClose)
    public ImageView photoDialogClose;
    @BindView(R.id.contentText)
    public TextView contentText;
    @BindView(R.id.confirmSbt)
    public SuperButton confirmSbt;

    /**
     * Holds the address of the last link tapped in the authorization text; only the two
     * ClickableSpan classes write it.
     */
    private String urlStr = "";

    private boolean isCheck = true;

    /**
     * Index of the tab last chosen, updated by both the navigation listener and onPageSelected.
     */
    public int currentSelect = 0;


    //定时刷新
    public void startTimer() {
        // Cancelling first means a second startTimer call never leaves two timers polling at once.
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own background thread, so getData is
                // posted to the main thread, where the fragments are touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                });
            }
        };
        // With a delay of 0 and a period of 10000 ms, the list loads at once on resume and then
        // every 10 seconds until onPause stops it.
        timer.schedule(timerTask, 0, 10000);
    }

    public void stopTimer() {
        // Purges, cancels and drops both objects; any exception during this is printed and
        // swallowed so onPause and onDestroy still complete.
        if (timer != null || timerTask != null) {
            try {
                timer.purge();
                timer.cancel();// 结束
                timerTask.cancel();
                timer = null;
                timerTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Receives each device-list result. A non-empty list refreshes the data tabs with the entry at
     * the util's current position. An empty list clears the home tab's device info but still
     * reloads the message and function tabs.
     */
    DeviceListUtil.OnDeviceListListener onDeviceListListener = new DeviceListUtil.OnDeviceListListener() {
        @Override
        public void deviceList(List<DeviceListModel.ItemsBean> itemsBeans) {
            // The list is cleared and refilled in place rather than replaced, so anything holding
            // the mainDeviceList reference sees the new items.
            mainDeviceList.clear();
            mainDeviceList.addAll(itemsBeans);
            if (mainDeviceList.size() > 0) {
                refreshAllFragment(mainDeviceList.get(deviceListUtil.getPosition()));
            } else if (contentList.size() > 0) {   // after onDestroy there is no page to clear
                ((HomeFragment) contentList.get(FRAGMENT_HOME)).clearDeviceInfo();
                ((MessageListFragment) contentList.get(FRAGMENT_MESSAGE)).getData();
                ((FunctionFragment) contentList.get(FRAGMENT_FUNCTION)).getData();
            }
        }
    };

    /**
     * Pushes one device into the home and function tabs and reloads message and function data,
     * leaving the mine tab alone. It does nothing once onDestroy has emptied contentList.
     * onActivityResult also calls it with a device returned from another screen.
     */
    public void refreshAllFragment(DeviceListModel.ItemsBean itemsBean) {
        if (contentList.size() > 0) {
            ((HomeFragment) contentList.get(FRAGMENT_HOME)).refreshDeviceInfo(itemsBean);
            ((MessageListFragment) contentList.get(FRAGMENT_MESSAGE)).getData();
            ((FunctionFragment) contentList.get(FRAGMENT_FUNCTION)).getData();
            ((FunctionFragment) contentList.get(FRAGMENT_FUNCTION)).refreshDeviceInfo(itemsBean);
        }
    }


    /**
     * Called by the timer and when the home tab is selected. Each call starts a new list request
     * with setShow(false) applied and attaches onDeviceListListener to that request.
     */
    public void getData() {
        deviceListUtil.setShow(false);
        deviceListUtil.personDeviceList().setOnDeviceListListener(onDeviceListListener);
    }

    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
        // The prefs, the device util and the progress view created here are later used by the
        // timer, the confirm button and Open139Yun.
        deviceListUtil = new DeviceListUtil(context, false);
        progressView = new ProgressView(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    protected void initView() {
        // Rebuilt on every initView; this add order defines which page each FRAGMENT_* constant
        // points to.
        contentList.clear();
        contentList.add(new HomeFragment());
        contentList.add(new FunctionFragment());
        contentList.add(new MessageListFragment());
        contentList.add(new MyFragment());

        // Created only once, and it is given contentList itself, so it pages over whatever that
        // list holds.
        if (adapter == null) {
            adapter = new MainTabAdapter(getSupportFragmentManager(), contentList);
        }

        viewPager.setAdapter(adapter);
        // A limit of 4 keeps all four pages alive, so the casts on contentList reach fragments
        // that still exist while another tab is shown.
        viewPager.setOffscreenPageLimit(4);
        bottomBar.inflateMenu(R.menu.vcall_menu);
        bottomBar.enableAnimation(false);
        bottomBar.enableShiftingMode(false);
        bottomBar.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // The callback gives a MenuItem, not an index, so the position is found by
                // identity among the menu items; if nothing matches, the home tab (0) is used.
                Menu menu = bottomBar.getMenu();
                int position = 0;
                for (int i = 0; i < bottomBar.getItemCount(); i++) {
                    MenuItem newItem = menu.getItem(i);
                    if (newItem == item) {
                        position = i;
                        break;
                    }
                }

                currentSelect = position;
                // Jumps without the scroll animation; the resulting onPageSelected does the
                // per-tab refresh.
                viewPager.setCurrentItem(currentSelect, false);
                return true;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes only a page whose fragment is resumed; otherwise even currentSelect
                // stays unchanged.
                if (contentList.get(position).isResumed()) {
                    currentSelect = position;
                    switch (position) {
                        case FRAGMENT_HOME://首页
                            // With no devices, the home tab is cleared before the new request so a
                            // stale device is not shown while waiting.
                            if (mainDeviceList.size() == 0) {
                                ((HomeFragment) contentList.get(FRAGMENT_HOME)).clearDeviceInfo();
                            }
                            getData();
                            break;
                        case FRAGMENT_FUNCTION://app
                            ((FunctionFragment) contentList.get(FRAGMENT_FUNCTION)).getData();
                            // The function tab always reloads, but receives device info only when
                            // the list has entries.
                            if (mainDeviceList.size() > 0) {
                                ((FunctionFragment) contentList.get(FRAGMENT_FUNCTION)).refreshDeviceInfo(mainDeviceList.get(deviceListUtil.getPosition()));
                            }
                            break;
                        case FRAGMENT_MESSAGE://消息
                            ((MessageListFragment) contentList.get(FRAGMENT_MESSAGE)).getData();
                            break;
                        case FRAGMENT_MINE:
                            ((MyFragment) contentList.get(FRAGMENT_MINE)).setData();
                            break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selecting the home item fires the listener above, so currentSelect and the pager start
        // on FRAGMENT_HOME.
        bottomBar.setSelectedItemId(R.id.menu_home);

        // The badge sits on the message item (index 2), starts at 0, and is public so other code
        // can change its number.
        badge = addBadgeAt(FRAGMENT_MESSAGE, 0)
                .setBadgeTextSize(12, false)
                .setBadgeTextColor(Color.WHITE)
                .setBadgeBackgroundColor(getColor(R.color.primary_red));
    }

    /**
     * Binds a new QBadgeView to the navigation item at position, offset from its corner. The drag
     * listener is empty, so dragging the badge triggers nothing here.
     */
    public Badge addBadgeAt(int position, int number) {
        // add badge  添加新的消息提示
        return new QBadgeView(this)
                .setBadgeNumber(number)
                .setGravityOffset(25, 2, true)
                .bindTarget(bottomBar.getBottomNavigationItemView(position))
                .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                    @Override
                    public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                    }
                });
    }

    @Override
    protected void initListener() {
        // Closing only hides the authorization panel and sends no request.
        photoDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoDialogLinear.setVisibility(View.GONE);
            }
        });
        setAuthorizeText(contentText);
        confirmSbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 未填写SIM卡号时先跳转设备信息页
                if (sp.getString("Sim", "").trim().isEmpty()) {
                    new MaterialDialog.Builder(context)
                            .content(R.string.HealthVC_NoSIMCard)
                            .positiveText(R.string.App_Confirm)
                            .negativeText(R.string.App_Cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    Router.newIntent(context).to(DeviceInfoActivity.class).launch();
                                }
                            })
                            .show();
                } else {
                    Open139Yun();
                }
            }
        });
    }

    //用户协议与隐私政策链接
    private void setAuthorizeText(TextView textView) {
        // Both link texts are inserted into the format string and then found with indexOf, so each
        // must appear word for word in the result. For example, in "Read Terms and Policy",
        // "Terms" starts at 5 and its spans cover 5 to 10, and "Policy" covers 15 to 21.
        String userAgreement = getResources().getString(R.string.UserAgreement);
        String privacyPolicy = getResources().getString(R.string.PrivacyPolicy);
        String content = getResources().getString(R.string.CloudAlbum_Authorize, userAgreement, privacyPolicy);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);

        int userStart = content.indexOf(userAgreement);
        // Each link gets a colour span plus a ClickableSpan over the same range. The
        // ClickableSpans leave updateDrawState empty, so the colour span alone marks the link,
        // with no underline.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), userStart,
                userStart + userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UserServicesClick(), userStart,
                userStart + userAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        int privacyStart = content.indexOf(privacyPolicy);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), privacyStart,
                privacyStart + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new PrivacyPolicyClick(), privacyStart,
                privacyStart + privacyPolicy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        textView.setText(builder);
        // A transparent highlight keeps a tapped link without a highlight background.
        textView.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod routes taps on the text to the ClickableSpan onClick methods.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //开通云相册
    public void Open139Yun() {
        // Sends the saved "SerialNumber" as Imei; an unset value goes out as an empty string.
        CloudAlbumModel model = new CloudAlbumModel();
        model.Imei = sp.getString("SerialNumber", "");
        progressView.show();
        NetApi.Open139Yun(model, new JsonCallback<StateModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError();
            }

            @Override
            public void onResponse(StateModel response, int id) {
                // Both 0 and 200 count as success; any other State shows the server's Message in
                // the progress view.
                if (response.State == 0 || response.State == 200) {
                    progressView.success();
                    // On success the panel is hidden and the function tab reloads so its data
                    // reflects the change.
                    photoDialogLinear.setVisibility(View.GONE);
                    if (contentList.size() > 0) {   // after onDestroy there is no page to reload
                        ((FunctionFragment) contentList.get(FRAGMENT_FUNCTION)).getData();
                    }
                } else {
                    progressView.failed(response.Message);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        CheckVersionRequestModel model = new CheckVersionRequestModel();
        // Sends the installed version name with the saved access token.
        model.VersionNo = new ToolsClass().getVersionName(context);
        getP().checkVersion(sp.getString("Access_Token", ""), model);
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    public CheckVersionPresent newP() {
        return new CheckVersionPresent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with a non-null result is handled; its "DeviceMode" extra is cast to
        // ItemsBean and pushed to the tabs.
        if (requestCode == 0 && null != data) {
            DeviceListModel.ItemsBean itemsBean = (DeviceListModel.ItemsBean) data.getSerializableExtra("DeviceMode");
            refreshAllFragment(itemsBean);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监控/拦截/屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.exitBy2Click();
        }
        return false;
    }


    private void exitBy2Click() {
        // The first press sets the flag and shows a hint. A second press within 2000 ms finishes
        // the activity and ends the process with System.exit(0).
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, R.string.App_DoubleClick, Toast.LENGTH_SHORT).show();
            // A new Timer clears the flag after 2000 ms on its own thread, then ends that thread.
            final Timer exitTimer = new Timer();
            exitTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // This runs on the exit timer's thread, while the flag is read on the main
                    // thread.
                    isExit = false; // 取消退出
                    exitTimer.cancel();
                }
            }, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling runs only between onResume and onPause, so no list is requested while the
        // activity is in the background.
        startTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Emptying contentList makes the size checks in late callbacks skip the tab updates.
        contentList.clear();
        stopTimer();
    }

    public void showError(NetError error) {

    }

    //判断版本更新
    public void showData(CheckVersionReturnModel model) {
        // The dialog appears only when State is 0 and HasNewVersion is set, and it offers
        // DownloadUrl.
        if (model.State == 0 && model.HasNewVersion) {
            showUpdateDialog(getString(R.string.MyInfoVC_NewVersion), model.DownloadUrl);
        }
    }

    public void showUpdateDialog(String versionDesc, final String downloadUrl) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(versionDesc)
                .setPositiveButton(R.string.App_Confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Confirm hands downloadUrl to whatever app can view it through
                        // ACTION_VIEW; Cancel only dismisses the dialog.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(downloadUrl));
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.App_Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    //隐私政策
    private class PrivacyPolicyClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            urlStr = "https://caiyun.feixin.10086.cn:7071/portal/templateView/initve.html?id=144&marketName=hcy_yhxy";
            Router.newIntent(context).to(WebViewActivity.class)
                    .putString("URL", urlStr)
                    .putString("TitleStr", getString(R.string.PrivacyPolicy))
                    .launch();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

    //用户协议
    private class UserServicesClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            urlStr = "https://caiyun.feixin.10086.cn:7071/portal/templateView/initve.html?id=143&marketName=hcy_yhxy";
            Router.newIntent(context).to(WebViewActivity.class)
                    .putString("URL", urlStr)
                    .putString("TitleStr", getString(R.string.UserAgreement))
                    .launch();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

}
