// Small replacement for the XActivity screen base of com.xiaochao.lcrapiddeveloplibrary used by this app;
// only the members the app calls.
package com.xiaochao.lcrapiddeveloplibrary.mvp;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Screen base. onCreate: content view (under a toolbar built in code when useToolbar()), ButterKnife.bind,
 * context, p = newP() (view attached when it is an XPresent), init, initView, initListener, initData.
 */
public abstract class XActivity<P> extends AppCompatActivity {
    protected Activity context;
    /** The toolbar title with a toolbar, else the content root; an anchor for popups. */
    public View centerView;
    private P p;
    private TextView rightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useToolbar()) {
            setContentView(buildToolbarLayout());
        } else {
            setContentView(getLayoutId());
            centerView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        }
        ButterKnife.bind(this);
        context = this;
        p = newP();
        if (p instanceof XPresent) {
            ((XPresent) p).attachV(this);
        }
        init();
        initView();
        initListener();
        initData(savedInstanceState);
    }

    private View buildToolbarLayout() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout bar = new FrameLayout(this);
        bar.setBackgroundColor(primaryColor());
        int pad = dp(12);

        TextView back = new TextView(this);
        back.setText("<");
        back.setTextColor(Color.WHITE);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        back.setGravity(Gravity.CENTER);
        back.setPadding(pad, 0, pad, 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        TextView title = new TextView(this);
        title.setText(setToolbarTitle());
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setSingleLine(true);
        bar.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        rightText = new TextView(this);
        rightText.setTextColor(Color.WHITE);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(pad, 0, pad, 0);
        bar.addView(rightText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        View content = getLayoutInflater().inflate(getLayoutId(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        centerView = title;
        return root;
    }

    private int primaryColor() {
        TypedArray a = obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.colorPrimary});
        int color = a.getColor(0, Color.DKGRAY);
        a.recycle();
        return color;
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    /** The toolbar's right-hand text (null when useToolbar() is false). */
    public TextView getToolbarRightText() {
        return rightText;
    }

    public P getP() {
        return p;
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract P newP();

    protected void init() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected boolean useToolbar() {
        return true;
    }

    protected String setToolbarTitle() {
        return "";
    }
}
