/*
 * Shows parking tickets in a RecyclerView using item_ticket_parking views. The
 * HistoryTicketPresenter binds each row with the Activity and reports how many tickets there are,
 * so the adapter holds no ticket data of its own.
 */
package com.gardalin.pagodirecto.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.presenter.HistoryTicketPresenter;
import com.gardalin.pagodirecto.view.adapter.holder.TicketViewHolder;

public class TicketRecyclerViewAdapter extends RecyclerView.Adapter<TicketViewHolder> {
    private LayoutInflater inflater;
    private final Activity activity;
    private final HistoryTicketPresenter presenter;

    public TicketRecyclerViewAdapter(Activity activity, HistoryTicketPresenter presenter) {
        this.activity = activity;
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.presenter = presenter;

    }


    @Override
    public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket_parking, parent, false);
        // Both operands are ints, so 1004 / 5 becomes 200 before conversion. About five ticket
        // rows fill the parent.
        Double _height = new Double(parent.getMeasuredHeight() / 5);
        int _width = parent.getMeasuredWidth() / 1;
        view.setLayoutParams(new RecyclerView.LayoutParams(_width, _height.intValue()));
        return new TicketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TicketViewHolder holder, int position) {

        // The presenter fills the ticket row and gets the Activity along with the position and
        // holder.
        this.presenter.onBindTicketsRowViewAtPosition(position, holder, activity);
    }

    @Override
    public int getItemCount() {
        return this.presenter.getTicketsRowsCount();
    }
}
