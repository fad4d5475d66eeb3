/*
 * Stand-in for the Juphoon cloud call SDK's call screen: a plain Activity (views built in code)
 * showing the active call's name and state with "Answer" and "Hang up" buttons; no media is
 * sent or received and no real service is contacted.
 */
package com.juphoon.cloud.duo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.juphoon.cloud.JCCall;
import com.juphoon.cloud.JCCallItem;
import com.juphoon.cloud.duo.helper.JCDuo;
import com.juphoon.cloud.duo.helper.JCDuoEvent;
import com.velreto.iot.helper.JCEvent;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Answering makes the first call item talking, and the CALL_UPDATE event then hides the Answer
 * button; Hang up stores IsHangUp in SharedPref, then ends the call and closes. The activity
 * registers on EventBus before checking for a call, so finishing at once still unregisters in
 * onDestroy. Each call event redraws, or finishes once the list is empty, and a ring TimeOut ends
 * the call.
 */
public class CallActivity extends Activity {

    private String headImage;
    private int typeValue;
    private TextView nameText;
    private TextView stateText;
    private Button answerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headImage = getIntent().getStringExtra("HeadImage");
        typeValue = getIntent().getIntExtra("TypeValue", 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.DKGRAY);
        nameText = new TextView(this);
        nameText.setTextColor(Color.WHITE);
        nameText.setTextSize(24);
        stateText = new TextView(this);
        stateText.setTextColor(Color.LTGRAY);
        answerButton = new Button(this);
        answerButton.setText("Answer");
        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JCCall call = new JCDuo().getCall();
                call.answer(call.getActiveCallItem());
            }
        });
        Button hangUpButton = new Button(this);
        hangUpButton.setText("Hang up");
        hangUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPref.getInstance(CallActivity.this).putBoolean("IsHangUp", true);
                endCall();
            }
        });
        root.addView(nameText);
        root.addView(stateText);
        root.addView(answerButton);
        root.addView(hangUpButton);
        setContentView(root);

        EventBus.getDefault().register(this);
        if (new JCDuo().getCall().getActiveCallItem() == null) {
            finish();
            return;
        }
        show();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(JCEvent event) {
        if (new JCDuo().getCall().getCallItems().isEmpty()) {
            finish();
        } else {
            show();
        }
    }

    /** The ring timed out: the call ends unanswered. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDuoEvent(JCDuoEvent event) {
        if (event.timeOut != null) {
            endCall();
        }
    }

    private void show() {
        JCCallItem item = new JCDuo().getCall().getActiveCallItem();
        if (item == null) {
            return;
        }
        nameText.setText(item.getDisplayName());
        boolean talking = item.getState() == 3;
        stateText.setText((item.getVideo() ? "Video call" : "Voice call") + (talking ? " - talking" : " - ringing"));
        answerButton.setVisibility(talking ? View.GONE : View.VISIBLE);
    }

    private void endCall() {
        JCCall call = new JCDuo().getCall();
        call.term(call.getActiveCallItem());
        finish();
    }
}
