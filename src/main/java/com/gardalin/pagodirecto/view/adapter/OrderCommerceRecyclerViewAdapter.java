/*
 * Lists pending-payment entries per commerce, using item_order_commerce views. The
 * PendingPaymentsPresenter does the binding and supplies the count. No Context is kept here,
 * because the layout inflater is taken from the parent at creation time.
 */
package com.gardalin.pagodirecto.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.presenter.PendingPaymentsPresenter;
import com.gardalin.pagodirecto.view.adapter.holder.PendingPaymentViewHolder;

public class OrderCommerceRecyclerViewAdapter extends RecyclerView.Adapter<PendingPaymentViewHolder> {
    private final PendingPaymentsPresenter presenter;

    public OrderCommerceRecyclerViewAdapter(PendingPaymentsPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public PendingPaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_commerce, parent, false);
        // Both operands are ints, so the division truncates before the result is boxed into a
        // Double. For example, 1003 / 4 gives 250, so each row is a quarter of the parent's
        // height.
        Double _height = new Double(parent.getMeasuredHeight() / 4);
        int _width = parent.getMeasuredWidth() / 1;
        view.setLayoutParams(new RecyclerView.LayoutParams(_width, _height.intValue()));
        return new PendingPaymentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PendingPaymentViewHolder holder, int position) {
        // The presenter gets only the position and holder, without an Activity.
        presenter.onBindOrderCommerceRowViewAtPosition(position, holder);
    }

    @Override
    public int getItemCount() {
        return presenter.getOrderCommercesCount();
    }
}
