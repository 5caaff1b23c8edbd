/*
 * Assigns the six view fields of CommerceProductViewHolder from the card's root view and releases
 * them again in unbind. unbind may be called only once per instance.
 */
package com.gardalin.pagodirecto.view.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardalin.pagodirecto.R;

public class CommerceProductViewHolder_ViewBinding implements Unbinder {
  private CommerceProductViewHolder target;

  /**
   * Must run on the main thread. If any id is absent or has the wrong view class, construction
   * throws IllegalStateException naming the field.
   */
  @UiThread
  public CommerceProductViewHolder_ViewBinding(CommerceProductViewHolder target, View source) {
    this.target = target;

    // Field names do not always follow the ids: container_btn_buy fills containerBtnBuy, and
    // btn_show_detail fills btnDetail.
    target.productImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImage'", ImageView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.containerBtnBuy = Utils.findRequiredViewAsType(source, R.id.container_btn_buy, "field 'containerBtnBuy'", LinearLayout.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
    target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btn_show_detail, "field 'btnDetail'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a repeated unbind throw "Bindings already cleared." mItem on the
    // holder is not touched here.
    CommerceProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImage = null;
    target.productPrice = null;
    target.productName = null;
    target.containerBtnBuy = null;
    target.btnBuy = null;
    target.btnDetail = null;
  }
}
