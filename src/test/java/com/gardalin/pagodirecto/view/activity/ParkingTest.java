/*
 * Exercises parking from the home screen: entry through a Bluetooth LE barrier or a beacon,
 * payment seen through the socket or a pull-to-refresh, exit through the exit barrier, the ticket
 * history, Bluetooth switched off and failed entry attempts. Helpers script the barrier side in
 * order. scan feeds a result to the app's scan callbacks; connect takes the app's newest GATT for
 * that device, offers the service and reports the connection; openBar checks the written command
 * and notifies the answer. Ticket state lives in the app's database, read through current(), and
 * on the server, reached through AppRunner.http. The fields app and parking are set by home and
 * startParking and then read by text and shown.
 */
package com.gardalin.pagodirecto.view.activity;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gardalin.pagodirecto.AppRunner;
import com.gardalin.pagodirecto.PagoDirecto;
import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.data.model.Ticket;
import com.gardalin.pagodirecto.presenter.ParkingPresenter;
import com.gardalin.pagodirecto.util.Constants;
import com.gardalin.pagodirecto.util.Util;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Region;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import in.srain.cube.views.ptr.PtrFrameLayout;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The parking flow from the home screen against the stand-in. Robolectric's Bluetooth shadows
 * play the barrier: the test hands scan results, the connection and the "mephe\r\n" answer to the
 * app's own MTDmanager; AltBeacon Beacon objects play the entry beacon.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingTest {
    /**
     * Device addresses for the entry and exit barriers; the tests scan whichever one matches the
     * button they pressed.
     */
    private static final String MAC_ENTRY = "00:15:87:20:F3:E3";
    private static final String MAC_EXIT = "00:15:87:20:B1:BA";

    /**
     * Assigned by home or directly by a test; text and shown also need parking, which only
     * startParking sets.
     */
    private AppRunner app;
    private ParkingActivity parking;

    @After
    public void tearDown() {
        AppRunner.reset();
        // Presenters of this test stay registered in the process-wide LocalBroadcastManager.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /** Bluetooth LE hardware with the given state, permissions granted. */
    private static void bluetooth(boolean on) {
        Application context = RuntimeEnvironment.getApplication();
        // Declares the LE feature and grants location and both Bluetooth runtime permissions, so
        // between tests only the adapter's enabled state varies.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
    }

    /** Signs in, launches the app and presses the home screen's start button. */
    private MainActivity home(String user) throws Exception {
        AppRunner.signIn(user);
        app = AppRunner.launch();
        // Waits with a 10 s limit for MainActivity, then runs a further 300 ms before the caller
        // checks the screen.
        MainActivity main = app.runUntil(MainActivity.class, 10000);
        app.run(300);
        return main;
    }

    private void startParking(MainActivity main) throws Exception {
        app.click(main.findViewById(R.id.parking_start_btn));
        // The start button must bring up ParkingActivity within 1 s; its instance is kept for the
        // view helpers.
        parking = app.runUntil(ParkingActivity.class, 1000);
    }

    /** A barrier answers the app's scan. */
    private static BluetoothDevice scan(String mac, int rssi) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        // The result carries no scan record, only the device, the signal strength and the current
        // clock.
        ScanResult result = new ScanResult(device, null, rssi, SystemClock.elapsedRealtimeNanos());
        // Every callback registered with the LE scanner receives the result. If the app is not
        // scanning, nothing does.
        for (android.bluetooth.le.ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return device;
    }

    /** The app's newest connection to the device. */
    private static BluetoothGatt gatt(BluetoothDevice device) {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // The last entry is the newest connection. The call throws if the app never opened one for
        // the device.
        return gatts.get(gatts.size() - 1);
    }

    /** The barrier accepts the app's connection and offers its service. Returns the app's GATT. */
    private static BluetoothGatt connect(BluetoothDevice device) {
        BluetoothGatt gatt = gatt(device);
        // The service and its characteristic use the app's own UUID constants with write and
        // notify properties, so the app can find them during service discovery.
        BluetoothGattService service = new BluetoothGattService(Constants.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(Constants.CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        // Reports a successful connected state through the app's own GATT callback. After this the
        // app is expected to write its command, which openBar checks.
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        return gatt;
    }

    /** The barrier got the open command and answers that the bar is up. */
    private static void openBar(BluetoothGatt gatt) {
        // The last bytes the app wrote must be the open command. The answer below repeats it
        // followed by CR LF and arrives as a characteristic notification.
        assertEquals("mephe", new String(shadowOf(gatt).getLatestWrittenBytes(), StandardCharsets.US_ASCII));
        BluetoothGattCharacteristic characteristic = gatt.getService(Constants.SERVICE_UUID).getCharacteristic(Constants.CHARACTERISTIC_UUID);
        characteristic.setValue("mephe\r\n".getBytes(StandardCharsets.US_ASCII));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
    }

    private static Ticket current() {
        return ((PagoDirecto) RuntimeEnvironment.getApplication()).getDBInstance().getCurrentTicket();
    }

    /** Runs until the current ticket has the status, at most 5 s. */
    private Ticket runUntilStatus(String status) throws Exception {
        // Polls at most 50 times 100 ms, or 5 s of app time, and stops early once the ticket
        // exists with the status. The assertion then shows the last status seen, or null when
        // there is no ticket.
        for (int i = 0; i < 50 && (current() == null || !status.equals(current().getStatus())); i++) app.run(100);
        assertEquals(status, current() == null ? null : current().getStatus());
        return current();
    }

    private String text(int id) {
        return ((TextView) parking.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return parking.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A ticket issued at CCA's entry for the user, as the synced state of an earlier visit. */
    private static JSONObject issueTicket(String token) throws Exception {
        // Creates the ticket directly on the server with the user's token. Tests call this before
        // launching the app, which therefore starts with a ticket already open.
        return AppRunner.http("POST", "/v1/customer/buildings/tickets", token, new JSONObject()
                .put("building_code", "CCA").put("building_entry", "CCA-E1").put("enter_at", "2026-12-18T10:00:00.000Z"));
    }

    private void assertReadyScreen(String number) {
        assertTrue(shown(R.id.header_ready_state));
        // The ready header must show the ticket number and the building name.
        assertEquals("Ticket N° " + number, text(R.id.ticket_code));
        assertEquals("Centro Comercial Altamira", text(R.id.ticket_title));
    }

    @Test
    public void entryOverBluetoothIssuesTheTicketAndShowsItReady() throws Exception {
        AppRunner.server();
        bluetooth(true);
        MainActivity main = home("entrada");
        // With the adapter enabled, the home screen shows only the Bluetooth-enabled icon.
        assertTrue(main.findViewById(R.id.ic_bluetooth_enabled).getVisibility() == View.VISIBLE);
        assertTrue(main.findViewById(R.id.ic_bluetooth_disabled).getVisibility() == View.GONE);
        // The help buttons on both the home and parking screens must open HelpActivity before the
        // flow goes on.
        app.click(main.findViewById(R.id.parking_help));
        app.runUntil(HelpActivity.class, 500);
        startParking(main);
        app.click(parking.findViewById(R.id.parking_help));
        app.runUntil(HelpActivity.class, 500);
        assertTrue(shown(R.id.init_state_container));

        app.click(parking.findViewById(R.id.entry_btn));
        // The entry button stays disabled while the attempt is in progress.
        assertFalse(parking.findViewById(R.id.entry_btn).isEnabled());
        // The entry barrier answers at -60 dBm, above the -85 dBm cut-off tested later, then
        // connects and confirms that the bar is up.
        openBar(connect(scan(MAC_ENTRY, -60)));
        app.run(200);
        assertEquals("Señal: -60 dBm", text(R.id.rssi));
        assertTrue(shown(R.id.entry_animate_view));
        assertEquals("¡Bienvenido a Centro Comercial Altamira!", text(R.id.parking_welcome));

        // The issued ticket must reach ready within 5 s, after which the entry animation is
        // hidden.
        Ticket ticket = runUntilStatus("ready");
        assertEquals("CCA-E1", ticket.getBuildingEntry());
        assertFalse(ticket.getId().isEmpty());
        assertReadyScreen(ticket.getTicketNumber());
        assertTrue(text(R.id.ticket_date).startsWith("Entrada: "));
        assertFalse(shown(R.id.entry_animate_view));
        // The server's copy, fetched by id, must carry the same ticket number the app stored.
        JSONObject served = AppRunner.http("GET", "/v1/customer/buildings/tickets?id=" + ticket.getId(), Util.getToken(), null);
        assertEquals(ticket.getTicketNumber(), served.getString("ticket_number"));
    }

    @Test
    public void entryBeaconIssuesTheTicketAndShowsTheServersAnswer() throws Exception {
        AppRunner.server();
        bluetooth(true);
        startParking(home("baliza"));
        // Builds a beacon with fixed identifiers at -70 dBm and hands it straight to the
        // activity's range notifier, as if ranging had found it.
        Beacon beacon = new Beacon.Builder().setId1("0x2f234454cf6d4a0fadf2").setId2("0x000000000001")
                .setServiceUuid(0xfeaa).setBeaconTypeCode(0x00).setRssi(-70).build();
        parking.mRangeNotifier.didRangeBeaconsInRegion(Collections.singletonList(beacon), new Region("r", null, null, null));

        Ticket ticket = runUntilStatus("ready");
        // The beacon path must record entry CCA-E2, where the Bluetooth path records CCA-E1.
        assertEquals("CCA-E2", ticket.getBuildingEntry());
        assertReadyScreen(ticket.getTicketNumber());
    }

    @Test
    public void cashierPaymentReachesTheOpenScreenThroughTheSocket() throws Exception {
        StandInServer server = AppRunner.server();
        bluetooth(true);
        // signIn returns the token that issueTicket uses to create the ticket before launch.
        JSONObject issued = issueTicket(AppRunner.signIn("pagosocket"));
        app = AppRunner.launch();
        MainActivity main = app.runUntil(MainActivity.class, 10000);
        app.run(1000);
        startParking(main);
        assertReadyScreen(issued.getString("ticket_number"));

        // The user pulls just as the payment is stored and before the screen heard of it.
        server.payTicket(issued.getString("ticket_number"));
        // Waits with real sleeps, at most 100 times 20 ms, until the stored ticket reads paid. The
        // loop itself never fails; runUntilStatus below asserts the status.
        for (int i = 0; i < 100 && !"paid".equals(current().getStatus()); i++) Thread.sleep(20);
        PtrFrameLayout frame = parking.findViewById(R.id.store_house_ptr_frame);
        pullDown(frame);
        // The pull must start a refresh; it has to end by the last assertion.
        assertTrue(frame.isRefreshing());
        runUntilStatus("paid");
        // A further 600 ms lets the screen switch to the paid header and close the refresh header.
        app.run(600);
        assertTrue(shown(R.id.header_paid_state));
        assertTrue(shown(R.id.exit_btn));
        assertFalse(frame.isRefreshing());
    }

    @Test
    public void pullToRefreshFindsAPaymentTheSocketMissed() throws Exception {
        StandInServer server = AppRunner.server();
        bluetooth(true);
        String number = issueTicket(AppRunner.signIn("pagorefresco")).getString("ticket_number");
        app = AppRunner.launch();
        MainActivity main = app.runUntil(MainActivity.class, 10000);
        app.run(1000);
        startParking(main);
        assertReadyScreen(number);
        AppRunner.reset(); // the socket is gone: "mark as paid" can't arrive
        server.payTicket(number);
        app.run(500);
        // Without the socket, running the app leaves the local ticket at ready although the server
        // has it paid.
        assertEquals("ready", current().getStatus());

        PtrFrameLayout frame = parking.findViewById(R.id.store_house_ptr_frame);
        pullDown(frame);
        assertTrue(frame.isRefreshing());
        runUntilStatus("paid");
        app.run(600);
        assertTrue(shown(R.id.header_paid_state));
        assertFalse(frame.isRefreshing());
    }

    private void pullDown(PtrFrameLayout frame) {
        // The paused looper's clock stands still while it runs: the header's scroll must be instant.
        frame.setDurationToClose(0);
        frame.setDurationToCloseHeader(0);
        // All events share the down time t, and each event's time grows with its y position,
        // ending at t+1000 for the release.
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Moves from y 120 to 900 in steps of 20, a 40-event drag of 800 px below the down point
        // at y 100.
        for (int y = 120; y <= 900; y += 20) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    @Test
    public void exitWithAPaidTicketClosesItAndTheNextVisitStartsAgain() throws Exception {
        StandInServer server = AppRunner.server();
        bluetooth(true);
        JSONObject issued = issueTicket(AppRunner.signIn("parkingsalida"));
        // The ticket is already paid before launch, so the parking screen opens on the paid
        // header.
        server.payTicket(issued.getString("ticket_number"));
        app = AppRunner.launch();
        MainActivity main = app.runUntil(MainActivity.class, 10000);
        app.run(500);
        startParking(main);
        assertTrue(shown(R.id.header_paid_state));

        app.click(parking.findViewById(R.id.exit_btn));
        // The exit barrier answers at -50 dBm and confirms the open command, just as the entry
        // path does.
        openBar(connect(scan(MAC_EXIT, -50)));
        app.run(200);
        assertTrue(shown(R.id.exit_animate_view));
        SuccessActivity success = app.runUntil(SuccessActivity.class, 3000);
        // Polls the server's copy, at most 50 times 100 ms, until it reads closed with exit
        // CCA-S1.
        for (int i = 0; i < 50 && !"closed".equals(served(issued).getString("status")); i++) app.run(100);
        JSONObject closed = served(issued);
        assertEquals("closed", closed.getString("status"));
        assertEquals("CCA-S1", closed.getString("building_exit"));
        // Locally the closed ticket is gone: there is no current ticket and the used-ticket list
        // is empty.
        assertNull(current());
        assertTrue(((PagoDirecto) RuntimeEnvironment.getApplication()).getDBInstance().getUsedTickets().isEmpty());

        app.click(R.id.continue_btn);
        assertTrue(success.isFinishing());
        // Hands the success screen's result code back to the parking screen by hand; receiving it
        // must finish the parking screen.
        shadowOf(parking).receiveResult(new Intent(parking, SuccessActivity.class), shadowOf(success).getResultCode(), null);
        assertTrue(parking.isFinishing());

        // A second visit from the same home screen starts again in the initial state, with no
        // ticket card.
        startParking(main);
        assertTrue(shown(R.id.init_state_container));
        assertFalse(shown(R.id.card_view_container));
    }

    private static JSONObject served(JSONObject ticket) throws Exception {
        // Looks the ticket up by the _id field of the server's creation response.
        return AppRunner.http("GET", "/v1/customer/buildings/tickets?id=" + ticket.getString("_id"), Util.getToken(), null);
    }

    @Test
    public void historyListsTheUsersTicketsOrItsEmptyState() throws Exception {
        AppRunner.server();
        String token = AppRunner.signIn("historia");
        Util.setSyncData(true);
        // Started before any ticket exists, so after 1 s the history shows its empty state.
        app = AppRunner.start(HistoryActivity.class, new Intent());
        app.run(1000);
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.container_empty_state).getVisibility());

        JSONObject ready = issueTicket(token);
        // A second ticket at another building, which is then paid, so the list holds one unpaid
        // row and one paid row.
        JSONObject paid = AppRunner.http("POST", "/v1/customer/buildings/tickets", token, new JSONObject()
                .put("building_code", "TSC").put("building_entry", "TSC-E1").put("enter_at", "2026-12-19T10:00:00.000Z"));
        AppRunner.server().payTicket(paid.getString("ticket_number"));
        // A fresh MainActivity reaches the history through its menu action, so the list loads
        // after both tickets exist.
        app = AppRunner.start(MainActivity.class, new Intent());
        app.run(300);
        app.click(R.id.action_history_tickets);
        HistoryActivity history = app.runUntil(HistoryActivity.class, 500);
        app.run(1000);
        assertEquals(View.GONE, history.findViewById(R.id.container_empty_state).getVisibility());
        RecyclerView list = history.findViewById(R.id.list_tickets);
        assertEquals(2, list.getAdapter().getItemCount());
        // The rows come in creation order. The unpaid ticket is labelled for payment with a blue
        // dot, and the paid one with a green dot.
        assertRow(list.findViewHolderForAdapterPosition(0).itemView, "Centro Comercial Altamira", ready, "Av. San Juan Bosco, Altamira, Caracas", "Por pagar", R.color.blue);
        assertRow(list.findViewHolderForAdapterPosition(1).itemView, "Torre Sur Chacao", paid, "Av. Francisco de Miranda, Chacao, Caracas", "Pagado", R.color.green);
    }

    private static void assertRow(View row, String building, JSONObject ticket, String address, String status, int color) throws Exception {
        assertEquals(building, ((TextView) row.findViewById(R.id.ticket_title)).getText().toString());
        assertEquals(ticket.getString("ticket_number"), ((TextView) row.findViewById(R.id.ticket_code)).getText().toString());
        assertEquals(address, ((TextView) row.findViewById(R.id.ticket_description)).getText().toString());
        assertEquals(status, ((TextView) row.findViewById(R.id.ticket_status)).getText().toString());
        GradientDrawable dot = (GradientDrawable) row.findViewById(R.id.circle_status).getBackground();
        // The status dot's background must be a GradientDrawable whose colour equals the colour
        // resource given.
        assertEquals(ContextCompat.getColor(row.getContext(), color), dot.getColor().getDefaultColor());
    }

    @Test
    public void withBluetoothOffTheParkingScreenHandsTheRequestToTheMainScreen() throws Exception {
        AppRunner.server();
        // With the adapter disabled, the home screen shows only the disabled icon.
        bluetooth(false);
        MainActivity main = home("sinbluetooth");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ic_bluetooth_disabled).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ic_bluetooth_enabled).getVisibility());
        startParking(main);
        // Without Bluetooth the parking screen finishes at once and flags the request on the
        // application object.
        assertTrue(parking.isFinishing());
        assertTrue(((PagoDirecto) RuntimeEnvironment.getApplication()).bluetoothIsInRequested());
        // The closed screen's presenter no longer listens to the socket's events.
        app.run(100);
        // Reads the manager's private receiver map by reflection. None of the remaining receivers
        // may be an inner class of ParkingPresenter.
        Map<BroadcastReceiver, ?> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(parking), "mReceivers");
        for (BroadcastReceiver receiver : receivers.keySet()) assertNotEquals(ParkingPresenter.class, receiver.getClass().getEnclosingClass());

        // Back on the main screen, its onResume asks to turn Bluetooth on.
        AppRunner back = AppRunner.start(MainActivity.class, new Intent());
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(back.current()).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void failedEntryAttemptsSayTryAgainAndLetTheButtonRetry() throws Exception {
        AppRunner.server();
        bluetooth(true);
        startParking(home("reintento"));
        View entry = parking.findViewById(R.id.entry_btn);
        String tryAgain = parking.getString(R.string.try_again);

        // A barrier weaker than -85 dBm is ignored; with no other answer the search time runs out.
        app.click(entry);
        BluetoothDevice weak = scan(MAC_ENTRY, -90);
        // No GATT connection was opened for the weak device.
        assertTrue(shadowOf(weak).getBluetoothGatts().isEmpty());
        assertFalse(entry.isEnabled());
        // 5.1 s of app time passes the search limit. The button is enabled again and the error bar
        // and footer show the retry text.
        app.run(5100);
        assertTrue(entry.isEnabled());
        assertTrue(shown(R.id.top_bar_error));
        assertEquals(tryAgain, text(R.id.footer_text_error));

        // The connection fails.
        app.click(entry);
        // A new attempt hides the previous error bar.
        assertFalse(shown(R.id.top_bar_error));
        BluetoothGatt failing = gatt(scan(MAC_ENTRY, -60));
        // Failure and disconnection reach the app's callback together. The retry text must appear
        // both as a toast and in the footer.
        shadowOf(failing).getGattCallback().onConnectionStateChange(failing, BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED);
        assertTrue(entry.isEnabled());
        assertEquals(tryAgain, ShadowToast.getTextOfLatestToast());
        assertEquals(tryAgain, text(R.id.footer_text_error));

        // Connected and sent the command, but no answer within 3 s.
        ShadowToast.reset();
        app.click(entry);
        connect(scan(MAC_ENTRY, -60));
        assertFalse(entry.isEnabled());
        // 3.2 s passes the 3 s limit for the barrier's answer, since openBar is never called here.
        app.run(3200);
        assertTrue(entry.isEnabled());
        // Toasts were reset just above, so this toast can only come from the timeout.
        assertEquals(tryAgain, ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.top_bar_error));

        // After three failed attempts no ticket exists and the screen is back in its initial
        // state.
        assertNull(current());
        assertTrue(shown(R.id.init_state_container));
    }
}
