/*
 * Adds nothing to ViewPager: both constructors only pass their arguments on, so paging behaves as
 * in the stock class.
 */
package com.velreto.iot.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 消息中心的 ViewPager（普通 ViewPager）。
 */
public class ChildViewPager extends ViewPager {

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
