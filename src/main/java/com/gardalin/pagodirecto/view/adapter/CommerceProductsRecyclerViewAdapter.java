/*
 * Lists a commerce's products in a RecyclerView backed by CommerceProductsPresenter. Item views
 * come from list_item_product and are sized from the parent's measured size. The presenter binds
 * each row, with the Activity, and supplies the count.
 */
package com.gardalin.pagodirecto.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.presenter.CommerceProductsPresenter;
import com.gardalin.pagodirecto.view.adapter.holder.CommerceProductViewHolder;

public class CommerceProductsRecyclerViewAdapter extends RecyclerView.Adapter<CommerceProductViewHolder> {
    private LayoutInflater inflater;
    private final Activity activity;
    private final CommerceProductsPresenter presenter;

    public CommerceProductsRecyclerViewAdapter(Activity _activity, CommerceProductsPresenter presenter) {
        this.activity = _activity;
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.presenter = presenter;
    }


    @Override
    public CommerceProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_product, parent, false);
        // Dividing by 5.2 fits about five rows in the visible area. For example, a 1040 px parent
        // gives 200.0, which becomes a 200 px row, and any fraction is dropped by intValue.
        Double _height = new Double(parent.getMeasuredHeight() / 5.2);
        int _width = parent.getMeasuredWidth() / 1;
        view.setLayoutParams(new RecyclerView.LayoutParams(_width, _height.intValue()));
        return new CommerceProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommerceProductViewHolder holder, int position) {
        // The presenter decides what each product row shows. The adapter only forwards the
        // position, holder and Activity.
        this.presenter.onBindCommerceProductRowViewAtPosition(position, holder, activity);
    }

    @Override
    public int getItemCount() {
        return this.presenter.getProductsRowsCount();
    }
}
