/*
 * Connects HomeFragment to its inflated layout. The parking description container, the start
 * button and two Bluetooth icons become fragment fields, and three views get click listeners that
 * call goToParking, launchHelp and launchPendingPayments. The help and pending-payments views are
 * wired only for clicks and are never stored on the fragment. unbind nulls the four fields,
 * detaches all three listeners and throws if called a second time.
 */
package com.gardalin.pagodirecto.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardalin.pagodirecto.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * One holder per clickable view, so unbind can remove each listener after the fragment's fields
   * are gone.
   */
  private View parkingStartBtnView;

  private View parkingHelpView;

  private View pendingPaymentsView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.parkingDescriptionContainer = Utils.findRequiredViewAsType(source, R.id.parking_description_container, "field 'parkingDescriptionContainer'", LinearLayout.class);
    // Found once and used twice, as the parkingStartBtn field and as the goToParking click target.
    view = Utils.findRequiredView(source, R.id.parking_start_btn, "field 'parkingStartBtn' and method 'goToParking'");
    target.parkingStartBtn = Utils.castView(view, R.id.parking_start_btn, "field 'parkingStartBtn'", Button.class);
    parkingStartBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToParking();
      }
    });
    // Both Bluetooth icons are bound as separate fields; this binding only looks them up and sets
    // no visibility.
    target.icBTEnabled = Utils.findRequiredViewAsType(source, R.id.ic_bluetooth_enabled, "field 'icBTEnabled'", ImageView.class);
    target.icBTDisabled = Utils.findRequiredViewAsType(source, R.id.ic_bluetooth_disabled, "field 'icBTDisabled'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.parking_help, "method 'launchHelp'");
    parkingHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchHelp();
      }
    });
    // A required lookup: a layout without home_pending_payments makes binding throw.
    view = Utils.findRequiredView(source, R.id.home_pending_payments, "method 'launchPendingPayments'");
    pendingPaymentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchPendingPayments();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parkingDescriptionContainer = null;
    target.parkingStartBtn = null;
    target.icBTEnabled = null;
    target.icBTDisabled = null;

    // Listeners are detached after the fields are nulled, using the locally held views, so the
    // three views stop calling into the fragment.
    parkingStartBtnView.setOnClickListener(null);
    parkingStartBtnView = null;
    parkingHelpView.setOnClickListener(null);
    parkingHelpView = null;
    pendingPaymentsView.setOnClickListener(null);
    pendingPaymentsView = null;
  }
}
