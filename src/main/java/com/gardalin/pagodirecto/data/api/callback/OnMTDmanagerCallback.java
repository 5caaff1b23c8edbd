/*
 * Receives Bluetooth device events: discovery with its signal strength, connection results, bar
 * opening, time expiry and disconnection. It does not extend OnServerCallback.
 */
package com.gardalin.pagodirecto.data.api.callback;

import android.bluetooth.BluetoothDevice;

public interface OnMTDmanagerCallback {

    void onFoundDevice(BluetoothDevice mtdBT, int rssi);
    void onFoundDeviceFailed(int error);
    void onConnectionEstablished(BluetoothDevice mtdBT);
    void onConnectionDeviceFailed();
    void onBarOpened();
    void OnTimeExpired();
    void OnDeviceDisconnected();


}
