/*
 * Shows parking-commerce rows in a RecyclerView, with the CommerceParkingPresenter owning the
 * data. The adapter inflates item_commerce views, sizes them from the parent, and hands binding
 * and the row count to the presenter. It also passes along the Activity it was built with.
 */
package com.gardalin.pagodirecto.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.presenter.CommerceParkingPresenter;
import com.gardalin.pagodirecto.view.adapter.holder.CommerceViewHolder;

public class CommerceParkingRecyclerViewAdapter extends RecyclerView.Adapter<CommerceViewHolder> {
    private LayoutInflater inflater;
    private final Activity act;
    private final CommerceParkingPresenter presenter;

    public CommerceParkingRecyclerViewAdapter(Activity act, CommerceParkingPresenter presenter) {
        this.act = act;
        this.inflater = (LayoutInflater) this.act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.presenter = presenter;
    }


    @Override
    public CommerceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commerce, parent, false);
        // Each row takes the parent's measured height divided by 2.2, so about two rows fill the
        // screen. For example, a 1100 px parent gives 500.0, and intValue turns that into 500 px.
        // A parent still measured at 0 gives rows of height 0.
        Double _height = new Double(parent.getMeasuredHeight() / 2.2);
        int _width = parent.getMeasuredWidth() / 1;
        view.setLayoutParams(new RecyclerView.LayoutParams(_width, _height.intValue()));
        return new CommerceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommerceViewHolder holder, int position) {
        // Binding is done entirely by the presenter, which fills the holder for this position and
        // gets the Activity as well.
        this.presenter.onBindCommerceRowViewAtPosition(position, holder, act);
    }

    @Override
    public int getItemCount() {
        return presenter.getCommerceRowsCount();
    }
}
