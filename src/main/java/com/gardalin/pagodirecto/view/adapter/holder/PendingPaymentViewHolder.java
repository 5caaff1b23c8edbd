/*
 * Holds one pending-payment row. Its title and description are set as text, and the row's root
 * view is kept so that one click listener covers the whole row.
 */
package com.gardalin.pagodirecto.view.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardalin.pagodirecto.R;

public class PendingPaymentViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.commerce_image)
    ImageView comerceImage;

    @BindView(R.id.commerce_title)
    TextView comerceTitle;

    @BindView(R.id.commerce_description)
    TextView comerceDescription;

    View mView;

    public PendingPaymentViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // This is the same view as itemView. It is kept so that setItemClickListener can attach to
        // the whole row, not to one child view.
        this.mView = itemView;
    }

    public void setTitle(String title) {
        comerceTitle.setText(title);
    }

    public void setDescription(String description) {
        comerceDescription.setText(description);
    }

    public void setCategoryImage(int resourceID) {
    }

   /**
    * A View has a single click listener, so a second call replaces the first.
    */
   public void setItemClickListener(View.OnClickListener listener){
        mView.setOnClickListener(listener);
   }

}
