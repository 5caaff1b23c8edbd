/*
 * Fills the three view fields of PendingPaymentViewHolder from the row's root view, and nulls them
 * in unbind. mView is not set here; the holder's constructor assigns it.
 */
package com.gardalin.pagodirecto.view.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardalin.pagodirecto.R;

public class PendingPaymentViewHolder_ViewBinding implements Unbinder {
  private PendingPaymentViewHolder target;

  /**
   * Must run on the main thread. A missing commerce_image, commerce_title or commerce_description
   * id, or a view of the wrong class, throws IllegalStateException naming the field.
   */
  @UiThread
  public PendingPaymentViewHolder_ViewBinding(PendingPaymentViewHolder target, View source) {
    this.target = target;

    target.comerceImage = Utils.findRequiredViewAsType(source, R.id.commerce_image, "field 'comerceImage'", ImageView.class);
    target.comerceTitle = Utils.findRequiredViewAsType(source, R.id.commerce_title, "field 'comerceTitle'", TextView.class);
    target.comerceDescription = Utils.findRequiredViewAsType(source, R.id.commerce_description, "field 'comerceDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a second unbind throw. mView on the holder keeps its reference.
    PendingPaymentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comerceImage = null;
    target.comerceTitle = null;
    target.comerceDescription = null;
  }
}
