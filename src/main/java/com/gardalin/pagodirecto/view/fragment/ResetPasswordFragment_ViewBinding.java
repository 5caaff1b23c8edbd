/*
 * Wires a ResetPasswordFragment to its layout: seven fields are filled from the view tree, and two
 * of those views, the reset button and the show-password container, also serve as click targets
 * that call resetPassword() and showPassword(). ButterKnife.bind(this, view) in the fragment's
 * onViewCreated is what creates this binding. unbind() clears the fields and both listeners once,
 * and throws if it is called again.
 */
package com.gardalin.pagodirecto.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardalin.pagodirecto.R;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
  private ResetPasswordFragment target;

  private View btnResetPasswordView;

  private View btnShowPasswordView;

  @UiThread
  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.edtxtNewPassword = Utils.findRequiredViewAsType(source, R.id.edtxt_new_password, "field 'edtxtNewPassword'", EditText.class);
    target.edtxtRepeatNewPassword = Utils.findRequiredViewAsType(source, R.id.edtxt_repeat_new_password, "field 'edtxtRepeatNewPassword'", EditText.class);
    // One lookup serves both the field and the click handler; castView then checks the type and
    // reports a mismatch under the field name.
    view = Utils.findRequiredView(source, R.id.btn_reset_password, "field 'btnResetPassword' and method 'resetPassword'");
    target.btnResetPassword = Utils.castView(view, R.id.btn_reset_password, "field 'btnResetPassword'", Button.class);
    btnResetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPassword();
      }
    });
    target.containerFields = Utils.findRequiredViewAsType(source, R.id.container_fields, "field 'containerFields'", LinearLayout.class);
    // The show-password target is a LinearLayout rather than a button, so the cast uses that type,
    // and setting a click listener makes the layout clickable.
    view = Utils.findRequiredView(source, R.id.btn_show_password, "field 'containerShowPassword' and method 'showPassword'");
    target.containerShowPassword = Utils.castView(view, R.id.btn_show_password, "field 'containerShowPassword'", LinearLayout.class);
    btnShowPasswordView = view;
    // Rapid repeat taps are filtered here as well, so one fast double tap toggles the password
    // visibility only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPassword();
      }
    });
    target.mLoaderSpinner = Utils.findRequiredViewAsType(source, R.id.loader_spinner, "field 'mLoaderSpinner'", LinearLayout.class);
    target.containerForm = Utils.findRequiredViewAsType(source, R.id.container_form, "field 'containerForm'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordFragment target = this.target;
    // A second unbind fails here instead of clearing fields on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtxtNewPassword = null;
    target.edtxtRepeatNewPassword = null;
    target.btnResetPassword = null;
    target.containerFields = null;
    target.containerShowPassword = null;
    target.mLoaderSpinner = null;
    target.containerForm = null;

    // These two views are the only ones holding listeners that point back at the fragment, so only
    // they need detaching.
    btnResetPasswordView.setOnClickListener(null);
    btnResetPasswordView = null;
    btnShowPasswordView.setOnClickListener(null);
    btnShowPasswordView = null;
  }
}
