/*
 * Keeps at most one ProgressDialog per instance, made on the first show and reused afterwards;
 * success and failed hide it and then toast a message. The dialog closes on back but not on a
 * touch outside. setOnAnimationEndListener does not depend on the dialog or the toast: it only
 * delays the callback.
 */
package com.velreto.iot.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.velreto.iot.R;

/**
 * 加载提示：show() 显示一个可取消的小进度框，结果用 Toast 提示。
 * Not a View: a plain helper over ProgressDialog. The dialog is shown only for a live Activity;
 * with any other Context only the toasts appear.
 */
public class ProgressView {

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    private final Context context;
    private ProgressDialog dialog;

    public ProgressView(Context context) {
        this.context = context;
    }

    /**
     * show needs a live Activity window; a non-Activity Context fails the instanceof check before
     * any cast.
     */
    private boolean canShowDialog() {
        return context instanceof Activity && !((Activity) context).isFinishing()
                && !((Activity) context).isDestroyed();
    }

    public void show() {
        if (!canShowDialog()) return;
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }
        // Repeated show calls while visible do nothing; after hide, the same dialog instance is
        // shown again.
        if (!dialog.isShowing()) dialog.show();
    }

    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 界面已销毁，窗口已不在
            }
        }
    }

    public ProgressView success() {
        return success(null);
    }

    public ProgressView success(String msg) {
        hide();
        toast(TextUtils.isEmpty(msg) ? "成功" : msg);
        return this;
    }

    /** 提示动画结束后回调（约 800 ms）。 */
    public ProgressView setOnAnimationEndListener(final OnAnimationEndListener listener) {
        if (listener != null) {
            // Posted on the main looper, so the callback runs on the UI thread whatever thread
            // calls this; the 800 ms is a fixed delay.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onAnimationEnd();
                }
            }, 800);
        }
        return this;
    }

    public void failed(String msg) {
        hide();
        toast(msg);
    }

    public void failed(int resId) {
        failed(context.getString(resId));
    }

    public void failedNetError() {
        failed(R.string.App_Tips_NetWorkFailed);
    }

    private void toast(String msg) {
        // An empty message shows nothing, so failed("") only hides the dialog.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                    msg, Toast.LENGTH_SHORT).show();
        }
    }
}
