/*
 * Binds the single containerForm field of HelpFragment to the container_form LinearLayout and
 * nulls it again in unbind. No click handlers are wired, and unbinding twice throws
 * IllegalStateException.
 */
package com.gardalin.pagodirecto.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardalin.pagodirecto.R;

public class HelpFragment_ViewBinding implements Unbinder {
  private HelpFragment target;

  @UiThread
  public HelpFragment_ViewBinding(HelpFragment target, View source) {
    this.target = target;

    // Throws if the layout has no container_form view or that view is not a LinearLayout.
    target.containerForm = Utils.findRequiredViewAsType(source, R.id.container_form, "field 'containerForm'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerForm = null;
  }
}
