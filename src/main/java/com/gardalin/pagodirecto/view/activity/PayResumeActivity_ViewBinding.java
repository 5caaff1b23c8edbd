/*
 * Binds the six views of PayResumeActivity into its fields, searching under the given source view.
 * Each lookup throws if its id is missing or the view has the wrong type. There are no click
 * handlers, so unbind only nulls the fields, and calling it a second time throws
 * IllegalStateException.
 */
package com.gardalin.pagodirecto.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardalin.pagodirecto.R;

public class PayResumeActivity_ViewBinding implements Unbinder {
  private PayResumeActivity target;

  @UiThread
  public PayResumeActivity_ViewBinding(PayResumeActivity target) {
    // Searching from the decor view requires the activity's content to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResumeActivity_ViewBinding(PayResumeActivity target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", LinearLayout.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.txtSubtotal = Utils.findRequiredViewAsType(source, R.id.txt_subtotal, "field 'txtSubtotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResumeActivity target = this.target;
    // target was nulled by the first unbind, so this guard makes any later call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.containerLayout = null;
    target.rvItems = null;
    target.txtSubtotal = null;
  }
}
