/*
 * Holds the views of one cart row in a RecyclerView and gives them to the code that binds data.
 * Text setters write straight into the TextViews, and text getters read back whatever is on
 * screen, so the views are the row's only state. The constructor's ButterKnife.bind fills every
 * @BindView field, and no other method can be used before that. The row switches between two
 * panels, defaultView and deleteView, through hideDeleteView and showDeleteView. The increment,
 * decrement and delete controls are handed out through getters, and the caller attaches the
 * listeners.
 */
package com.gardalin.pagodirecto.view.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.util.Util;

public class CartProductViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_image)
    ImageView itemImage;

    @BindView(R.id.item_title)
    TextView itemTitle;

    @BindView(R.id.item_price)
    TextView itemPrice;

    @BindView(R.id.item_qty)
    TextView itemQty;

    @BindView(R.id.item_inc)
    LinearLayout btnInc;

    @BindView(R.id.item_dec)
    LinearLayout btnDec;

    @BindView(R.id.item_delete)
    Button btnDelete;

    @BindView(R.id.default_view)
    LinearLayout defaultView;

    @BindView(R.id.delete_view)
    LinearLayout deleteView;

    public CartProductViewHolder(View itemView) {
        super(itemView);
        // This must run before any getter or setter, because every view field is null until it
        // does.
        ButterKnife.bind(this, itemView);
    }

    public ImageView getItemImage() {
        return itemImage;
    }

    /**
     * An empty URL skips loading and puts the placeholder on the view's background. A null URL
     * throws NullPointerException from isEmpty.
     */
    public void setItemImage(String itemImage, Activity activity) {
        if (!itemImage.isEmpty()) {
            Util.CustomView.setGlidePhoto(itemImage, activity, this.itemImage, R.drawable.product_default_image);
        } else {
            this.itemImage.setBackground(activity.getResources().getDrawable(R.drawable.product_default_image));
        }
    }

    public String getItemTitle() {
        return itemTitle.getText().toString();
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle.setText(itemTitle);
    }

    public String getItemPrice() {
        return itemPrice.getText().toString();
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice.setText(itemPrice);
    }

    public String getItemQty() {
        return itemQty.getText().toString();
    }

    public void setItemQty(String itemQty) {
        this.itemQty.setText(itemQty);
    }

    public LinearLayout getBtnInc() {
        return btnInc;
    }

    /**
     * This replaces only the held reference. The view in the layout, and any listener on it, are
     * left as they were.
     */
    public void setBtnInc(LinearLayout btnInc) {
        this.btnInc = btnInc;
    }

    public LinearLayout getBtnDec() {
        return btnDec;
    }

    public void setBtnDec(LinearLayout btnDec) {
        this.btnDec = btnDec;
    }

    public Button getBtnDelete() {
        return btnDelete;
    }

    public void setBtnDelete(Button btnDelete) {
        this.btnDelete = btnDelete;
    }

    public LinearLayout getDefaultView() {
        return defaultView;
    }

    public void setDefaultView(LinearLayout defaultView) {
        this.defaultView = defaultView;
    }

    public LinearLayout getDeleteView() {
        return deleteView;
    }

    public void setDeleteView(LinearLayout deleteView) {
        this.deleteView = deleteView;
    }

    /**
     * After either toggle exactly one panel is visible. GONE also takes the hidden panel out of
     * the layout, so it uses no space.
     */
    public void hideDeleteView() {
        defaultView.setVisibility(View.VISIBLE);
        deleteView.setVisibility(View.GONE);
    }

    public void showDeleteView() {
        defaultView.setVisibility(View.GONE);
        deleteView.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike setItemImage, this accepts any Context and has no empty-URL check. Every call goes
     * through setGlidePhoto with the product placeholder.
     */
    public void setProductCartImage(String imageUrl, Context context) {
        Util.CustomView.setGlidePhoto(imageUrl, context, itemImage, R.drawable.product_default_image);
    }
}
