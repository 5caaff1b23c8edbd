/*
 * Connects ForgotPasswordFragment to its inflated layout. It looks up each required view by id,
 * stores it in the fragment's fields, and routes clicks on the forgot button to forgotPassword and
 * on the register link to goSignup. The register link is wired only for its click and is not
 * stored on the fragment. unbind nulls the fields and removes both listeners, and a second call
 * throws.
 */
package com.gardalin.pagodirecto.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardalin.pagodirecto.R;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  /**
   * The button and link views are kept here so unbind can detach their listeners even after the
   * fragment's fields are nulled.
   */
  private View btnForgotView;

  private View linkRegisterView;

  @UiThread
  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.edtxtUserMail = Utils.findRequiredViewAsType(source, R.id.edtxt_user_mail, "field 'edtxtUserMail'", EditText.class);
    // The same view serves as both a field and a click target, so it is found once and then cast.
    // The description string names both uses for the error raised if the lookup fails.
    view = Utils.findRequiredView(source, R.id.btn_forgot, "field 'btnForgotPassword' and method 'forgotPassword'");
    target.btnForgotPassword = Utils.castView(view, R.id.btn_forgot, "field 'btnForgotPassword'", Button.class);
    btnForgotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
    target.mLoaderSpinner = Utils.findRequiredViewAsType(source, R.id.loader_spinner, "field 'mLoaderSpinner'", LinearLayout.class);
    target.containerForm = Utils.findRequiredViewAsType(source, R.id.container_form, "field 'containerForm'", LinearLayout.class);
    target.containerAnimateBackground = Utils.findRequiredViewAsType(source, R.id.container_animate_background, "field 'containerAnimateBackground'", ConstraintLayout.class);
    // Looked up only to receive a click listener; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.link_register, "method 'goSignup'");
    linkRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSignup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // A second unbind throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtxtUserMail = null;
    target.btnForgotPassword = null;
    target.mLoaderSpinner = null;
    target.containerForm = null;
    target.containerAnimateBackground = null;

    // Both listeners are removed so neither view keeps a reference to the fragment.
    btnForgotView.setOnClickListener(null);
    btnForgotView = null;
    linkRegisterView.setOnClickListener(null);
    linkRegisterView = null;
  }
}
