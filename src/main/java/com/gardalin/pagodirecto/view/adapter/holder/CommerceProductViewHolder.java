/*
 * Holds the views of one product card, and keeps the Product it shows in the public field mItem so
 * that click handlers can read it. The constructor binds six views through ButterKnife. After
 * that, text setters write into the price and name TextViews and text getters read them back. The
 * buy button, its container and the detail button are handed out for the caller to wire up.
 */
package com.gardalin.pagodirecto.view.adapter.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.data.model.Product;
import com.gardalin.pagodirecto.util.Util;

public class CommerceProductViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.product_image)
    ImageView productImage;

    @BindView(R.id.product_price)
    TextView productPrice;

    @BindView(R.id.product_name)
    TextView productName;

    @BindView(R.id.container_btn_buy)
    LinearLayout containerBtnBuy;

    @BindView(R.id.btn_buy)
    Button btnBuy;

    @BindView(R.id.btn_show_detail)
    Button btnDetail;


    /**
     * Nothing in this class sets this. It stays null until the caller assigns it directly or
     * through setmItem, and unbind does not clear it.
     */
    public Product mItem;

    public CommerceProductViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    public ImageView getProductImage() {
        return productImage;
    }

    /**
     * This always calls setGlidePhoto, even for an empty URL, and passes product_default_image as
     * the placeholder. It has no empty-string branch, unlike CartProductViewHolder.setItemImage.
     */
    public void setProductImage(String productImage, Activity activity) {
        Util.CustomView.setGlidePhoto(productImage, activity, this.productImage, R.drawable.product_default_image);
    }

    public String getProductPrice() {
        return productPrice.getText().toString();
    }

    public void setProductPrice(String productPrice) {
        this.productPrice.setText(productPrice);
    }

    public String getProductName() {
        return productName.getText().toString();
    }

    public void setProductName(String productName) {
        this.productName.setText(productName);
    }

    public LinearLayout getContainerBtnBuy() {
        return containerBtnBuy;
    }

    public void setContainerBtnBuy(LinearLayout containerBtnBuy) {
        this.containerBtnBuy = containerBtnBuy;
    }

    public Button getBtnBuy() {
        return btnBuy;
    }

    /**
     * Only the held reference changes; the button in the layout stays in place.
     */
    public void setBtnBuy(Button btnBuy) {
        this.btnBuy = btnBuy;
    }

    public Product getmItem() {
        return mItem;
    }

    public void setmItem(Product mItem) {
        this.mItem = mItem;
    }

    public Button getBtnDetail() {
        return btnDetail;
    }

    public void setBtnDetail(Button btnDetail) {
        this.btnDetail = btnDetail;
    }
}
