/*
 * Runs a Bluetooth LE exchange with one device: it scans for given addresses, connects over GATT,
 * enables notifications on one characteristic, writes a command and waits for the echo. A single
 * static OnMTDmanagerCallback receives every outcome, from scan hits through connection,
 * disconnection, acknowledgment and timeout. The calls run in this order: initialize,
 * startBleScan, tryConnectToDevice for a reported device, openBar after onConnectionEstablished,
 * then disconnectToDevice; stopScan ends scanning. The instance passes itself as the GATT
 * callback, so connection, discovery and notification events arrive in the overrides below. The
 * ack flag ties openBar to handleMessage and to the delayed timeout check.
 */
package com.gardalin.pagodirecto.custom;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.data.api.callback.OnMTDmanagerCallback;
import com.gardalin.pagodirecto.util.Constants;
import com.gardalin.pagodirecto.util.Util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton pattern
 */
public class MTDmanager extends BluetoothGattCallback {

    private static final String TAG_DEBUG = "ParkingMTDmanager";

    /**
     * Set by startBleScan on Lollipop and later; stopScan needs it to stop the same scan.
     */
    private BluetoothLeScanner mLEScanner;
    private BluetoothGatt mGatt;
    private static MTDmanager mMTDmanager;

    /**
     * Static, so both static scan callbacks and every instance report to whichever callback the
     * last constructor call stored.
     */
    private static OnMTDmanagerCallback mOnMTDmanagerCallback;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Cleared by openBar and set by handleMessage when the echo arrives; the delayed check in
     * mHandler reads it to decide whether to report a timeout.
     */
    private boolean ack = false;
    // Valida si se está conectando al dispositivo
    private boolean mConnecting = false;
    // Valida si el dispositivo ya ha sido encontrado
    private boolean mFoundedDevice = false;
    // Valida si ya se ha conectado correctamente al dispositivo
    private boolean mConnected = false;


    /**
     * Leaves the adapter and callback null, so startBleScan throws and tryConnectToDevice throws
     * until initialize has run.
     */
    public MTDmanager() {
    }

    public MTDmanager(BluetoothAdapter bluetoothAdapter, OnMTDmanagerCallback callback) {
        mBluetoothAdapter = bluetoothAdapter;
        mOnMTDmanagerCallback = callback;
    }

    /**
     * Lazily creates an instance built with no arguments, which is not yet usable for scanning or
     * connecting.
     */
    public static MTDmanager getInstance() {
        if (mMTDmanager == null) {
            mMTDmanager = new MTDmanager();
        }
        return mMTDmanager;
    }

    /**
     * Does not change the instance it is called on. It replaces the singleton with a new instance
     * and returns that one, so callers must keep the returned object. The new instance also resets
     * ack and the connection flags to false.
     */
    public MTDmanager initialize(BluetoothAdapter bluetoothAdapter, OnMTDmanagerCallback callback) {
        mMTDmanager = new MTDmanager(bluetoothAdapter, callback);
        return mMTDmanager;
    }


    /**
     * SCAN Section
     */

    // Device scan callback.
    private static final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Only the Lollipop-and-later branch of startBleScan registers this callback, and each
            // result is forwarded with its signal strength.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mOnMTDmanagerCallback.onFoundDevice(result.getDevice(), result.getRssi());
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // An "already started" failure is ignored, so calling startBleScan again while the
            // scan runs does not report a failure.
            if (errorCode != SCAN_FAILED_ALREADY_STARTED) {
                Log.i(TAG_DEBUG, "onScanFailed " + errorCode);
                mOnMTDmanagerCallback.onFoundDeviceFailed(errorCode);
            }
        }
    };

    /**
     * This callback is called when a BLE device is discovered
     */
    private static final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // The pre-Lollipop path has no address filter, so every LE device nearby is reported
            // here.
            mOnMTDmanagerCallback.onFoundDevice(device, rssi);
        }
    };

    /**
     * Throws NullPointerException if initialize has not supplied an adapter and callback.
     */
    public void startBleScan(ArrayList<String> addressList) throws Exception {
        if (mBluetoothAdapter == null || mOnMTDmanagerCallback == null) {
            throw new NullPointerException();
        }
        Log.i(TAG_DEBUG, "Init BLE Scan::");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.i(TAG_DEBUG, "VERSION >= LOLLIPOP");
            mLEScanner = mBluetoothAdapter.getBluetoothLeScanner();
            // One filter per address, and a device matching any of them is reported. An empty list
            // means no filters, so every device is reported.
            List<ScanFilter> filters = new ArrayList<>();
            for (String address : addressList) {
                Log.i(TAG_DEBUG, "Add to filter::" + address);
                ScanFilter filter = new ScanFilter.Builder().setDeviceAddress(address).build();
                filters.add(filter);
            }
            ScanSettings.Builder builder = new ScanSettings.Builder();
            builder.setScanMode(ScanSettings.SCAN_MODE_BALANCED);
            // A delay of zero delivers each result at once instead of in batches.
            builder.setReportDelay(0);
            Log.i(TAG_DEBUG, "Start scan...");
            mLEScanner.startScan(filters, builder.build(), mScanCallback);
        } else // If Android version is lower than Lollipop
        {
            Log.i(TAG_DEBUG, "VERSION < LOLLIPOP");
            // This branch ignores addressList, so filtering by address is left to the caller's
            // onFoundDevice.
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        }
    }

    /**
     * CONNECT Section
     */
    public void tryConnectToDevice(BluetoothDevice device) throws Exception {
        // While an attempt is pending, extra calls return silently. The flag is cleared only by a
        // failed status in onConnectionStateChange or by successful service discovery.
        if (mConnecting) {
            return;
        }
        if (mBluetoothAdapter == null || mOnMTDmanagerCallback == null) {
            throw new Exception();
        }
        mConnecting = true;

        Log.i(TAG_DEBUG, "Try connect to::" + device.getAddress());

        // autoConnect is false, so this is a direct connection attempt. Passing this routes the
        // GATT events to the overrides in this class.
        mGatt = device.connectGatt(Util.getContext(), false, this);
    }

    /**
     * Tied to the main looper, so handleMessage runs on the main thread and the inner Handler()
     * picks up that same looper. The message content is ignored.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message inputMessage) {
            // Report a timeout if the device has not acknowledged within 3 seconds
            new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (!ack) {
                                // Reports a timeout only if no echo has set ack within 3000 ms of
                                // the openBar call.
                                mOnMTDmanagerCallback.OnTimeExpired();
                            }
                        }
                    },
                    3000
            );
        }

    };

    /**
     * Call only after onConnectionEstablished, because sendMessageToDevice uses mGatt and the
     * discovered service. The timeout is armed even when the write is refused, so a refused write
     * ends in OnTimeExpired unless an echo comes.
     */
    public void openBar() {

        // Reset before the write so that an acknowledgment from an earlier call cannot satisfy
        // this one.
        ack = false;

        sendMessageToDevice("mephe");

        // Posting to mHandler starts the 3-second timeout on the main thread, whatever thread
        // calls openBar.
        mHandler.obtainMessage(0, "").sendToTarget();
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);

        // Both failure branches clear mConnecting, so tryConnectToDevice can be retried after
        // onConnectionDeviceFailed.
        if (status == BluetoothGatt.GATT_FAILURE) {
            Log.i(TAG_DEBUG, "STATUS GATT_FAILURE");
            mConnecting = false;
            mOnMTDmanagerCallback.onConnectionDeviceFailed();
        } else if (status != BluetoothGatt.GATT_SUCCESS) {
            Log.i(TAG_DEBUG, "STATUS DISTINT OF GATT_SUCCESS " + status);
            mConnecting = false;
            mOnMTDmanagerCallback.onConnectionDeviceFailed();
        } else {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.i(TAG_DEBUG, "newState -> BluetoothProfile.STATE_CONNECTED");
                // The connection finishes only in onServicesDiscovered; until then mConnecting
                // stays true.
                mGatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i(TAG_DEBUG, "newState -> BluetoothProfile.STATE_DISCONNECTED");
                mOnMTDmanagerCallback.OnDeviceDisconnected();
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        Log.i(TAG_DEBUG, "onServicesDiscovered");
        // A failed discovery returns without clearing mConnecting and without notifying the
        // callback.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            Log.i(TAG_DEBUG, "Status not success");
            return;
        }
        // The device is expected to expose Constants.SERVICE_UUID with
        // Constants.CHARACTERISTIC_UUID; getService returns null when it does not.
        BluetoothGattService arduinoService = gatt.getService(Constants.SERVICE_UUID);
        BluetoothGattCharacteristic characteristic = arduinoService.getCharacteristic(Constants.CHARACTERISTIC_UUID);
        // Turns on local delivery of changes to this characteristic, which is how the echo reaches
        // onCharacteristicChanged.
        mGatt.setCharacteristicNotification(characteristic, true);
        mConnecting = false;
        mOnMTDmanagerCallback.onConnectionEstablished(gatt.getDevice());
    }

    /**
     * RECEIVE Section
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        byte[] bytes = characteristic.getValue();
        String message;
        try {
            // UTF-8 support is required of every Java platform, so this catch is not reached in
            // practice.
            message = new String(bytes, "UTF-8");
            Log.i(TAG_DEBUG, "onCharacteristicChanged with::" + message);
            handleMessage(message);
        } catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * The match is exact and includes the trailing CR LF, so "mephe" without a line ending, or
     * with only "\n", is ignored.
     */
    private void handleMessage(String message) {
        switch (message) {
            case "mephe\r\n": //OPEN BAR
                // Set before onBarOpened, so the pending delayed check sees the echo and skips
                // OnTimeExpired.
                ack = true;
                mOnMTDmanagerCallback.onBarOpened();
                break;
            // Recognised but has no effect.
            case "pheme\r\n":
                break;
        }
    }


    /**
     * SEND Section
     */
    private boolean sendMessageToDevice(String message) {
        Log.i(TAG_DEBUG, "send message to arduino::" + message);
        // Looks up the service and characteristic again on each send, using the mGatt from the
        // latest tryConnectToDevice.
        BluetoothGattService arduinoService = mGatt.getService(Constants.SERVICE_UUID);
        BluetoothGattCharacteristic characteristic = arduinoService.getCharacteristic(Constants.CHARACTERISTIC_UUID);

        try {
            // Sent as US-ASCII bytes, while incoming values are decoded as UTF-8.
            characteristic.setValue(message.getBytes("US-ASCII"));
            boolean isSuccess = mGatt.writeCharacteristic(characteristic);
            // writeCharacteristic returns false when the write cannot be queued. The user then
            // sees the general error string and the caller gets false.
            if (!isSuccess) {
                Util.showMessage(Util.getResources().getString(R.string.general_error));
                return false;
            } else {
                Log.i(TAG_DEBUG, "Write characteristc successfully");
            }

            return true;
        } catch (UnsupportedEncodingException e) {
            Log.e("BLUETOOTH", "Failed to convert message string to byte array");
            return false;
        }
    }


    public void disconnectToDevice() {

        Log.i(TAG_DEBUG, "Try disconnect to device");
        if (mGatt != null) {
            // close follows disconnect to release the client. Another tryConnectToDevice is needed
            // before sending again.
            mGatt.disconnect();
            mGatt.close();
        } else {
            Log.i(TAG_DEBUG, "Gatt is null");
        }

    }

    public void stopScan() {
        Log.i(TAG_DEBUG, "Stop scan..");
        if (mBluetoothAdapter == null) {
            Log.i(TAG_DEBUG, "Stop scan.. BT Adapter is null");
            return;
        }
        // Returns early when Bluetooth is off, because the platform LE scanner refuses calls then.
        if (!mBluetoothAdapter.isEnabled()) {
            Log.i(TAG_DEBUG, "Stop scan.. BT doesn't enabled");
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mLEScanner != null) {
                // Stopping needs the same static callback object that started the scan.
                mLEScanner.stopScan(mScanCallback);
            }
        } else {
            //If phone is a old version, stop LeScan.
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }
}
