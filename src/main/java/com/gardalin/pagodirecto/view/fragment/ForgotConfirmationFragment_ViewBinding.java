/*
 * Connects ForgotConfirmationFragment to its inflated layout. The constructor looks up each
 * required view by id, casts it, stores it in the fragment's fields and wires the check-code
 * button to checkCode. unbind reverses this by nulling those fields and removing the button's
 * listener, and it may run only once per binding.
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

public class ForgotConfirmationFragment_ViewBinding implements Unbinder {
  private ForgotConfirmationFragment target;

  /**
   * Held apart from target.btnCheckCode, so unbind can still remove the click listener after the
   * fragment's fields have been nulled.
   */
  private View btnCheckCodeView;

  @UiThread
  public ForgotConfirmationFragment_ViewBinding(final ForgotConfirmationFragment target,
      View source) {
    this.target = target;

    View view;
    // A required lookup: if the id is absent from the layout or the view has another type, binding
    // throws with an error naming the field described here.
    target.edtxtCondirmationCode = Utils.findRequiredViewAsType(source, R.id.edtxt_confirmation_code, "field 'edtxtCondirmationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_check_code, "field 'btnCheckCode' and method 'checkCode'");
    target.btnCheckCode = Utils.castView(view, R.id.btn_check_code, "field 'btnCheckCode'", Button.class);
    btnCheckCodeView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap calls checkCode once; this works alongside resetFields(false).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkCode();
      }
    });
    target.containerFields = Utils.findRequiredViewAsType(source, R.id.container_fields, "field 'containerFields'", LinearLayout.class);
    target.mLoaderSpinner = Utils.findRequiredViewAsType(source, R.id.loader_spinner, "field 'mLoaderSpinner'", LinearLayout.class);
    target.containerForm = Utils.findRequiredViewAsType(source, R.id.container_form, "field 'containerForm'", LinearLayout.class);
    target.containerAnimateBackground = Utils.findRequiredViewAsType(source, R.id.container_animate_background, "field 'containerAnimateBackground'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotConfirmationFragment target = this.target;
    // A second unbind is an error rather than a no-op. target is cleared right after, so every
    // later call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtxtCondirmationCode = null;
    target.btnCheckCode = null;
    target.containerFields = null;
    target.mLoaderSpinner = null;
    target.containerForm = null;
    target.containerAnimateBackground = null;

    // Removing the listener means the button no longer holds a reference back to the fragment.
    btnCheckCodeView.setOnClickListener(null);
    btnCheckCodeView = null;
  }
}
