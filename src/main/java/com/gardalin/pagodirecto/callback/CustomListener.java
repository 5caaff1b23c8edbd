/*
 * Callback with one method that hands an integer return code back to its listener.
 */
package com.gardalin.pagodirecto.callback;

public interface CustomListener {
    void callback(int returnCode);
}
