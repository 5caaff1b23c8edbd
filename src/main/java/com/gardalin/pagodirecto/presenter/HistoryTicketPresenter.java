package com.gardalin.pagodirecto.presenter;

import android.app.Activity;
import android.util.Log;

import com.gardalin.pagodirecto.data.api.callback.OnHistoryTicketCallback;
import com.gardalin.pagodirecto.data.api.response.ResponseError;
import com.gardalin.pagodirecto.data.api.response.ResponseTickets;
import com.gardalin.pagodirecto.data.model.Ticket;
import com.gardalin.pagodirecto.interactor.HistoryTicketInteractor;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.adapter.holder.TicketViewHolder;

import java.util.ArrayList;

/**
 * Presenter for the user's parking ticket history list.
 */
public class HistoryTicketPresenter extends Presenter<HistoryTicketPresenter.View> implements OnHistoryTicketCallback {

    private HistoryTicketInteractor interactor;
    private ArrayList<Ticket> mTickets;

    public HistoryTicketPresenter(HistoryTicketInteractor interactor){
        this.interactor = interactor;
        mTickets = new ArrayList<>();
    }

    /**
     * Hides loading first. A parsed error is only logged; the generic message is shown only when
     * no error body could be read.
     */
    @Override
    public void onError(Throwable e) {
        getView().hideLoading();
        ResponseError.Error errorResponse = Util.getErrorFromThrowable(e);
        if(errorResponse !=null) {
            Log.e("ERROR: ", errorResponse.getDescription());
        }else{
            Util.showMessage("Ha ocurrido un error inesperado, intente de nuevo");
        }
    }

    @Override
    public void onSuccess(Object data) {
        getView().hideLoading();
        Log.e("SUCCESS: ", data.toString());
        // The interactor must deliver a ResponseTickets here, or this cast throws.
        ArrayList<Ticket> auxTickets = ((ResponseTickets) data).getTickets();
        ticketsListFetched(auxTickets);
    }

    /**
     * The list is stored before the view check, so row counts stay correct even when no view is
     * attached.
     */
    private void ticketsListFetched(ArrayList<Ticket> auxTickets) {
        setTickets(auxTickets);
        if (getView() == null) {
            return;
        }

        if (shouldDisplayEmptyState()) {
            getView().showEmptyState();
        } else {
            getView().populateRecyclerView();
        }
    }

    private void setTickets(ArrayList<Ticket> tickets) {
        mTickets = tickets;
    }

    private boolean shouldDisplayEmptyState() {
        return mTickets.isEmpty();
    }

    public void getHistoryTickets() {
        getView().showLoading();
        interactor.getHistoryTickets(this);
    }

    /**
     * Each ticket must carry a building, since both the title and the address are read from it.
     */
    public void onBindTicketsRowViewAtPosition(final int position, TicketViewHolder holder, Activity activity) {
        final Ticket ticket = mTickets.get(position);
        holder.setFont();
        holder.setTicketTitle(ticket.getBuilding().getName());
        holder.setTicketCode(ticket.getTicketNumber());
        holder.setTicketDescription(ticket.getBuilding().getAddress());
        holder.setTicketStatus(ticket.getStatus(), ticket.getStatusDescription(), activity);
    }

    public int getTicketsRowsCount() {
        return mTickets.size();
    }

    public interface View extends Presenter.View {

        void populateRecyclerView();

        void hideLoading();

        void showLoading();

        void showEmptyState();

        void showErrors();
    }
}
