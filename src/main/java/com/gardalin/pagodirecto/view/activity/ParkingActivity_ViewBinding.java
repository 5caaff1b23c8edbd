/*
 * Connects a ParkingActivity to its layout. The constructor looks up each required view under the
 * source hierarchy, casts it to the field's type and stores it on the activity. It then attaches
 * debounced click listeners: the entry and exit buttons forward to openBar, and the help view
 * forwards to launchHelp. The three clicked views are also kept in this binding so unbind can
 * detach their listeners. unbind clears every view field on the activity and then those listeners,
 * and may run only once per binding.
 */
package com.gardalin.pagodirecto.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.gardalin.pagodirecto.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ParkingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private ParkingActivity target;

  /**
   * The entry button, the same view stored in target.mEntryBtn, kept here so unbind can remove the
   * openBar listener attached to it.
   */
  private View entryBtnView;

  /**
   * The exit button, the same view stored in target.mExitBtn, kept here so unbind can remove its
   * openBar listener.
   */
  private View exitBtnView;

  /**
   * The help view has no field on the activity and is held only so unbind can detach its
   * launchHelp listener.
   */
  private View parkingHelpView;

  @UiThread
  public ParkingActivity_ViewBinding(ParkingActivity target) {
    // The window's decor view is used as the search root, so this constructor must run after the
    // activity has set its content view, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkingActivity_ViewBinding(final ParkingActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent under source or the view is not of
    // the given class. The quoted description names the field in that error message.
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    target.cardViewContainer = Utils.findRequiredViewAsType(source, R.id.card_view_container, "field 'cardViewContainer'", LinearLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", LinearLayout.class);
    target.initStateContainer = Utils.findRequiredViewAsType(source, R.id.init_state_container, "field 'initStateContainer'", LinearLayout.class);
    target.ticketContainer = Utils.findRequiredViewAsType(source, R.id.ticket_container, "field 'ticketContainer'", LinearLayout.class);
    target.giftContainer = Utils.findRequiredViewAsType(source, R.id.container_gift, "field 'giftContainer'", LinearLayout.class);
    // The entry button is found once and cast separately because the same view both fills
    // mEntryBtn and receives the openBar listener. The description therefore names both.
    view = Utils.findRequiredView(source, R.id.entry_btn, "field 'mEntryBtn' and method 'openBar'");
    target.mEntryBtn = Utils.castView(view, R.id.entry_btn, "field 'mEntryBtn'", LoadingButton.class);
    entryBtnView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick. castParam
    // converts the clicked view to LoadingButton so openBar receives the exact button that was
    // pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openBar(Utils.<LoadingButton>castParam(p0, "doClick", 0, "openBar", 0, LoadingButton.class));
      }
    });
    // The exit button is wired to the same openBar method as the entry button, so openBar can tell
    // them apart only by the LoadingButton it is given.
    view = Utils.findRequiredView(source, R.id.exit_btn, "field 'mExitBtn' and method 'openBar'");
    target.mExitBtn = Utils.castView(view, R.id.exit_btn, "field 'mExitBtn'", LoadingButton.class);
    exitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openBar(Utils.<LoadingButton>castParam(p0, "doClick", 0, "openBar", 0, LoadingButton.class));
      }
    });
    target.mExitAnimateView = Utils.findRequiredViewAsType(source, R.id.exit_animate_view, "field 'mExitAnimateView'", LinearLayout.class);
    target.mEntryAnimateView = Utils.findRequiredViewAsType(source, R.id.entry_animate_view, "field 'mEntryAnimateView'", LinearLayout.class);
    target.parkingWelcomeTxt = Utils.findRequiredViewAsType(source, R.id.parking_welcome, "field 'parkingWelcomeTxt'", TextView.class);
    target.ticketReadyHeaderTxt = Utils.findRequiredViewAsType(source, R.id.ticket_ready_header_txt, "field 'ticketReadyHeaderTxt'", TextView.class);
    target.ticketReadyFooterText = Utils.findRequiredViewAsType(source, R.id.ticket_ready_footer_txt, "field 'ticketReadyFooterText'", TextView.class);
    target.ticketPaidHeaderTxt = Utils.findRequiredViewAsType(source, R.id.ticket_paid_header_txt, "field 'ticketPaidHeaderTxt'", TextView.class);
    target.headerSendingState = Utils.findRequiredViewAsType(source, R.id.header_sending_state, "field 'headerSendingState'", LinearLayout.class);
    target.headerReadyState = Utils.findRequiredViewAsType(source, R.id.header_ready_state, "field 'headerReadyState'", LinearLayout.class);
    target.headerPaidState = Utils.findRequiredViewAsType(source, R.id.header_paid_state, "field 'headerPaidState'", LinearLayout.class);
    target.ticketTitle = Utils.findRequiredViewAsType(source, R.id.ticket_title, "field 'ticketTitle'", TextView.class);
    target.ticketDescripcion = Utils.findRequiredViewAsType(source, R.id.ticket_description, "field 'ticketDescripcion'", TextView.class);
    target.ticketCode = Utils.findRequiredViewAsType(source, R.id.ticket_code, "field 'ticketCode'", TextView.class);
    target.ticketDate = Utils.findRequiredViewAsType(source, R.id.ticket_date, "field 'ticketDate'", TextView.class);
    target.footerSendingState = Utils.findRequiredViewAsType(source, R.id.footer_sending_state, "field 'footerSendingState'", LinearLayout.class);
    target.footerReadyState = Utils.findRequiredViewAsType(source, R.id.footer_ready_state, "field 'footerReadyState'", LinearLayout.class);
    target.ticketTop = Utils.findRequiredViewAsType(source, R.id.ticket_top, "field 'ticketTop'", LinearLayout.class);
    target.topBarError = Utils.findRequiredViewAsType(source, R.id.top_bar_error, "field 'topBarError'", LinearLayout.class);
    target.footerTextError = Utils.findRequiredViewAsType(source, R.id.footer_text_error, "field 'footerTextError'", TextView.class);
    target.rssiTxt = Utils.findRequiredViewAsType(source, R.id.rssi, "field 'rssiTxt'", TextView.class);
    target.successTxt = Utils.findRequiredViewAsType(source, R.id.success_txt, "field 'successTxt'", TextView.class);
    // The help view is looked up only for its click handler; launchHelp takes no argument, so no
    // cast is needed.
    view = Utils.findRequiredView(source, R.id.parking_help, "method 'launchHelp'");
    parkingHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchHelp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkingActivity target = this.target;
    // After the first unbind target is null, so a second call always throws IllegalStateException
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the activity holding no references to its views once unbind has
    // run.
    target.ptrFrameLayout = null;
    target.cardViewContainer = null;
    target.cardView = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.containerLayout = null;
    target.initStateContainer = null;
    target.ticketContainer = null;
    target.giftContainer = null;
    target.mEntryBtn = null;
    target.mExitBtn = null;
    target.mExitAnimateView = null;
    target.mEntryAnimateView = null;
    target.parkingWelcomeTxt = null;
    target.ticketReadyHeaderTxt = null;
    target.ticketReadyFooterText = null;
    target.ticketPaidHeaderTxt = null;
    target.headerSendingState = null;
    target.headerReadyState = null;
    target.headerPaidState = null;
    target.ticketTitle = null;
    target.ticketDescripcion = null;
    target.ticketCode = null;
    target.ticketDate = null;
    target.footerSendingState = null;
    target.footerReadyState = null;
    target.ticketTop = null;
    target.topBarError = null;
    target.footerTextError = null;
    target.rssiTxt = null;
    target.successTxt = null;

    // Each anonymous listener captured the activity, so removing them stops the views from keeping
    // the activity reachable. The fields are then nulled to drop this binding's own view
    // references.
    entryBtnView.setOnClickListener(null);
    entryBtnView = null;
    exitBtnView.setOnClickListener(null);
    exitBtnView = null;
    parkingHelpView.setOnClickListener(null);
    parkingHelpView = null;
  }
}
