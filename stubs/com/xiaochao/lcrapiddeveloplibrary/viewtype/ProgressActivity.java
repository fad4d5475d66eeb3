// Small replacement for the ProgressActivity state layout of com.xiaochao.lcrapiddeveloplibrary used by this
// app; only the members the app calls.
package com.xiaochao.lcrapiddeveloplibrary.viewtype;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A FrameLayout that shows either its children (content) or an error view built in code. */
public class ProgressActivity extends FrameLayout {
    private LinearLayout errorView;
    private ImageView errorIcon;
    private TextView errorTitle;
    private TextView errorText;
    private Button errorButton;

    public ProgressActivity(Context context) {
        super(context);
    }

    public ProgressActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressActivity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showContent() {
        setContentVisibility(View.VISIBLE);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void showError(Drawable icon, String title, String text, String buttonText, View.OnClickListener listener) {
        if (errorView == null) {
            buildErrorView();
        }
        errorIcon.setImageDrawable(icon);
        errorTitle.setText(title);
        errorText.setText(text);
        errorButton.setText(buttonText);
        errorButton.setOnClickListener(listener);
        setContentVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    private void setContentVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != errorView) {
                child.setVisibility(visibility);
            }
        }
    }

    private void buildErrorView() {
        Context context = getContext();
        errorView = new LinearLayout(context);
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(Gravity.CENTER);
        errorIcon = new ImageView(context);
        errorTitle = new TextView(context);
        errorTitle.setTextSize(18);
        errorText = new TextView(context);
        errorButton = new Button(context);
        errorTitle.setGravity(Gravity.CENTER);
        errorText.setGravity(Gravity.CENTER);
        errorView.addView(errorIcon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        errorView.addView(errorTitle, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        errorView.addView(errorText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        errorView.addView(errorButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
