/*
 * Binds the views of CommerceProductsActivity's layout to its fields by id, and connects two
 * clicks to its methods. The views are looked up under a root view, by default the window's decor
 * view. Each required view must exist with the expected type. The container_hide_cart view and the
 * buy button each get a click listener that calls hideCart and mainButton. unbind reverses all of
 * this once: it nulls every field and removes both listeners.
 */
package com.gardalin.pagodirecto.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.view.widget.LockableHorizontalScrollView;

public class CommerceProductsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks these bindings as already released.
   */
  private CommerceProductsActivity target;

  /**
   * Both clickable views are kept here only so unbind can remove their listeners.
   */
  private View hideCartView;

  private View mainButtonView;

  @UiThread
  public CommerceProductsActivity_ViewBinding(CommerceProductsActivity target) {
    // When no source view is given, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommerceProductsActivity_ViewBinding(final CommerceProductsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleToolbar'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.content_toolbar, "field 'appBarLayout'", AppBarLayout.class);
    target.containerMain = Utils.findRequiredViewAsType(source, R.id.container_main, "field 'containerMain'", LinearLayout.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollContainer'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'recyclerView'", RecyclerView.class);
    target.scrollHorizontal = Utils.findRequiredViewAsType(source, R.id.scroll_horizontal, "field 'scrollHorizontal'", LockableHorizontalScrollView.class);
    // The same view serves as the containerShowCart field and as the hideCart click source, so it
    // is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.container_hide_cart, "field 'containerShowCart' and method 'hideCart'");
    target.containerShowCart = Utils.castView(view, R.id.container_hide_cart, "field 'containerShowCart'", LinearLayout.class);
    hideCartView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so hideCart is not toggled twice by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideCart();
      }
    });
    target.productDetail = Utils.findRequiredViewAsType(source, R.id.product_detail, "field 'productDetail'", LinearLayout.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImage'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productDescription = Utils.findRequiredViewAsType(source, R.id.product_description, "field 'productDescription'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_detail_buy, "field 'mainButton' and method 'mainButton'");
    target.mainButton = Utils.castView(view, R.id.btn_detail_buy, "field 'mainButton'", Button.class);
    mainButtonView = view;
    // Forwards the clicked view to mainButton, which adds the presenter's current product to the
    // cart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainButton(p0);
      }
    });
    target.cartListRecyclerView = Utils.findRequiredViewAsType(source, R.id.cart_list, "field 'cartListRecyclerView'", RecyclerView.class);
    target.btnCartSent = Utils.findRequiredViewAsType(source, R.id.btn_cart_send, "field 'btnCartSent'", Button.class);
    target.btnCartPay = Utils.findRequiredViewAsType(source, R.id.btn_cart_pay, "field 'btnCartPay'", Button.class);
    target.subTotalAmount = Utils.findRequiredViewAsType(source, R.id.sub_total_amount, "field 'subTotalAmount'", TextView.class);
    target.cartItemsCountLabel = Utils.findRequiredViewAsType(source, R.id.cart_items_count_label, "field 'cartItemsCountLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommerceProductsActivity target = this.target;
    // unbind may run only once. A second call throws instead of clearing already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleToolbar = null;
    target.appBarLayout = null;
    target.containerMain = null;
    target.scrollContainer = null;
    target.recyclerView = null;
    target.scrollHorizontal = null;
    target.containerShowCart = null;
    target.productDetail = null;
    target.productImage = null;
    target.productName = null;
    target.productDescription = null;
    target.productPrice = null;
    target.mainButton = null;
    target.cartListRecyclerView = null;
    target.btnCartSent = null;
    target.btnCartPay = null;
    target.subTotalAmount = null;
    target.cartItemsCountLabel = null;

    // Removing the listeners stops later clicks from calling into the released activity.
    hideCartView.setOnClickListener(null);
    hideCartView = null;
    mainButtonView.setOnClickListener(null);
    mainButtonView = null;
  }
}
