/*
 * Shows the items of an order in a RecyclerView for a payment summary. The PayResumePresenter
 * binds each item_order row and reports how many items there are.
 */
package com.gardalin.pagodirecto.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.presenter.PayResumePresenter;
import com.gardalin.pagodirecto.view.adapter.holder.ItemViewHolder;

public class OrderRecyclerViewAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private final PayResumePresenter presenter;

    public OrderRecyclerViewAdapter(PayResumePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        // The parent's height is divided by 3.5. For example, 700 px gives 200 px rows, so roughly
        // three and a half rows are visible.
        Double _height = new Double(parent.getMeasuredHeight() / 3.5);
        int _width = parent.getMeasuredWidth() / 1;
        view.setLayoutParams(new RecyclerView.LayoutParams(_width, _height.intValue()));
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Row content comes only from the presenter at this position.
        presenter.onBindItemRowViewAtPosition(position, holder);
    }

    @Override
    public int getItemCount() {
        return presenter.getItemsCount();
    }
}
