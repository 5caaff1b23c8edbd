/*
 * Holds the views of one commerce entry in a list: image, title, description, distance, a heart
 * icon for favourites, a clickable container, and a form container used for font replacement. The
 * Commerce being shown is kept in the public field mItem. Text setters write straight into the
 * TextViews, while the getters hand out the views themselves. Favourite state lives with the
 * caller, who passes in the heart's drawable resource through setFavoriteImage.
 */
package com.gardalin.pagodirecto.view.adapter.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.data.model.Commerce;
import com.gardalin.pagodirecto.util.Util;

public class CommerceViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.commerce_image)
    ImageView comerceImage;

    @BindView(R.id.comerce_tittle)
    TextView comerceTittle;

    @BindView(R.id.commerce_description)
    TextView comerceDescription;

    @BindView(R.id.comerce_distance)
    TextView comerceDistance;

    @BindView(R.id.heart_image)
    ImageView btnFavorite;

    /**
     * Despite its name, mView is the btn_container_commerce layout, not the row's root itemView.
     */
    @BindView(R.id.btn_container_commerce)
    LinearLayout mView;

    @BindView(R.id.container_form)
    LinearLayout containerForm;


    /**
     * Set only through direct assignment or setmItem. It is null until the caller does so.
     */
    public Commerce mItem;

    public CommerceViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public TextView getComerceTittle() {
        return comerceTittle;
    }

    public void setComerceTittle(String comerceTittle) {
        this.comerceTittle.setText(comerceTittle);
    }

    public ImageView getComerceImage() {
        return comerceImage;
    }

    public void setComerceImage(String comerceImage, Activity activity) {
        // A null URL throws NullPointerException from isEmpty before either branch runs.
        if (!comerceImage.isEmpty()) {
            // The shop placeholder, not the product one, is passed to the photo loader.
            Util.CustomView.setGlidePhoto(comerceImage, activity, this.comerceImage, R.drawable.shop_default_image);
        } else {
            // The placeholder goes on the background, and a photo left from a recycled row is
            // removed.
            this.comerceImage.setImageDrawable(null);
            this.comerceImage.setBackground(activity.getResources().getDrawable(R.drawable.shop_default_image));
        }
    }

    public TextView getComerceDescription() {
        return comerceDescription;
    }

    public void setComerceDescription(String comerceDescription) {
        this.comerceDescription.setText(comerceDescription);
    }

    public TextView getComerceDistance() {
        return comerceDistance;
    }

    public void setComerceDistance(String comerceDistance) {
        this.comerceDistance.setText(comerceDistance);
    }

    public LinearLayout getmView() {
        return mView;
    }

    public void setmView(LinearLayout mView) {
        this.mView = mView;
    }

    public ImageView getBtnFavorite() {
        return btnFavorite;
    }

    public void setBtnFavorite(ImageView btnFavorite) {
        this.btnFavorite = btnFavorite;
    }

    public Commerce getmItem() {
        return mItem;
    }

    public void setmItem(Commerce mItem) {
        this.mItem = mItem;
    }

    /**
     * Takes a drawable resource id and sets it as the image content, leaving the background as it
     * is.
     */
    public void setFavoriteImage(int resId){
        this.btnFavorite.setImageResource(resId);
    }

    /**
     * Fonts are replaced only for the views under containerForm. Which font is used is decided by
     * Util.CustomView.replaceFonts.
     */
    public void setFont(){
        Util.CustomView.replaceFonts(containerForm);
    }
}
