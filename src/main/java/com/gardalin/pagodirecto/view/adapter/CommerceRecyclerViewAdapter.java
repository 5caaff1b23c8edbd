/*
 * Shows commerce search results in a RecyclerView backed by CommerceSearchPresenter. Each row is
 * an item_commerce view about half the parent's height. Binding passes a favoritesTab flag, so the
 * same adapter and presenter can serve both a general list and a favorites list.
 */
package com.gardalin.pagodirecto.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.presenter.CommerceSearchPresenter;
import com.gardalin.pagodirecto.view.adapter.holder.CommerceViewHolder;

public class CommerceRecyclerViewAdapter extends RecyclerView.Adapter<CommerceViewHolder> {
    private LayoutInflater inflater;
    private final Activity activity;
    /**
     * This defaults to false, so adapters built with the two-argument constructor bind rows in
     * non-favorites mode.
     */
    private Boolean favoritesTab = false;
    private final CommerceSearchPresenter presenter;

    public CommerceRecyclerViewAdapter(Activity _activity, CommerceSearchPresenter presenter) {
        this.activity = _activity;
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.presenter = presenter;
    }

    /**
     * Lets the caller choose favorites mode. The flag cannot be changed after construction.
     */
    public CommerceRecyclerViewAdapter(Activity _activity, Boolean _favoritesTab, CommerceSearchPresenter presenter) {
        this.activity = _activity;
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.favoritesTab = _favoritesTab;
        this.presenter = presenter;
    }


    @Override
    public CommerceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commerce, parent, false);
        // This uses the same sizing as the parking list. For example, a 1100 px parent gives 500
        // px rows, with the full parent width.
        Double _height = new Double(parent.getMeasuredHeight() / 2.2);
        int _width = parent.getMeasuredWidth() / 1;
        view.setLayoutParams(new RecyclerView.LayoutParams(_width, _height.intValue()));
        return new CommerceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommerceViewHolder holder, int position) {
        // The stored favoritesTab flag goes with every bind call, so the presenter can render the
        // row differently for the favorites list.
        presenter.onBindCommerceRowViewAtPosition(position, holder, this.activity, this.favoritesTab);
    }

    @Override
    public int getItemCount() {
        return this.presenter.getCommerceRowsCount();
    }
}
