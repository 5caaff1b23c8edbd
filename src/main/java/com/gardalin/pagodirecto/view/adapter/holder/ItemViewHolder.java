/*
 * Wraps one row view for a RecyclerView. The constructor binds the annotated fields by their view
 * ids, and after that the setters write a name string and a price string straight into their text
 * views.
 */
package com.gardalin.pagodirecto.view.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardalin.pagodirecto.R;

/**
 * One item row of an order summary: image, name and price.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_image)
    ImageView itemImage;

    @BindView(R.id.item_name)
    TextView itemName;

    @BindView(R.id.item_price)
    TextView itemPrice;

    public ItemViewHolder(View itemView) {
        super(itemView);
        // This must run before any setter is called, because the bound fields are still null until
        // it does.
        ButterKnife.bind(this, itemView);
    }

    public void setName(String name) {
        itemName.setText(name);
    }

    public void setPrice(String price) {
        itemPrice.setText(price);
    }
}
