/*
 * Connects LoginFragment's annotated fields and click handlers to views in its inflated layout;
 * ButterKnife.bind in onViewCreated creates it. The constructor finds each required id under
 * source, casts it to the field's type and stores it in the fragment. The login button, both links
 * and the show-password button get debounced click listeners that call signin, goSignUp, goForgot
 * and showPassword. unbind reverses all of this once, clearing the fragment's fields and removing
 * every listener it set.
 */
package com.gardalin.pagodirecto.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardalin.pagodirecto.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as already cleared.
   */
  private LoginFragment target;

  /**
   * These views are kept so unbind can remove the click listeners attached to them, including
   * btnShowPasswordView, which has no matching fragment field.
   */
  private View btnLoginView;

  private View linkSignupView;

  private View linkForgotPasswordView;

  private View btnShowPasswordView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from the layout; the
    // description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'signin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a posted
    // runnable enables clicks again, so a fast double tap calls signin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signin();
      }
    });
    target.edtxtUserLogin = Utils.findRequiredViewAsType(source, R.id.edtxt_user, "field 'edtxtUserLogin'", EditText.class);
    target.edtxtUserPassword = Utils.findRequiredViewAsType(source, R.id.edtxt_password, "field 'edtxtUserPassword'", EditText.class);
    target.titleLogin = Utils.findRequiredViewAsType(source, R.id.txt_title_login, "field 'titleLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.link_signup, "field 'linkSigup' and method 'goSignUp'");
    target.linkSigup = Utils.castView(view, R.id.link_signup, "field 'linkSigup'", TextView.class);
    linkSignupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSignUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_forgot_password, "field 'linkForgot' and method 'goForgot'");
    target.linkForgot = Utils.castView(view, R.id.link_forgot_password, "field 'linkForgot'", TextView.class);
    linkForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goForgot();
      }
    });
    target.txtNewUser = Utils.findRequiredViewAsType(source, R.id.txt_new_user, "field 'txtNewUser'", TextView.class);
    target.containerFields = Utils.findRequiredViewAsType(source, R.id.container_fields, "field 'containerFields'", LinearLayout.class);
    target.containerShowPassword = Utils.findRequiredViewAsType(source, R.id.container_show_password, "field 'containerShowPassword'", RelativeLayout.class);
    target.mLoaderSpinner = Utils.findRequiredViewAsType(source, R.id.loader_spinner, "field 'mLoaderSpinner'", LinearLayout.class);
    target.containerForm = Utils.findRequiredViewAsType(source, R.id.container_form, "field 'containerForm'", LinearLayout.class);
    target.containerAnimateBackground = Utils.findRequiredViewAsType(source, R.id.container_animate_background, "field 'containerAnimateBackground'", ConstraintLayout.class);
    // The show-password button binds only a method, so it is looked up without a cast and never
    // assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.btn_show_password, "method 'showPassword'");
    btnShowPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.edtxtUserLogin = null;
    target.edtxtUserPassword = null;
    target.titleLogin = null;
    target.linkSigup = null;
    target.linkForgot = null;
    target.txtNewUser = null;
    target.containerFields = null;
    target.containerShowPassword = null;
    target.mLoaderSpinner = null;
    target.containerForm = null;
    target.containerAnimateBackground = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listener classes.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    linkSignupView.setOnClickListener(null);
    linkSignupView = null;
    linkForgotPasswordView.setOnClickListener(null);
    linkForgotPasswordView = null;
    btnShowPasswordView.setOnClickListener(null);
    btnShowPasswordView = null;
  }
}
