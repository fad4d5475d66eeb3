/*
 * Shows two pages, messages and notifications, in a pager switched by a radio group, and reloads
 * the visible page when an unread event arrives. The radio group, pager and event bus all lead to
 * onPageSelected. Checking a button moves the pager, and selecting a page checks its button and
 * loads that fragment's data. The FRAGMENT_INFO and FRAGMENT_NOTIFICATION indexes must match the
 * order in which initView adds the fragments, and the "jump" intent extra picks the starting page.
 */
package com.velreto.iot.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.velreto.iot.R;
import com.velreto.iot.adapter.MainTabAdapter;
import com.velreto.iot.event.MessageUnreadEvent;
import com.velreto.iot.ui.fragment.InfoFragment;
import com.velreto.iot.ui.fragment.NotificationFragment;
import com.velreto.iot.view.ChildViewPager;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

public class MessageActivity extends XActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.message_radio_group)
    RadioGroup messageRadioGroup;
    @BindView(R.id.message_radio_btn)
    public RadioButton messageRadioBtn;
    @BindView(R.id.notification_radio_btn)
    public RadioButton notificationRadioBtn;
    @BindView(R.id.edit_tv)
    public TextView edit_tv;
    @BindView(R.id.viewPager)
    ChildViewPager viewPager;
    @BindView(R.id.backImage)
    ImageView backImage;

    private MainTabAdapter adapter;
    /**
     * Filled by initView and handed to the adapter in initData, so initView must run first; index
     * 0 is InfoFragment and 1 is NotificationFragment.
     */
    public ArrayList<Fragment> contentList = new ArrayList<>();  //页面集合

    public static final int FRAGMENT_INFO = 0;
    public static final int FRAGMENT_NOTIFICATION = 1;
    /**
     * Records the tab requested through the radio buttons or the "jump" extra; onPageSelected does
     * not update it.
     */
    public int fragmentFlag = FRAGMENT_INFO;//0信息 1通知
    private Subscription unreadSubscription;   // released in onDestroy


    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    /**
     * Returns null because this screen uses no presenter.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initView() {
        contentList.clear();
        contentList.add(new InfoFragment());
        contentList.add(new NotificationFragment());
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    protected void initListener() {
        // The back arrow is made visible here and simply finishes the activity.
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        viewPager.addOnPageChangeListener(this);
        // Both branches switch pages without animation; the page change then reaches
        // onPageSelected, which loads the data.
        messageRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                switch (checkId) {
                    case R.id.message_radio_btn:
                        fragmentFlag = FRAGMENT_INFO;
                        viewPager.setCurrentItem(FRAGMENT_INFO, false);
                        break;
                    case R.id.notification_radio_btn:
                        fragmentFlag = FRAGMENT_NOTIFICATION;
                        viewPager.setCurrentItem(FRAGMENT_NOTIFICATION, false);
                        break;
                }
            }
        });

        // SOS_UNREAD means a new message and NOTIFY_UNREAD a new notification. Other flags are ignored, and
        // UI changes are posted to the main thread.
        unreadSubscription = BusProvider.getBus().toObservable(MessageUnreadEvent.class)
                .subscribe(new Action1<MessageUnreadEvent>() {
                    @Override
                    public void call(final MessageUnreadEvent event) {
                        switch (event.getFlag()) {
                            case MessageUnreadEvent.SOS_UNREAD://新的消息
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If the message tab is already checked, its first page
                                        // (getData(1)) reloads directly. Otherwise checking the
                                        // button goes through the radio listener and the pager,
                                        // and onPageSelected does the load.
                                        if (messageRadioBtn.isChecked()) {
                                            if (contentList.size() > 0) {
                                                viewPager.setCurrentItem(FRAGMENT_INFO);
                                                ((InfoFragment) contentList.get(FRAGMENT_INFO)).getData(1);
                                            }
                                        } else {
                                            messageRadioBtn.setChecked(true);
                                        }
                                    }
                                });
                                break;
                            case MessageUnreadEvent.NOTIFY_UNREAD://新的通知
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The same pattern for notifications: reload if already
                                        // checked, otherwise switch tabs and let onPageSelected
                                        // load.
                                        if (notificationRadioBtn.isChecked()) {
                                            if (contentList.size() > 0) {
                                                viewPager.setCurrentItem(FRAGMENT_NOTIFICATION);
                                                ((NotificationFragment) contentList.get(FRAGMENT_NOTIFICATION)).getData();
                                            }
                                        } else {
                                            notificationRadioBtn.setChecked(true);
                                        }
                                    }
                                });
                                break;
                        }
                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created once over contentList, which initView must already have filled.
        if (adapter == null) {
            adapter = new MainTabAdapter(getSupportFragmentManager(), contentList);
        }

        viewPager.setAdapter(adapter);
        // A missing extra opens messages, and any value other than FRAGMENT_INFO opens
        // notifications. Checking the button runs the radio listener, which moves the pager. For
        // example, jump=1 checks notification_radio_btn, the listener sets fragmentFlag to 1 and
        // shows page 1.
        fragmentFlag = getIntent().getIntExtra("jump", FRAGMENT_INFO);
        if(fragmentFlag == FRAGMENT_INFO){
            messageRadioGroup.check(R.id.message_radio_btn);
        }else {
            messageRadioGroup.check(R.id.notification_radio_btn);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Checking a button that is already checked does not fire the radio listener again, so
        // this cannot loop back into setCurrentItem. Each selection also reloads that page's data.
        switch (position) {
            case FRAGMENT_INFO://信息
                messageRadioBtn.setChecked(true);
                ((InfoFragment) contentList.get(FRAGMENT_INFO)).getData(1);
                break;
            case FRAGMENT_NOTIFICATION://通知
                notificationRadioBtn.setChecked(true);
                ((NotificationFragment) contentList.get(FRAGMENT_NOTIFICATION)).getData();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops bus events from reaching views and fragments after the activity is destroyed.
        unreadSubscription.unsubscribe();
    }
}
