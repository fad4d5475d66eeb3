/*
 * Looks up the register screen's views by id and stores them in RegisterActivity's fields. Clicks
 * on the area code, the password-visibility icon and the submit button all go to its
 * onViewClicked, and unbind undoes both. The view references kept here exist only so unbind can
 * remove their listeners.
 */
package com.velreto.iot.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velreto.iot.R;
import com.velreto.iot.view.CountDownButton;

/**
 * Binds the annotated RegisterActivity views and routes the @OnClick ids (AreaCode,
 * pwd_visible_iv, register_sbt) to onViewClicked, in the form ButterKnife generates.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View viewPwdVisibleIv;

  private View viewAreaCode;

  private View viewRegisterSbt;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // change shows up at bind time.
    target.phoneNumberEdt = Utils.findRequiredViewAsType(source, R.id.phone_number_edt, "field 'phoneNumberEdt'", EditText.class);
    target.codeEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'codeEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pwd_visible_iv, "field 'pwd_visible_iv' and method 'onViewClicked'");
    target.pwd_visible_iv = Utils.castView(view, R.id.pwd_visible_iv, "field 'pwd_visible_iv'", ImageView.class);
    viewPwdVisibleIv = view;
    // A debounced listener drops a rapid repeat click; all three ids share onViewClicked, which
    // must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.pwd_edt, "field 'pwdEdt'", EditText.class);
    target.SendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'SendBtn'", CountDownButton.class);
    view = Utils.findRequiredView(source, R.id.AreaCode, "field 'AreaCode' and method 'onViewClicked'");
    target.AreaCode = Utils.castView(view, R.id.AreaCode, "field 'AreaCode'", TextView.class);
    viewAreaCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button gets a listener but no field on the activity.
    view = Utils.findRequiredView(source, R.id.register_sbt, "method 'onViewClicked'");
    viewRegisterSbt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberEdt = null;
    target.codeEdt = null;
    target.pwd_visible_iv = null;
    target.pwdEdt = null;
    target.SendBtn = null;
    target.AreaCode = null;

    // Removing the listeners stops the views from holding the target through the anonymous
    // classes.
    viewPwdVisibleIv.setOnClickListener(null);
    viewPwdVisibleIv = null;
    viewAreaCode.setOnClickListener(null);
    viewAreaCode = null;
    viewRegisterSbt.setOnClickListener(null);
    viewRegisterSbt = null;
  }
}
