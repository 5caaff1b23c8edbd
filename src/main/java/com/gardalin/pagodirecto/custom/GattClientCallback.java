/*
 * Overrides nothing, so every GATT event goes to the empty default handlers of
 * BluetoothGattCallback.
 */
package com.gardalin.pagodirecto.custom;

import android.bluetooth.BluetoothGattCallback;

public class GattClientCallback extends BluetoothGattCallback {
}
