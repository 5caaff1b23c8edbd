/*
 * Drives the parking entry and exit screen. initializeView loads the current ticket from the local
 * database and the access addresses for the mode it implies: with no ticket the screen is in entry
 * mode, otherwise the ticket's status picks the screen. attemptOpenBar starts a 5-second timeout
 * and a BLE scan through MTDmanager. A matching device is connected and the bar opened, and
 * onBarOpened then creates the entry ticket or shows the exit animation; failures or the timeout
 * reset the search through reinitializeSearchState. Beacon ranging can instead create and push the
 * entry ticket, and socket events arrive as local broadcasts. The flags mFoundDevice, mConnected
 * and mOpeningBar are shared across these callbacks.
 */
package com.gardalin.pagodirecto.presenter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.gardalin.pagodirecto.PagoDirecto;
import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.custom.MTDmanager;
import com.gardalin.pagodirecto.data.api.callback.OnMTDmanagerCallback;
import com.gardalin.pagodirecto.data.api.callback.OnParkingCallback;
import com.gardalin.pagodirecto.data.api.response.ResponseError;
import com.gardalin.pagodirecto.data.model.Access;
import com.gardalin.pagodirecto.data.model.Ticket;
import com.gardalin.pagodirecto.interactor.ParkingInteractor;
import com.gardalin.pagodirecto.util.BeaconUtil;
import com.gardalin.pagodirecto.util.SocketMethods;
import com.gardalin.pagodirecto.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Region;

public class ParkingPresenter extends Presenter<ParkingPresenter.View> implements OnParkingCallback, OnMTDmanagerCallback {


    /**
     * Last region reported by didRangeBeaconsInRegion; it is passed to stopBeaconMonitoring once a
     * known beacon is seen.
     */
    private Region mRegion;
    private Boolean mIsFirstTicket;

    public interface View extends Presenter.View {
        void destroy();
        void setBeaconEntry(Boolean enabled);
        void setExitButtonEnabled(boolean enabled);
        void setEntryButtonEnabled(boolean enabled);
        void hideLoading();
        void showErrors();
        void showLoading();
        void checkLocationPermission();
        void initBeaconManager();
        boolean checkBleSupport(BluetoothAdapter mBluetoothAdapter);
        void requestBluetooth(String whichView);
        void populateWelcomeView(String nameComplexSuite);
        void showInitialStatus();
        void showSendingStatus();
        void showReadyStatus();
        void showPaidStatus();
        void populateTicket(Ticket ticket);
        void markAsRefreshCompleted();
        void startExitAnimation();
        void startWelcomeAnimation();
        void updateRssi(int rssi);
        void changeEntryButtonState(String buttonState);
        void changeExitButtonState(String buttonState);
        void showPushingTicketError();
        void showNoInternetError();
        void stopBeaconMonitoring(Region region);
    }//iview

    //Interactor
    private ParkingInteractor interactor;
    /**
     * Checked for its enabled state before any scan and handed to MTDmanager.initialize.
     */
    private BluetoothAdapter mBluetoothAdapter;

    //values
    private final PagoDirecto mApp;

    /**
     * Lista de direcciones MAC encontrar desde el buildingEntry
     */
    private ArrayList<String> mArduinAddresses ;

    /**
     * Beacon ids for building entries. They are loaded only when there is no ticket and are
     * matched against the ids that BeaconUtil extracts.
     */
    private ArrayList<String> mBeaconAddresses ;

    /**
     * Current ticket. Null means entry mode; otherwise its status decides which screen and which
     * button are used.
     */
    private Ticket mTicket;

    //Constantes contadores
    /* El tiempo de duración que se le damos al BLE Manager antes de cancelar*/
    private static final int SEARCHING_MDT_TIME = 5000;

    private static final int MINIMUM_DURATION = 10;
    /**
     * Signals weaker than this are dropped in onFoundDevice; for example -90 is below -85 and is
     * ignored, while -80 goes on to the address check.
     */
    private static final int MINIMUM_RSSI = -85;

    /**
     * Non-null only while a search timeout is pending. initSearchCounter posts only when it is
     * null, and stopCounters clears it, so at most one timeout runs at a time.
     */
    private Handler searchCounterHandler;
    /**
     * Address used to create the ticket and to look up the exit access. It holds the connected
     * device's MAC, a mock address, or a beacon id.
     */
    private String mMacAddress;
    /**
     * Set once a matching device or beacon is seen; further scan and ranging results are ignored
     * until a reset clears it.
     */
    private boolean mFoundDevice = false;

    /**
     * True from attemptOpenBar until the bar opens or the attempt fails; read by isBarOpening.
     */
    private boolean mOpeningBar = false;
    /**
     * Set in onConnectionEstablished. The timeout only resets the search while this is still
     * false.
     */
    private boolean mConnected = false;
    /**
     * When true, startBluetoothSearch skips BLE and calls onBarOpened after a delay.
     */
    private boolean mock =  false;
    /**
     * Time of the first attemptOpenBar since initialized was last cleared.
     */
    private long at_init_scan;
    private long at_established;


    private static final String TAG_DEBUG = "ParkingPresenter";
    private static final String TAG = "ParkingPresenter";

    /**
     * Forwards the local broadcasts to handleEvent. It is registered in the constructor and must
     * be unregistered by destroy.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleEvent(context, intent);
        }
    };

    //constructor
    public ParkingPresenter(ParkingInteractor interactor, BluetoothAdapter mBluetoothAdapter, boolean mock) {
        // Mock Mode
        this.mock = mock;
        // Starts as a non-null placeholder, so entry-mode branches are not taken until
        // initializeView reloads the real ticket.
        mTicket = new Ticket();
        this.interactor = interactor;
        // The application context is cast to PagoDirecto to reach its database helper.
        mApp = (PagoDirecto)Util.getContext();
        mArduinAddresses = new ArrayList<String>();
        mBeaconAddresses = new ArrayList<String>();
        this.mBluetoothAdapter = mBluetoothAdapter;

        // Only these three actions reach handleEvent, and they match the cases of its switch.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ticket_updated");
        filter.addAction("finish_refresh");
        filter.addAction("pushing_ticket_error");
        LocalBroadcastManager.getInstance(Util.getContext()).registerReceiver(mMessageReceiver, filter);

    }



    /**
     * Método principal que determina el estado de la pantalla
     */
    public void initializeView() {
        Log.i(TAG, "Initializing view");
        // Reloaded from the database on every call, which replaces any ticket set earlier.
        mTicket = mApp.getDBInstance().getCurrentTicket();

        //obtener lista de direcciones en base al tipo de vista
        mArduinAddresses = mApp.getDBInstance().getAccessAddresses( mTicket == null ? "entry" : "exit", "arduin");

        // An empty address list means no access is configured for this mode. A general error is
        // shown, the view is destroyed, and the Bluetooth checks are skipped.
        if(mArduinAddresses.size() == 0) {
            Log.i(TAG, "There aren't buildings");
            Util.showMessage(Util.getActivity().getResources().getString(R.string.general_error));
            getView().destroy();
            return;
        }

        /* Validaciones preliminares */
        Boolean bluetoothRequired  = mTicket == null || (mTicket != null && mTicket.getStatus().equals("paid"));
        // Bluetooth is needed only to enter (no ticket) or to leave with a paid ticket. A
        // "sending" or "ready" ticket only shows its status.
        if( bluetoothRequired && !mBluetoothAdapter.isEnabled() )
            getView().requestBluetooth("initializeView");

        /*
            Vista inicial para el primer ingreso que al usuario se le otorgará el ticket
            Inicializar la busqueda Beacon para el ingreso
         */
        if(mTicket == null) {
            // Beacon ids are loaded only for entry, since ranging is used only to create a new
            // ticket.
            mBeaconAddresses = mApp.getDBInstance().getAccessAddresses( "entry", "beacon");
            Log.i(TAG, "Hasn't previous ticket");
            getView().showInitialStatus();
        }
        /* Vista para estado del ticket */
        else {

            /* Poblamos el view con los datos */
            getView().populateTicket(mTicket);

            /* Enviamos flujo para que muestre el estado */
            switchTicketView();
        }

    }

    /**
     * Set by destroy so that a pending reinitializeView does nothing.
     */
    private boolean destroying = false;
    /**
     * Controls whether attemptOpenBar records a new scan start time; cleared when the socket
     * updates the ticket.
     */
    private boolean initialized = false;

    /**
     * Reinicia las banderas de búsqueda y vuelve a inicializar el view.
     */
    private void reinitializeView() {
        // After destroy the view is not rebuilt, even though a broadcast or callback may still
        // arrive.
        if(destroying) return;
        // initializeView touches the view, so it runs on the UI thread, and the connection flags
        // are cleared there just before it.
        Util.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mConnected = false;
                mFoundDevice = false;
                Log.i(TAG, "Reinitialize view...");
                initializeView();
            }
        });
    }

    /**
     * Método para contar tiempo de intento de búsqueda.
     */
    private void initSearchCounter() {


        // Repeated attemptOpenBar calls do not stack timeouts while one is pending.
        if (searchCounterHandler == null) {
            searchCounterHandler = new Handler();
            // If attemptOpenBar runs at t=0 and no connection exists by t=5000 ms,
            // reinitializeSearchState stops the scan and marks the button as failed.
            searchCounterHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reiniciar la búsqueda si no se logró conectar
                    if(!mConnected)
                        reinitializeSearchState();
                }
            }, SEARCHING_MDT_TIME);
        }
    }





    /**
     * Método para cambiar de vista. El criterio es en base al estado del ticket
     */
    private void switchTicketView() {
        // Without a current activity there is no UI thread to post to, so the status screen is not
        // changed.
        if(Util.getActivity() == null) return;
        Util.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any other status, such as "used", leaves the view as it is.
                switch (mTicket.getStatus()) {
                    case "sending":
                        getView().showSendingStatus();
                        break;
                    case "ready":
                        getView().showReadyStatus();
                        break;
                    case "paid":
                        getView().showPaidStatus();
                        break;
                }
            }
        });

    }

    /**
     * Método principal de búsqueda de los arduinos
     */
    public void startBluetoothSearch() {
        if(mock)
            mockLaunchTicket();
        else {
            try {
                Log.i(TAG, "Init bluetooth search");
                // The view decides BLE support; without it the screen is closed with a message.
                boolean bleAvailable = getView().checkBleSupport(mBluetoothAdapter);

                if(bleAvailable) {
                    Log.i(TAG, "The device supports BLE");
                    if(mBluetoothAdapter.isEnabled()) {
                        // Scan results for the arduin addresses come back through onFoundDevice
                        // and the other OnMTDmanagerCallback methods of this presenter.
                        getView().checkLocationPermission();
                        MTDmanager.getInstance()
                                .initialize(mBluetoothAdapter, this)
                                .startBleScan(mArduinAddresses);
                    }
                    else {
                        // No scan is started here, but a timeout already started by attemptOpenBar
                        // still fires and marks the attempt as failed.
                        getView().requestBluetooth("startBluetoothSearch");
                    }
                }
                else {
                    Util.showMessage(Util.getResources().getString(R.string.no_support_ble));
                    getView().destroy();
                }
            }
            catch(Exception e) {
                // Any exception during setup shows a general error and closes the screen.
                Log.e(TAG, String.valueOf(e.getMessage()));
                Log.d(TAG_DEBUG, String.valueOf(e.getMessage()));
                Util.showMessage(Util.getResources().getString(R.string.general_error));
                getView().destroy();
            }
        }
    }

    /**
     * Reinicia las banderas de EncontretedDevice y Conectado para encontrar los arduinos
     */
    private void reinitializeSearchState() {

        // TODO: Mostrar mensaje de intentar nuevamente. El dispositivo no se pudo encontrar.
        Log.i(TAG, "reinitializeSearchState..." );
        // All three flags are cleared so the next attempt starts from scratch. The counter is
        // stopped before the scan and connection are torn down, so no stale timeout fires later.
        mFoundDevice = false;
        mConnected = false;
        mOpeningBar = false;
        stopCounters();
        MTDmanager.getInstance().stopScan();
        MTDmanager.getInstance().disconnectToDevice();

        // The mode decides which button is shown as failed and enabled again.
        if(mTicket == null) {
            getView().changeEntryButtonState("failed");
            getView().setEntryButtonEnabled(true);
        }
        else {
            getView().changeExitButtonState("failed");
            getView().setExitButtonEnabled(true);
        }

    }

    public void acceptTicket() {
        Log.i(TAG, "Accept Ticket and save in " +  mTicket.getStatus());
        // The ticket is saved locally before the push, so onSuccess can find it again with
        // getCurrentTicket.
        this.mApp.getDBInstance().saveTicket(mTicket);

        HashMap<String,String> params = new HashMap<>();
        params.put("building_code", mTicket.getBuilding().getCode());
        params.put("building_entry", mTicket.getBuildingEntry());
        // The last character of enterAt is dropped; a 24-character timestamp is sent as its first
        // 23 characters, and an empty value would make substring throw.
        params.put("enter_at", mTicket.getEnterAt().substring(0, mTicket.getEnterAt().length() - 1 ));
        attemptPushTicket(params);
    }


    /**
     * Envíar ticket a servicio para procesamiento
     */
    private void attemptPushTicket(HashMap<String,String> params) {
        Log.i(TAG, "Try push ticket to server " +  mTicket.getStatus());
        // The result returns through onSuccess or onError of this presenter.
        interactor.attemptPushTicket(params, this);
    }

    /**
     * Marca el ticket como usado, lo guarda y lo sube al servidor
     */
    public void useTicket() {

        // Without an access for mMacAddress, the exit code is saved as an empty string.
        Access access = mApp.getDBInstance().getAccess(mMacAddress);
        String building_exit = access != null ? access.getCode() : "";

        mTicket.setStatus("used");
        // The exit time is written in UTC with a literal trailing Z.
        mTicket.setExitAt(Util.getCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "UTC"));
        mTicket.setBuildingExit(building_exit);

        Log.i(TAG, "Save ticket in " +  mTicket.getStatus());
        // The used ticket is stored before SocketMethods.uploadUsedTickets is triggered.
        mApp.getDBInstance().saveTicket(mTicket);
        SocketMethods.uploadUsedTickets();
    }


    public void refreshView() {
        Log.i(TAG, "Refreshing view...");
        // Completion is signalled by the finish_refresh broadcast, which handleEvent passes to the
        // view.
        SocketMethods.checkTicketStatus();
    }

    private void evaluateError(ResponseError.Error error) {

        Log.i(TAG, "Evaluating error...");
        // Push errors matter only while the ticket is still "sending"; for other statuses they are
        // ignored.
        if(mTicket.getStatus().equals("sending")) {
            getView().showSendingStatus();
            // A null error shows the generic push error; the no-internet message needs an id equal
            // to Util.ERROR_NO_INTERNET_CONNECTION.
            if(error != null && error.getId().equals(Util.ERROR_NO_INTERNET_CONNECTION))
                getView().showNoInternetError();
            else
                getView().showPushingTicketError();
        }
    }

    @Override
    public void onError(Throwable error) {
        // The refresh indicator is stopped first, so a failed refresh does not leave it spinning.
        getView().markAsRefreshCompleted();
        evaluateError(Util.getErrorFromThrowable(error));
    }

    @Override
    public void onSuccess(Object response) {
        Log.i(TAG, "On success response from pushing to server");
        // The stored ticket is read again; if there is none, the server response is ignored.
        mTicket = mApp.getDBInstance().getCurrentTicket();
        if(mTicket != null && mTicket.getStatus().equals("sending")) getView().changeEntryButtonState("success");

        if(mTicket  != null) {
            // The server's ticket replaces the local one and is shown as ready, then saved so
            // later reloads see it.
            mTicket = (Ticket) response;
            getView().populateTicket(mTicket);
            getView().showReadyStatus();

            Log.i(TAG, "Save ticket in " +  mTicket.getStatus());
            mApp.getDBInstance().saveTicket(mTicket);
        }
    }


    /**
     * Muestra en el view el nivel de señal (rssi) del dispositivo BLE
     * @param rssi
     */
    private void updateRssi(final int rssi) {
        // Ejecutar desde el Thread de la UI para acceder al View
        new Handler(Util.getActivity().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getView().updateRssi(rssi);
            }
        });

    }

    /**
     * Bypasses scanning and connecting: after 3000 ms it sets the address for the current mode and
     * calls onBarOpened directly.
     */
    public void mockLaunchTicket() {
        Log.i(TAG, "Mock launch ticket");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mMacAddress = mTicket == null ? MAC_ENTRY_MOCK: MAC_EXIT_MOCK;
                onBarOpened();
            }
        }, 3000);

    }

    /**
     * Fixed addresses used only by mockLaunchTicket, for entry and exit.
     */
    private String MAC_ENTRY_MOCK = "00:15:87:20:F3:E3";
    private String MAC_EXIT_MOCK = "00:15:87:20:B1:BA";


    /**
     * Evento recibido del socket. Ejecutará distintas acciones dependiendo del evento
     * @param context
     * @param intent
     */
    private void handleEvent(Context context, Intent intent) {
        String event = intent.getAction();
        Log.i(TAG, "New event received from socket::" + event);
        switch (event) {

            case "ticket_updated":
                 // The ticket from the broadcast is shown at once, but reinitializeView then
                 // reloads the stored ticket, which decides the screen.
                 mTicket = intent.getParcelableExtra("ticket");
                 getView().populateTicket(mTicket);
                 // Cleared so the next attemptOpenBar records a new scan start time.
                 initialized = false;
                 reinitializeView();
                break;

            case "finish_refresh":
                getView().markAsRefreshCompleted();
                break;

            case "pushing_ticket_error":
                // The error may be null; evaluateError then shows the generic push error.
                ResponseError.Error error = intent.getParcelableExtra("error");
                evaluateError(error);
                break;
        }
    }

    /**
     * destroying is set before cleanup so any queued reinitializeView does nothing. The receiver,
     * timeout, scan and connection are all released here.
     */
    public void destroy() {
        destroying = true;
        LocalBroadcastManager.getInstance(Util.getContext()).unregisterReceiver(mMessageReceiver);
        stopCounters();
        MTDmanager.getInstance().stopScan();
        MTDmanager.getInstance().disconnectToDevice();
    }

    private void stopCounters() {
        /* Eliminando el timmer del tiempo de conexión */
        if (searchCounterHandler != null) {
            // A null token removes every pending callback, and nulling the handler lets
            // initSearchCounter create a new one.
            searchCounterHandler.removeCallbacksAndMessages(null);
            searchCounterHandler = null;
        }

    }

    @Override
    public void onFoundDevice(BluetoothDevice device ,int rssi) {

        // Debugging
        Log.i(TAG, "Founded::" + device.getAddress() + "-" + rssi);


        // The signal strength is checked before the found flag and the address list, so weak
        // results never mark a device as found.
        if(rssi < MINIMUM_RSSI) return;

        // Only the first matching device is used until a reset clears the flag.
        if(mFoundDevice) return;

        Log.i(TAG, "Dispositivo BLE encontrado: " + device.getName() + "; MAC " + device.getAddress());
        // Validar si deviceAddress está contenido en la lista de direcciones
        if(!mArduinAddresses.contains(device.getAddress())) return;

        // The flag is set before connecting, so results that arrive during the connection attempt
        // are ignored.
        updateRssi(rssi);
        mFoundDevice = true;

        if(mConnected) return;

        // If tryConnectToDevice throws, only the stack trace is printed; mFoundDevice stays true
        // and the pending timeout resets the search.
        try {
            MTDmanager.getInstance().tryConnectToDevice(device);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFoundDeviceFailed(int errorCode) {
        Log.i(TAG, "onFoundDeviceFailed");
        Util.showMessage(Util.getActivity().getResources().getString(R.string.try_again));
        // A scan failure shows a retry message and restores the failed button state.
        reinitializeSearchState();
    }

    @Override
    public void onConnectionEstablished(BluetoothDevice device) {

        Log.i(TAG,"Connection established");
        // mConnected is set first so the pending timeout no longer resets the search, and the scan
        // is stopped before the bar is opened.
        mConnected = true;
        MTDmanager.getInstance().stopScan();

        // Kept for generateTicket in onBarOpened and for the exit access lookup in useTicket.
        mMacAddress = device.getAddress();

        // The outcome arrives in onBarOpened, OnTimeExpired, OnDeviceDisconnected or
        // onConnectionDeviceFailed.
        MTDmanager.getInstance().openBar();

    }

    @Override
    public void onConnectionDeviceFailed() {

        Log.i(TAG, "Connection failed");
        // A failed connection follows the same reset path as a scan failure.
        mOpeningBar = false;
        Util.showMessage(Util.getResources().getString(R.string.try_again));
        reinitializeSearchState();


    }

    @Override
    public void OnDeviceDisconnected() {

        Log.i(TAG, "Disconnect to device");

        // A disconnect before the bar opens also resets the search with a retry message.
        mOpeningBar = false;
        Util.showMessage(Util.getResources().getString(R.string.try_again));
        reinitializeSearchState();


    }

    @Override
    public void onBarOpened() {

        Log.i(TAG, "onBarOpened");
        mOpeningBar = false;
        // The timeout is stopped so a success is not later turned into a failed state.
        stopCounters();

        Util.vibratePhone();

        MTDmanager.getInstance().disconnectToDevice();


        // The view work is posted to the main looper. In entry mode a ticket is created from
        // mMacAddress, and a null result leaves the view unchanged. In exit mode the animation
        // runs only for a paid ticket.
        new Handler(Util.getActivity().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(mTicket == null) {
                    Log.i(TAG, "ticketnull");
                    mTicket = mApp.getDBInstance().generateTicket(mMacAddress);
                    if(mTicket != null) {
                        getView().changeEntryButtonState("success");
                        getView().populateWelcomeView(mTicket.getBuilding().getName());
                        getView().startWelcomeAnimation();
                    }
                }
                else if(mTicket.getStatus().equals("paid")) {
                    Log.i(TAG, "ticketNOTnull");
                    getView().changeExitButtonState("success");
                    getView().startExitAnimation();
                }

            }
        });


    }

    @Override
    public void OnTimeExpired() {
        Log.i(TAG, "OnTimeExpired");
        // Expiry from MTDmanager resets the search just like a failure.
        mOpeningBar = false;
        Util.showMessage(Util.getResources().getString(R.string.try_again));
        reinitializeSearchState();

    }

    public void didRangeBeaconsInRegion(Collection<Beacon> collection, Region region) {
        mRegion = region;
        // Once a device or beacon has been found, ranging results are ignored.
        if(mFoundDevice) return;

        for (Beacon beacon: collection) {
            // Only beacons with service UUID 0xfeaa and type code 0x00 are checked; in the
            // Eddystone format this is the UID frame.
            if(beacon.getServiceUuid() == 0xfeaa && beacon.getBeaconTypeCode() == 0x00) {
                String uuid = BeaconUtil.getIdFromUnknownBeacon(beacon);

                if(mBeaconAddresses.contains(uuid)) {

                    mFoundDevice = true;
                    mMacAddress = uuid;
                    getView().stopBeaconMonitoring(mRegion);
                    // The ticket is generated, saved as "sending" and pushed, without opening a bar
                    // over BLE.
                    mTicket = mApp.getDBInstance().generateTicket(mMacAddress);
                    // As in onBarOpened, a null ticket leaves the view as it was.
                    if(mTicket == null) break;
                    mApp.getDBInstance().saveTicket(mTicket);

                    // Same parameters as acceptTicket, including the enterAt value without its
                    // last character.
                    HashMap<String,String> params = new HashMap<>();
                    params.put("building_code", mTicket.getBuilding().getCode());
                    params.put("building_entry", mTicket.getBuildingEntry());
                    params.put("enter_at", mTicket.getEnterAt().substring(0, mTicket.getEnterAt().length() - 1 ));
                    attemptPushTicket(params);
                    // Only the first known beacon in a batch is handled.
                    break;
                }
            }
        }

    }


    public void attemptOpenBar() {
        Log.i(TAG, "attempOpenBar");
        // The scan start time is kept across retries until a socket ticket update clears
        // initialized.
        if(!initialized) {
            at_init_scan = new Date().getTime();
            initialized = true;
        }
        mOpeningBar = true;

        // The mode decides which button shows loading and is disabled until success or reset.
        if(mTicket == null) {
            Log.i(TAG, "ticket null");
            getView().changeEntryButtonState("loading");
            getView().setEntryButtonEnabled(false);
        }
        else {
            Log.i(TAG, "ticket NOT null");
            getView().changeExitButtonState("loading");
            getView().setExitButtonEnabled(false);
        }

        // Inicia el contador para buscar arduinos
        initSearchCounter();
        // The timeout is started before the search, so it also covers the case where the search
        // returns early by asking for Bluetooth.
        startBluetoothSearch();
    }

    public boolean isBarOpening(){
        // True while an attempt is in progress, from attemptOpenBar until success or failure.
        return mOpeningBar;
    }



    private void checkProccessDuration(int minimun_seconds, DialogInterface.OnDismissListener onDismiss) {
    }


}//class
