/*
 * Fills the seven view fields of CommerceViewHolder from the row's root view, and nulls them again
 * in unbind. Field names do not always follow the ids: heart_image fills btnFavorite, and
 * btn_container_commerce fills mView.
 */
package com.gardalin.pagodirecto.view.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardalin.pagodirecto.R;

public class CommerceViewHolder_ViewBinding implements Unbinder {
  private CommerceViewHolder target;

  /**
   * Must run on the main thread. Each lookup throws IllegalStateException, quoting the field, if
   * its id is missing or its view is not the expected class, so the layout needs all seven ids.
   */
  @UiThread
  public CommerceViewHolder_ViewBinding(CommerceViewHolder target, View source) {
    this.target = target;

    target.comerceImage = Utils.findRequiredViewAsType(source, R.id.commerce_image, "field 'comerceImage'", ImageView.class);
    target.comerceTittle = Utils.findRequiredViewAsType(source, R.id.comerce_tittle, "field 'comerceTittle'", TextView.class);
    target.comerceDescription = Utils.findRequiredViewAsType(source, R.id.commerce_description, "field 'comerceDescription'", TextView.class);
    target.comerceDistance = Utils.findRequiredViewAsType(source, R.id.comerce_distance, "field 'comerceDistance'", TextView.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.btn_container_commerce, "field 'mView'", LinearLayout.class);
    target.btnFavorite = Utils.findRequiredViewAsType(source, R.id.heart_image, "field 'btnFavorite'", ImageView.class);
    target.containerForm = Utils.findRequiredViewAsType(source, R.id.container_form, "field 'containerForm'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws. The first one releases every view, but mItem
    // on the holder is left in place.
    CommerceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comerceImage = null;
    target.comerceTittle = null;
    target.comerceDescription = null;
    target.comerceDistance = null;
    target.mView = null;
    target.btnFavorite = null;
    target.containerForm = null;
  }
}
