/*
 * Fills and clears the view fields of CartProductViewHolder. The constructor looks up each id in
 * the row's root view and assigns the match to the holder field of the same name. unbind sets all
 * nine fields back to null and can be called only once.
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

public class CartProductViewHolder_ViewBinding implements Unbinder {
  private CartProductViewHolder target;

  /**
   * Run on the main thread. findRequiredViewAsType throws IllegalStateException, naming the quoted
   * field, when an id is missing from source or its view is of another class. A layout without any
   * one of the nine ids therefore fails here, not later in a setter.
   */
  @UiThread
  public CartProductViewHolder_ViewBinding(CartProductViewHolder target, View source) {
    this.target = target;

    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", TextView.class);
    target.itemQty = Utils.findRequiredViewAsType(source, R.id.item_qty, "field 'itemQty'", TextView.class);
    target.btnInc = Utils.findRequiredViewAsType(source, R.id.item_inc, "field 'btnInc'", LinearLayout.class);
    target.btnDec = Utils.findRequiredViewAsType(source, R.id.item_dec, "field 'btnDec'", LinearLayout.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.item_delete, "field 'btnDelete'", Button.class);
    target.defaultView = Utils.findRequiredViewAsType(source, R.id.default_view, "field 'defaultView'", LinearLayout.class);
    target.deleteView = Utils.findRequiredViewAsType(source, R.id.delete_view, "field 'deleteView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.target is cleared before the fields. A second call then hits the null check and throws,
    // instead of running again.
    CartProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even if the holder itself lives on.
    // Any later getter or setter on the holder will then meet null.
    target.itemImage = null;
    target.itemTitle = null;
    target.itemPrice = null;
    target.itemQty = null;
    target.btnInc = null;
    target.btnDec = null;
    target.btnDelete = null;
    target.defaultView = null;
    target.deleteView = null;
  }
}
