/*
 * Binds RectifyActivity's map view, address text, avatar and submit button from a view hierarchy
 * into its fields, and clears them again on unbind.
 */
package com.velreto.iot.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.allen.library.SuperButton;
import com.amap.api.maps.MapView;
import com.velreto.iot.R;

public class RectifyActivity_ViewBinding implements Unbinder {
  private RectifyActivity target;

  public RectifyActivity_ViewBinding(RectifyActivity target) {
    // When no source view is given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RectifyActivity_ViewBinding(RectifyActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.addressText, "field 'addressText'", TextView.class);
    target.headerCircleImage = Utils.findRequiredViewAsType(source, R.id.headerCircleImage, "field 'headerCircleImage'", CircleImageView.class);
    target.submitSbt = Utils.findRequiredViewAsType(source, R.id.submitSbt, "field 'submitSbt'", SuperButton.class);
  }

  @Override
  public void unbind() {
    RectifyActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.addressText = null;
    target.headerCircleImage = null;
    target.submitSbt = null;
  }
}
