/*
 * Lists cart products in a RecyclerView using cart_item views. It shares CommerceProductsPresenter
 * with the product list, but uses that presenter's cart-specific bind and count methods. This
 * adapter holds a plain Context rather than an Activity.
 */
package com.gardalin.pagodirecto.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.presenter.CommerceProductsPresenter;
import com.gardalin.pagodirecto.view.adapter.holder.CartProductViewHolder;

public class ProductsCartRecyclerViewAdapter extends RecyclerView.Adapter<CartProductViewHolder> {
    private LayoutInflater inflater;
    private final Context ctx;
    private final CommerceProductsPresenter presenter;

    public ProductsCartRecyclerViewAdapter(Context ctx, CommerceProductsPresenter presenter) {
        this.ctx = ctx;
        this.inflater = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.presenter = presenter;
    }


    @Override
    public CartProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item, parent, false);
        // This is integer division, so 1003 / 4 gives 250 before boxing into a Double. Each cart
        // row is then about a quarter of the parent's height.
        Double _height = new Double(parent.getMeasuredHeight() / 4);
        int _width = parent.getMeasuredWidth() / 1;
        view.setLayoutParams(new RecyclerView.LayoutParams(_width, _height.intValue()));
        return new CartProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartProductViewHolder holder, int position) {
        // The cart bind method gets the stored Context, not the parent's context.
        this.presenter.onBindProductCartRowViewAtPosition(position, holder, this.ctx);
    }

    @Override
    public int getItemCount() {
        // The count comes from the presenter's cart rows, not from the product rows that the other
        // adapter shows on the same presenter.
        return this.presenter.getProductCartRowsCount();
    }
}
