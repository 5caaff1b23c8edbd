/*
 * Application subclass that, on startup, gives Util this instance as its context and opens one
 * database helper. It then exposes that helper, along with a flag that records whether Bluetooth
 * has been requested.
 */
package com.gardalin.pagodirecto;

import android.app.Application;

import com.gardalin.pagodirecto.bd.PagoDirectoBDHelper;
import com.gardalin.pagodirecto.util.Util;

public class PagoDirecto extends Application {
    private static final String TAG = "com.gardalin.pagodirecto.PagoDirecto";
    private PagoDirectoBDHelper mDBInstance;
    private Boolean mRequestBluetooth = false;

    @Override
    public void onCreate() {
        super.onCreate();
        Util.setContext(this);
        mDBInstance = new PagoDirectoBDHelper(this);
    }

    public PagoDirectoBDHelper getDBInstance(){
        return mDBInstance;
    }

    /*
      * Marks bluetooth as requested
      */
    public void requestBluetooth() {
        mRequestBluetooth = true;
    }

    public Boolean bluetoothIsInRequested(){
        return mRequestBluetooth;
    }

}
