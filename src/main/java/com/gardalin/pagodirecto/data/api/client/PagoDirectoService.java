/*
 * Declares the app's server operations as RxJava Observables, each taking a String-to-String map
 * of request fields except orders() and historyTickets(), which take none. Replies come back as
 * typed response or model classes, or as plain maps for calls such as password reset and
 * favourites. PagoDirectoClient implements it by adding thread scheduling to each call.
 */
package com.gardalin.pagodirecto.data.api.client;

import com.gardalin.pagodirecto.data.api.response.ResponseBuildings;
import com.gardalin.pagodirecto.data.api.response.ResponseCommerces;
import com.gardalin.pagodirecto.data.api.response.ResponseOrders;
import com.gardalin.pagodirecto.data.api.response.ResponseProducts;
import com.gardalin.pagodirecto.data.api.response.ResponseTickets;
import com.gardalin.pagodirecto.data.model.Authenticate;
import com.gardalin.pagodirecto.data.model.Ticket;

import io.reactivex.Observable;

import java.util.HashMap;

public interface PagoDirectoService {
    /**
     * Unlike the other map-returning calls, the values here are Boolean, so an absent key reads as
     * null rather than false, and unboxing that null throws NullPointerException.
     */
    Observable<HashMap<String, Boolean>> checkExistence(HashMap<String, String> data);

    Observable<Authenticate> signin(HashMap<String, String> data);

    Observable<Authenticate> register(HashMap<String, String> data);

    Observable<HashMap<String, String>> forgotPassword(HashMap<String, String> data);

    Observable<HashMap<String, String>> forgotVerifyCode(HashMap<String, String> data);

    Observable<HashMap<String, String>> resetPassword(HashMap<String, String> data);

    Observable<ResponseCommerces> nearbyPlaces(HashMap<String, String> data);

    Observable<ResponseCommerces> internalCommerces(HashMap<String, String> data);

    Observable<HashMap<String, String>> addFavoriteCommerce (HashMap<String, String> data);

    Observable<HashMap<String, String>> deleteFavoriteCommerce (HashMap<String, String> data);

    Observable<ResponseCommerces> favoriteCommerce(HashMap<String, String> data);

    Observable<ResponseProducts> productsCommerces(HashMap<String, String> data);

    Observable<ResponseTickets> tickets(HashMap<String, String> data);

    Observable<Ticket> addTicket(HashMap<String, String> data);

    Observable<ResponseCommerces> parkingPlaces(HashMap<String, String> data);

    Observable<ResponseOrders> orders();

    Observable<Ticket> getTicket(HashMap<String, String> data);

    Observable<Ticket> closeTicket(HashMap<String, String> data);

    Observable<ResponseBuildings> buildings(HashMap<String, String> data);

    Observable<ResponseTickets> historyTickets ();
}
