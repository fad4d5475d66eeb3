/*
 * Binds the function page's views by id into FunctionFragment's fields and routes eight clickable
 * ids to its single onViewClicked; unbind clears both again. Seventeen views end up as fragment
 * fields. Four of the clickable ids (unBindSbt, changeDevice, customerService, deviceInfo) only
 * get a listener. The eight view fields here are kept only so unbind can detach those listeners.
 */
package com.velreto.iot.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.velreto.iot.R;
import com.velreto.iot.view.MyGridView;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

/**
 * Binds the annotated FunctionFragment views and routes the eight @OnClick ids to onViewClicked,
 * in the form ButterKnife generates.
 */
public class FunctionFragment_ViewBinding implements Unbinder {
  private FunctionFragment target;
  /**
   * One reference per click target, held only for unbind.
   */
  private View viewCodeText;
  private View viewVideoText;
  private View viewWeChatText;
  private View viewCallText;
  private View viewUnBindSbt;
  private View viewChangeDevice;
  private View viewCustomerService;
  private View viewDeviceInfo;

  /**
   * Unlike the activity binding there is no one-argument form: the caller passes the inflated root
   * as source, and every id must be inside it.
   */
  public FunctionFragment_ViewBinding(final FunctionFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws here, naming the field in the message, so the
    // layout and the fragment's field types must stay in step.
    target.header_img = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'header_img'", CircleImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.status_iv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'status_iv'", ImageView.class);
    target.electricity_iv = Utils.findRequiredViewAsType(source, R.id.electricity_iv, "field 'electricity_iv'", ImageView.class);
    target.electricity_tv = Utils.findRequiredViewAsType(source, R.id.electricity_tv, "field 'electricity_tv'", TextView.class);
    target.healthGridView = Utils.findRequiredViewAsType(source, R.id.healthGridView, "field 'healthGridView'", MyGridView.class);
    target.healthLinear = Utils.findRequiredViewAsType(source, R.id.healthLinear, "field 'healthLinear'", LinearLayout.class);
    target.functionSettingGridView = Utils.findRequiredViewAsType(source, R.id.functionSettingGridView, "field 'functionSettingGridView'", MyGridView.class);
    target.functionSettingLinear = Utils.findRequiredViewAsType(source, R.id.functionSettingLinear, "field 'functionSettingLinear'", LinearLayout.class);
    target.watchManageGridView = Utils.findRequiredViewAsType(source, R.id.watchManageGridView, "field 'watchManageGridView'", MyGridView.class);
    target.watchManageLinear = Utils.findRequiredViewAsType(source, R.id.watchManageLinear, "field 'watchManageLinear'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progress_activity, "field 'progressActivity'", ProgressActivity.class);
    // weChatText is both a field and a click target, so it is looked up once, cast, stored and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.weChatText, "field 'weChatText' and method 'onViewClicked'");
    target.weChatText = Utils.castView(view, R.id.weChatText, "field 'weChatText'", TextView.class);
    viewWeChatText = view;
    // Debounced, so a quick second tap is dropped; onViewClicked gets the clicked view and must
    // branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The video, call and code texts repeat the same find, cast, store and listen steps.
    view = Utils.findRequiredView(source, R.id.videoText, "field 'videoText' and method 'onViewClicked'");
    target.videoText = Utils.castView(view, R.id.videoText, "field 'videoText'", TextView.class);
    viewVideoText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.callText, "field 'callText' and method 'onViewClicked'");
    target.callText = Utils.castView(view, R.id.callText, "field 'callText'", TextView.class);
    viewCallText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.codeText, "field 'codeText' and method 'onViewClicked'");
    target.codeText = Utils.castView(view, R.id.codeText, "field 'codeText'", TextView.class);
    viewCodeText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // There is no field for these four; the views are reached only through their listeners.
    view = Utils.findRequiredView(source, R.id.unBindSbt, "method 'onViewClicked'");
    viewUnBindSbt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeDevice, "method 'onViewClicked'");
    viewChangeDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customerService, "method 'onViewClicked'");
    viewCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deviceInfo, "method 'onViewClicked'");
    viewDeviceInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FunctionFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, so the fragment keeps no views once its view is gone, and
    // any use of them after unbind meets null.
    target.header_img = null;
    target.name_tv = null;
    target.status_iv = null;
    target.electricity_iv = null;
    target.electricity_tv = null;
    target.healthGridView = null;
    target.healthLinear = null;
    target.functionSettingGridView = null;
    target.functionSettingLinear = null;
    target.watchManageGridView = null;
    target.watchManageLinear = null;
    target.recyclerView = null;
    target.progressActivity = null;
    target.weChatText = null;
    target.videoText = null;
    target.callText = null;
    target.codeText = null;

    // Detaching the listeners breaks the link from each view back to the fragment through its
    // anonymous listener.
    viewCodeText.setOnClickListener(null);
    viewCodeText = null;
    viewVideoText.setOnClickListener(null);
    viewVideoText = null;
    viewWeChatText.setOnClickListener(null);
    viewWeChatText = null;
    viewCallText.setOnClickListener(null);
    viewCallText = null;
    viewUnBindSbt.setOnClickListener(null);
    viewUnBindSbt = null;
    viewChangeDevice.setOnClickListener(null);
    viewChangeDevice = null;
    viewCustomerService.setOnClickListener(null);
    viewCustomerService = null;
    viewDeviceInfo.setOnClickListener(null);
    viewDeviceInfo = null;
  }
}
