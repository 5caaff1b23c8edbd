/*
 * Connects a RegisterFragment to its inflated layout. The constructor looks up nine views by
 * resource id, stores them in the fragment's fields, and attaches click listeners to the sign-up
 * button and the sign-in link that forward to signup(View) and goSignIn(). The binding keeps the
 * fragment and both clickable views so unbind() can later null the fragment's fields and detach
 * the listeners. unbind() may run only once per binding, and a second call throws.
 */
package com.gardalin.pagodirecto.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardalin.pagodirecto.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind() has run, and that null is what the repeat-call check in unbind()
   * tests.
   */
  private RegisterFragment target;

  private View linkSigninView;

  private View btnSignupView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.edtxtUserName = Utils.findRequiredViewAsType(source, R.id.edtxt_user_name, "field 'edtxtUserName'", EditText.class);
    target.edtxtEmail = Utils.findRequiredViewAsType(source, R.id.edtxt_email, "field 'edtxtEmail'", EditText.class);
    target.edtxtPassword = Utils.findRequiredViewAsType(source, R.id.edtxt_password, "field 'edtxtPassword'", EditText.class);
    target.edtxtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edtxt_confirm_password, "field 'edtxtConfirmPassword'", EditText.class);
    target.edtxtUserId = Utils.findRequiredViewAsType(source, R.id.edtxt_user_id, "field 'edtxtUserId'", EditText.class);
    target.mDocTypeSpinner = Utils.findRequiredViewAsType(source, R.id.doc_id_spinner, "field 'mDocTypeSpinner'", Spinner.class);
    target.mLoaderSpinner = Utils.findRequiredViewAsType(source, R.id.loader_spinner, "field 'mLoaderSpinner'", LinearLayout.class);
    target.containerForm = Utils.findRequiredViewAsType(source, R.id.container_form, "field 'containerForm'", LinearLayout.class);
    target.containerAnimateBackground = Utils.findRequiredViewAsType(source, R.id.container_animate_background, "field 'containerAnimateBackground'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_signup, "method 'signup'");
    btnSignupView = view;
    // The debouncing listener drops a second click that arrives before the main thread's next
    // pass, so a fast double tap calls signup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on here, whereas goSignIn below is called with no argument.
        target.signup(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.link_signin, "method 'goSignIn'");
    linkSigninView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSignIn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // Refuses a second unbind, whose field clearing would otherwise run against a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtxtUserName = null;
    target.edtxtEmail = null;
    target.edtxtPassword = null;
    target.edtxtConfirmPassword = null;
    target.edtxtUserId = null;
    target.mDocTypeSpinner = null;
    target.mLoaderSpinner = null;
    target.containerForm = null;
    target.containerAnimateBackground = null;

    // Detaching the listeners drops the anonymous classes' references to the fragment, so these
    // views no longer keep it reachable.
    btnSignupView.setOnClickListener(null);
    btnSignupView = null;
    linkSigninView.setOnClickListener(null);
    linkSigninView = null;
  }
}
