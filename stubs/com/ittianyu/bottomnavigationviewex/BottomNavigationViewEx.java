// Small replacement for the BottomNavigationViewEx of com.ittianyu.bottomnavigationviewex used by this app;
// only the members the app calls.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/** Material's BottomNavigationView with index-based helpers. */
public class BottomNavigationViewEx extends BottomNavigationView {
    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** false keeps the items from sliding sideways when the selection changes. */
    public void enableAnimation(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    /** true shows only the selected item's label, false shows every label. */
    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LABEL_VISIBILITY_SELECTED : LABEL_VISIBILITY_LABELED);
    }

    public int getItemCount() {
        return getMenu().size();
    }

    /** The view of the item at this index (a FrameLayout in the menu view). */
    public View getBottomNavigationItemView(int position) {
        return ((ViewGroup) getMenuView()).getChildAt(position);
    }

    /** Selects the item at this index, as a tap would. */
    public void setCurrentItem(int position) {
        setSelectedItemId(getMenu().getItem(position).getItemId());
    }
}
