/*
 * Holds a token and a User exposed only through getters; the fields carry no serialization
 * annotations.
 */
package com.gardalin.pagodirecto.data.api.response;

import com.gardalin.pagodirecto.data.model.User;

public class ResponseSignUp {
    String token;
    User user;

    public String getToken() {
        return token;
    }
    public User getUser() { return user; }
}
