/*
 * Declares no fields or methods, so its instances carry no response data.
 */
package com.gardalin.pagodirecto.data.api.response;

public class ResponseUserInfo {

}
