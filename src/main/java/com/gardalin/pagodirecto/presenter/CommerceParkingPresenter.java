package com.gardalin.pagodirecto.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.gardalin.pagodirecto.data.api.callback.OnCommerceParkingCallback;
import com.gardalin.pagodirecto.data.api.response.ResponseCommerces;
import com.gardalin.pagodirecto.data.api.response.ResponseError;
import com.gardalin.pagodirecto.data.model.Commerce;
import com.gardalin.pagodirecto.interactor.CommerceParkingInteractor;
import com.gardalin.pagodirecto.util.BeaconUtil;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.activity.HistoryActivity;
import com.gardalin.pagodirecto.view.adapter.holder.CommerceViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import org.altbeacon.beacon.Beacon;

/**
 * Presenter for the parking list. It holds the fetched commerces and updates each row's distance
 * as beacons are ranged.
 */
public class CommerceParkingPresenter extends Presenter<CommerceParkingPresenter.View> implements OnCommerceParkingCallback {

    private CommerceParkingInteractor interactor;
    private ArrayList<Commerce> commerces;
    private Activity act;

    public CommerceParkingPresenter(CommerceParkingInteractor interactor, Activity act) {
        this.interactor = interactor;
        commerces = new ArrayList<>();
        this.act = act;
    }

    /**
     * Hides loading first so the spinner never stays up. A parsed server error is only logged; the
     * generic message is shown only when no error body could be read.
     */
    @Override
    public void onError(Throwable e) {
        getView().hideLoading();
        ResponseError.Error errorResponse = Util.getErrorFromThrowable(e);
        if (errorResponse != null) {
            Log.e("ERROR: ", errorResponse.getDescription());
        } else {
            Util.showMessage("Ha ocurrido un error inesperado, intente de nuevo");
        }
    }

    @Override
    public void onSuccess(Object data) {
        getView().hideLoading();
        Log.e("SUCCESS: ", data.toString());
        // The interactor must deliver a ResponseCommerces here, or this cast throws.
        ArrayList<Commerce> auxCommerces = ((ResponseCommerces) data).getNearbyPlaces();
        commerceListFetched(auxCommerces);
    }

    /**
     * Distance comes only from the commerce's first beacon. A distance of 0 or less, or no beacon,
     * clears the label.
     */
    public void onBindCommerceRowViewAtPosition(final int position, CommerceViewHolder holder, Activity activity) {
        final Commerce commerce = getAllCommerces().get(position);
        holder.setComerceTittle(commerce.getProperties().getName());
        holder.setComerceDescription(commerce.getProperties().getShortDescription());
        holder.setComerceImage(commerce.getProperties().getUrlAddress(),activity);
        if (!commerce.getBeacons().isEmpty()) {
            if (commerce.getBeacons().get(0).getDistance() > 0) {
                holder.setComerceDistance(String.valueOf(commerce.getBeacons().get(0).getDistance()).concat(" m"));
            } else {
                holder.setComerceDistance(null);
            }
        } else {
            holder.setComerceDistance(null);
        }
        holder.getmView().setOnClickListener(view -> {
        });

        // The favorite button is always hidden in the parking list.
        holder.getBtnFavorite().setVisibility(android.view.View.GONE);
        holder.setFont();
    }

    public void parkingPlaces() {
        HashMap<String, String> params = new HashMap<>();
        // The search uses the current device location string as the only parameter.
        params.put("location", Util.Location.getFullLocation());
        interactor.parkingPlaces(params, this);
    }

    /**
     * The list is stored before the view check, so row counts stay correct even when no view is
     * attached.
     */
    private void commerceListFetched(ArrayList<Commerce> auxCommerces) {
        setCommerces(auxCommerces);
        if (getView() == null) {
            return;
        }

        if (shouldDisplayEmptyState()) {
            getView().showEmptyState();
        } else {
            getView().populateRecyclerView();
        }
    }

    private void setCommerces(ArrayList<Commerce> auxCommerces) {
        commerces = auxCommerces;
    }

    private ArrayList<Commerce> getAllCommerces() {
        return commerces;
    }

    private boolean shouldDisplayEmptyState() {
        return commerces.isEmpty();
    }

    public int getCommerceRowsCount() {
        return commerces.size();
    }

    /**
     * Only the first commerce whose beacon matches is updated; the loop stops at the first hit.
     */
    public void beaconBelongsCommerce(Beacon beacon) {
        for (int j = 0; j < commerces.size(); j++) {
            Commerce auxCommerce = commerces.get(j);
            if (thisBeaconBelongsCommerce(auxCommerce, beacon)) {
                auxCommerce.setBeaconDistance(beacon);
                setCommerceToPosition(auxCommerce, j);
                break;
            }
        }
    }

    /**
     * Beacon callbacks can arrive off the main thread. The list write and the adapter notification
     * both run on the UI thread so the adapter sees them together. The position is the one found
     * when the task was queued.
     */
    private void setCommerceToPosition(Commerce auxCommerce, final int position) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commerces.set(position, auxCommerce);
                getView().notifyItemChanged(position);
            }
        });
    }

    /**
     * Matching uses only the first beacon's UUID and ignores case. A beacon whose id can't be read
     * never matches.
     */
    private boolean thisBeaconBelongsCommerce(Commerce commerce, Beacon beacon) {
        String beaconId = BeaconUtil.getIdFromUnknownBeacon(beacon);
        return beaconId != null && !commerce.getBeacons().isEmpty() && commerce.getBeacons().get(0).getUuid().equalsIgnoreCase(beaconId);
    }

    public void launchHistory(){
        Intent intent = new Intent(Util.getContext(), HistoryActivity.class);
        Util.goToActivityFade(Util.getActivity(), intent);
    }

    public interface View extends Presenter.View {

        void populateRecyclerView();

        void hideLoading();

        void showLoading();

        void showEmptyState();

        void notifyItemChanged(int position);

        void initBeaconManager();

        void showErrors();
    }
}
