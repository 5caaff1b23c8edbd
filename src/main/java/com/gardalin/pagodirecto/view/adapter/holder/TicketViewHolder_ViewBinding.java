/*
 * Fills the six view fields of TicketViewHolder from the row's root view, and nulls them in
 * unbind. unbind may be called only once.
 */
package com.gardalin.pagodirecto.view.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardalin.pagodirecto.R;

public class TicketViewHolder_ViewBinding implements Unbinder {
  private TicketViewHolder target;

  /**
   * Must run on the main thread. Each lookup throws IllegalStateException, naming the field, when
   * its id is absent from source.
   */
  @UiThread
  public TicketViewHolder_ViewBinding(TicketViewHolder target, View source) {
    this.target = target;

    target.ticketTitle = Utils.findRequiredViewAsType(source, R.id.ticket_title, "field 'ticketTitle'", TextView.class);
    target.ticketCode = Utils.findRequiredViewAsType(source, R.id.ticket_code, "field 'ticketCode'", TextView.class);
    target.ticketDescription = Utils.findRequiredViewAsType(source, R.id.ticket_description, "field 'ticketDescription'", TextView.class);
    target.ticketStatus = Utils.findRequiredViewAsType(source, R.id.ticket_status, "field 'ticketStatus'", TextView.class);
    // circleStatus is a plain View, so it is looked up without a class check. Any view type with
    // that id is accepted.
    target.circleStatus = Utils.findRequiredView(source, R.id.circle_status, "field 'circleStatus'");
    target.containerForm = Utils.findRequiredViewAsType(source, R.id.container_form, "field 'containerForm'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a repeated call fails the null check and throws.
    TicketViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ticketTitle = null;
    target.ticketCode = null;
    target.ticketDescription = null;
    target.ticketStatus = null;
    target.circleStatus = null;
    target.containerForm = null;
  }
}
