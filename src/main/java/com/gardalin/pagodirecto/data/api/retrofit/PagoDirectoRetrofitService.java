/*
 * Declares the backend's REST endpoints as a Retrofit interface, where each method is one HTTP
 * call returning an RxJava Observable of the decoded reply body. Request data travels either as a
 * string map serialized into the body (@Body) or as entries turned into query parameters
 * (@QueryMap). Replies decode into typed response models or into plain maps. The interactors call
 * methods with the same names on PagoDirectoService.
 */
package com.gardalin.pagodirecto.data.api.retrofit;

import com.gardalin.pagodirecto.data.api.response.ResponseBuildings;
import com.gardalin.pagodirecto.data.api.response.ResponseCommerces;
import com.gardalin.pagodirecto.data.api.response.ResponseOrders;
import com.gardalin.pagodirecto.data.api.response.ResponseProducts;
import com.gardalin.pagodirecto.data.api.response.ResponseTickets;
import com.gardalin.pagodirecto.data.model.Authenticate;
import com.gardalin.pagodirecto.data.model.Ticket;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Every path starts with "/", so Retrofit resolves it against the host of the base URL and drops
 * any path segment the base URL carries.
 */
public interface PagoDirectoRetrofitService {

    /**
     * Signup and signin post the same kind of string map, and both decode the reply as an
     * Authenticate.
     */
    @POST("/v1/signup")
    Observable<Authenticate> register(@Body Map<String, String> params);

    @POST("/v1/signin")
    Observable<Authenticate> signin(@Body Map<String, String> params);

    /**
     * Each map entry becomes one query parameter. The reply decodes to names mapped to booleans,
     * which the register flow reads under the key "exists".
     */
    @GET("/v1/check-existance")
    Observable<HashMap<String, Boolean>> checkExistence(@QueryMap Map<String, String> params);

    /**
     * getTicket, tickets and historyTickets all hit this same GET path. They differ only in the
     * query sent and in whether the reply decodes as a Ticket or as ResponseTickets.
     */
    @GET("/v1/customer/buildings/tickets")
    Observable<Ticket> getTicket(@QueryMap HashMap<String, String> params);

    @POST("/v1/customer/buildings/tickets")
    Observable<Ticket> addTicket(@Body Map<String, String> params);

    @PATCH("/v1/customer/buildings/tickets/closed")
    Observable<Ticket> closeTicket(@Body Map<String, String> params);

    @GET("/v1/customer/buildings/tickets")
    Observable<ResponseTickets> tickets(@QueryMap HashMap<String, String> params);

    /**
     * Sends no query parameters at all, unlike the other two calls on this path.
     */
    @GET("/v1/customer/buildings/tickets")
    Observable<ResponseTickets> historyTickets();

    @GET("/v1/customer/buildings")
    Observable<ResponseBuildings> buildings(@QueryMap Map<String, String> params);

    @GET("/v1/customer/commerces/nearby")
    Observable<ResponseCommerces> nearbyPlaces(@QueryMap HashMap<String, String> params);

    @GET("/v1/customer/commerces/nearby/buildings")
    Observable<ResponseCommerces> parkingPlaces(@QueryMap HashMap<String, String> params);

    @GET("/v1/customer/commerces")
    Observable<ResponseCommerces> internalCommerces(@QueryMap HashMap<String, String> params);

    @GET("/v1/customer/products")
    Observable<ResponseProducts> productsCommerces(@QueryMap HashMap<String, String> params);

    /**
     * The recovery calls decode their replies as plain string maps, with no typed model.
     */
    @POST("/v1/forgot-password")
    Observable<HashMap<String, String>> forgotPassword(@Body Map<String, String> params);

    @GET("/v1/verify-code")
    Observable<HashMap<String, String>> forgotVerifyCode(@QueryMap Map<String, String> params);

    @PATCH("/v1/reset-password")
    Observable<HashMap<String, String>> resetPassword(@Body Map<String, String> params);

    @GET("/v1/customer/orders")
    Observable<ResponseOrders> orders();

    @PATCH("/v1/customer/commerces/favorites")
    Observable<HashMap<String, String>> addFavoriteCommerce(@Body HashMap<String, String> params);

    /**
     * Removal sends its data as query parameters, whereas adding a favourite with PATCH sends the
     * same kind of map as a body.
     */
    @DELETE("/v1/customer/commerces/favorites")
    Observable<HashMap<String, String>> deleteFavoriteCommerce(@QueryMap HashMap<String, String> params);

    @GET("/v1/customer/commerces/favorites")
    Observable<ResponseCommerces> favoriteCommerce(@QueryMap HashMap<String, String> params);
}
