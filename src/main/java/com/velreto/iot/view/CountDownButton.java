/*
 * Routes any listener passed to setOnClickListener through one inner listener, which runs the
 * caller's listener and then, if counting down is enabled and no timer exists, starts a
 * CountDownTimer that ticks each second. The timer field marks a running countdown: startCountDown
 * sets it, and restore or detaching from the window clears it. restore is reached from the timer's
 * end or from removeCountDown.
 */
package com.velreto.iot.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 获取验证码按钮：开启倒计时后，点击（先执行 OnClickListener）即开始 60 s 倒计时，显示 "N s" 且不可点击；
 * 结束后恢复原文字与可点击状态，并回调 OnCountDownTimerListener。
 * setOnClickListener keeps the current clickable state, so "setClickable(false)" before it holds.
 */
public class CountDownButton extends AppCompatButton {

    public interface OnCountDownTimerListener {
        void onCountDownTimer();
    }

    private static final long TOTAL_MILLIS = 60 * 1000L;
    private static final long STEP_MILLIS = 1000L;

    private boolean enableCountDown;
    private OnClickListener clickListener;
    private OnCountDownTimerListener countDownTimerListener;
    private CountDownTimer timer;
    private CharSequence normalText;

    /**
     * A non-null timer blocks a second countdown, since performClick still reaches this listener
     * while the button is unclickable.
     */
    private final OnClickListener innerListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            if (enableCountDown && timer == null) {
                startCountDown();
            }
        }
    };

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEnableCountDown(boolean enableCountDown) {
        this.enableCountDown = enableCountDown;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.countDownTimerListener = listener;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // super.setOnClickListener turns clickable on, so the earlier state is saved first and put
        // back after.
        boolean clickable = isClickable();
        clickListener = l;
        super.setOnClickListener(innerListener);
        setClickable(clickable);
    }

    private void startCountDown() {
        normalText = getText();
        setClickable(false);
        // Shows the full count before the first tick: 60000 / 1000 gives "60 s".
        setText(TOTAL_MILLIS / 1000 + " s");
        timer = new CountDownTimer(TOTAL_MILLIS, STEP_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59001 ms left gives (59001 + 999) / 1000 = 60, and 1 ms left still
                // shows 1 s, not 0.
                setText((millisUntilFinished + 999) / 1000 + " s");
            }

            @Override
            public void onFinish() {
                // restore runs first, so the listener sees the original text and a clickable
                // button.
                restore();
                if (countDownTimerListener != null) {
                    countDownTimerListener.onCountDownTimer();
                }
            }
        };
        timer.start();
    }

    private void restore() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(normalText);
            setClickable(true);
        }
    }

    /** 停止倒计时并恢复原文字与可点击状态。 */
    public void removeCountDown() {
        restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only cancels; the countdown text and unclickable state stay as they were.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
