package com.gardalin.pagodirecto.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.data.api.callback.OnCommerceSearchCallback;
import com.gardalin.pagodirecto.data.api.response.ResponseCommerces;
import com.gardalin.pagodirecto.data.api.response.ResponseError;
import com.gardalin.pagodirecto.data.model.Commerce;
import com.gardalin.pagodirecto.data.model.Order;
import com.gardalin.pagodirecto.interactor.CommerceSearchInteractor;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.activity.SplashCommerceActivity;
import com.gardalin.pagodirecto.view.adapter.holder.CommerceViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Presenter for commerce search, favorites and opening a commerce.
 */
public class CommerceSearchPresenter extends Presenter<CommerceSearchPresenter.View> implements OnCommerceSearchCallback {

    private CommerceSearchInteractor interactor;
    private ArrayList<Commerce> commerces;

    public CommerceSearchPresenter(CommerceSearchInteractor interactor) {
        this.interactor = interactor;
        commerces = new ArrayList<>();
    }

    /**
     * Hides loading first. A parsed server error is only logged; the generic message is shown only
     * when no error body could be read.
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
        Log.e("SUCCESS: ", data.toString());
        // The interactor must deliver a ResponseCommerces here, or this cast throws.
        ArrayList<Commerce> auxCommerces = ((ResponseCommerces) data).getNearbyPlaces();
        commerceListFetched(auxCommerces);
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

    private List<Commerce> getAllCommerces() {
        return commerces;
    }

    private boolean shouldDisplayEmptyState() {
        return commerces.isEmpty();
    }

    public void nearbyPlaces() {
        HashMap<String, String> params = new HashMap<>();
        // Fixed reference location for the nearby search
        params.put("location", "10.502422,-66.846470");
        interactor.nearbyPlaces(params, this);
    }

    public interface View extends Presenter.View {

        void populateRecyclerView();

        void hideLoading();

        void showLoading();

        void showEmptyState();

        void showErrors();
    }

    /**
     * The no-argument success is reported by favorite calls and is deliberately ignored.
     */
    @Override
    public void onSuccess() {
        Log.e("SUCCESS: ", "do nothing");
    }

    public void internalCommerces(HashMap<String, String> params) {
        interactor.internalCommerces(params, this);
    }

    public void openCommerce(Activity activity, Commerce commerce) {
        Gson gson = new Gson();
        // Only commerces flagged as created can be opened; all others get a message instead.
        if(commerce.getCreated()) {
            Intent intent = new Intent(activity, SplashCommerceActivity.class);
            // The commerce travels as JSON under "COMMERCE", so the receiving screen must parse
            // the same shape.
            intent.putExtra("COMMERCE", gson.toJson(commerce));
            Util.goToActivityFade(activity, intent);
        }else{
            Util.showMessage(activity.getResources().getString(R.string.message_commerce_not_created));
        }
    }

    public void addFavorite(String commerceId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("commerce", commerceId);
        interactor.addFavoriteCommerce(params, this);
    }

    public void deleteFavorite(String commerceId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("commerce", commerceId);
        interactor.deleteFavoriteCommerce(params, this);
    }

    public void favoriteCommerces(HashMap<String, String> params) {
        interactor.favoriteCommerces(params, this);
    }

    public void onBindCommerceRowViewAtPosition(final int position, CommerceViewHolder holder, Activity activity, Boolean comesFromHome) {
        final Commerce commerce = getAllCommerces().get(position);
        holder.setComerceTittle(commerce.getProperties().getName());
        holder.setComerceDescription(commerce.getProperties().getShortDescription());
        holder.setComerceDistance(commerce.getDistance());
        holder.setComerceImage(commerce.getProperties().getUrlAddress(),activity);

        holder.getmView().setOnClickListener(view -> {
            openCommerce(activity, commerce);
        });

        // Tags the button with the row position.
        holder.getBtnFavorite().setTag(position);
        holder.getBtnFavorite().setOnClickListener(view -> {
            // Removing or adding a favorite updates the icon and flag at once, before the request
            // is sent.
            if (commerce.getFavorite()) {
                holder.setFavoriteImage(R.drawable.heart_icon_empty);
                commerce.setFavorite(false);
                deleteFavorite(commerce.getId());
            }else{
                holder.setFavoriteImage(R.drawable.heart_icon_full);
                commerce.setFavorite(true);
                addFavorite(commerce.getId());
            }
        });

        // Coming from home, every created commerce is marked favorite with a full heart. Otherwise
        // the heart shows the commerce's favorite flag.
        if(commerce.getCreated()) {
            if(comesFromHome){
                commerce.setFavorite(comesFromHome);
                holder.setFavoriteImage(R.drawable.heart_icon_full);
            }else {
                if (commerce.getFavorite()) {
                    holder.setFavoriteImage(R.drawable.heart_icon_full);
                } else {
                    holder.setFavoriteImage(R.drawable.heart_icon_empty);
                }
            }
        }
    }

    public int getCommerceRowsCount() {
        return commerces.size();
    }

    @Override
    public void onSuccess(List<Order> data) {

    }
}
