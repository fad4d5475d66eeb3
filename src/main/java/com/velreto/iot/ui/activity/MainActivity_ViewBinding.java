/*
 * Connects MainActivity's six @BindView fields to the views in its layout and disconnects them
 * again. The one-argument constructor searches the window's decor view. Each lookup fails if the
 * id is missing or the view has another type. unbind nulls all six fields and can run only once.
 */
package com.velreto.iot.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.velreto.iot.R;
import com.velreto.iot.view.NoSlidingViewPager;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The quoted text only names the field in the failure message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoSlidingViewPager.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", BottomNavigationViewEx.class);
    target.photoDialogLinear = Utils.findRequiredViewAsType(source, R.id.photoDialogLinear, "field 'photoDialogLinear'", LinearLayout.class);
    target.photoDialogClose = Utils.findRequiredViewAsType(source, R.id.photoDialogClose, "field 'photoDialogClose'", ImageView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.contentText, "field 'contentText'", TextView.class);
    target.confirmSbt = Utils.findRequiredViewAsType(source, R.id.confirmSbt, "field 'confirmSbt'", SuperButton.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.bottomBar = null;
    target.photoDialogLinear = null;
    target.photoDialogClose = null;
    target.contentText = null;
    target.confirmSbt = null;
  }
}
