/*
 * Gives every endpoint call of the inherited service the same RxJava scheduling: the request is
 * subscribed on a fresh thread from Schedulers.newThread(), and its items, error and completion
 * are delivered on the Android main thread. Each method passes its argument unchanged to the
 * method of the same name on getPagoDirectoService(). It returns the Observable without
 * subscribing, so the scheduling takes effect only when a caller subscribes. Because the class
 * both extends PagoDirectoRetrofitClient and implements PagoDirectoService, callers can depend on
 * the interface while this class supplies the threading.
 */
package com.gardalin.pagodirecto.data.api.client;

import com.gardalin.pagodirecto.data.api.response.ResponseBuildings;
import com.gardalin.pagodirecto.data.api.response.ResponseCommerces;
import com.gardalin.pagodirecto.data.api.response.ResponseOrders;
import com.gardalin.pagodirecto.data.api.response.ResponseProducts;
import com.gardalin.pagodirecto.data.api.response.ResponseTickets;
import com.gardalin.pagodirecto.data.api.retrofit.PagoDirectoRetrofitClient;
import com.gardalin.pagodirecto.data.model.Authenticate;
import com.gardalin.pagodirecto.data.model.Ticket;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Each method calls the inherited getPagoDirectoService() again instead of keeping the result in a
 * field of this class.
 */
public class PagoDirectoClient extends PagoDirectoRetrofitClient implements PagoDirectoService {

    /**
     * In RxJava the subscribeOn nearest the source wins, so if the inner call already chose a
     * scheduler, the newThread scheduler added here has no effect.
     */
    @Override
    public Observable<HashMap<String, Boolean>> checkExistence(HashMap<String, String> data) {
        // Schedulers.newThread() starts a new thread for each subscription, so subscribing twice,
        // or a retry that resubscribes, runs the request again on another thread.
        return getPagoDirectoService()
                .checkExistence(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * observeOn forwards onError as well as onNext, so a failure from the inner Observable also
     * reaches the subscriber on the main thread. There it can be passed on to
     * OnServerCallback.onError without switching threads.
     */
    @Override
    public Observable<Authenticate> signin(HashMap<String, String> data) {
        return getPagoDirectoService()
                .signin(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Authenticate> register(HashMap<String, String> data) {
        return getPagoDirectoService()
                .register(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<HashMap<String, String>> forgotPassword(HashMap<String, String> data) {
        return getPagoDirectoService()
                .forgotPassword(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<HashMap<String, String>> forgotVerifyCode(HashMap<String, String> data) {
        return getPagoDirectoService()
                .forgotVerifyCode(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<HashMap<String, String>> resetPassword(HashMap<String, String> data) {
        return getPagoDirectoService()
                .resetPassword(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ResponseCommerces> nearbyPlaces(HashMap<String, String> data) {
        return getPagoDirectoService()
                .nearbyPlaces(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ResponseCommerces> internalCommerces(HashMap<String, String> data) {
        return getPagoDirectoService()
                .internalCommerces(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Disposing the subscription before delivery on the main thread drops the result. A subscriber
     * tied to a screen should dispose when that screen goes away, so that it does not get results
     * it can no longer show.
     */
    @Override
    public Observable<ResponseOrders> orders() {
        return getPagoDirectoService()
                .orders()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a plain String map instead of a typed response, so callers read reply fields by key
     * and get null for any key the server left out.
     */
    @Override
    public Observable<HashMap<String, String>> addFavoriteCommerce(HashMap<String, String> data) {
        return getPagoDirectoService()
                .addFavoriteCommerce(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same scheduling as adding a favourite; the two calls are independent Observables, and
     * nothing here orders one after the other.
     */
    @Override
    public Observable<HashMap<String, String>> deleteFavoriteCommerce(HashMap<String, String> data) {
        return getPagoDirectoService()
                .deleteFavoriteCommerce(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ResponseCommerces> favoriteCommerce(HashMap<String, String> data) {
        return getPagoDirectoService()
                .favoriteCommerce(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ResponseProducts> productsCommerces(HashMap<String, String> data) {
        return getPagoDirectoService()
                .productsCommerces(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ResponseTickets> tickets(HashMap<String, String> data) {
        return getPagoDirectoService()
                .tickets(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Ticket> addTicket(HashMap<String, String> data) {
        return getPagoDirectoService()
                .addTicket(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ResponseCommerces> parkingPlaces(HashMap<String, String> data) {
        return getPagoDirectoService()
                .parkingPlaces(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Ticket> getTicket(HashMap<String, String> data) {
        return getPagoDirectoService()
                .getTicket(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Ticket> closeTicket(HashMap<String, String> data) {
        return getPagoDirectoService()
                .closeTicket(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ResponseBuildings> buildings(HashMap<String, String> data) {
        return getPagoDirectoService()
                .buildings(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like orders(), this takes no argument map, and delivery still lands on the main thread, so
     * subscribers may update views directly but should keep heavy work off onNext.
     */
    @Override
    public Observable<ResponseTickets> historyTickets() {
        return getPagoDirectoService()
                .historyTickets()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
