/*
 * Drives the app's session flow in Robolectric. Each test starts a local server through AppRunner
 * and signs a user in, then launches the app and runs its main looper in timed steps until the
 * expected activity shows. The first test checks what the splash screen's first sync writes to the
 * database. It also checks that socket events reach the app, counting the local broadcasts they
 * cause with receivers that count() registers. The other two tests check the saved-session path
 * and logout.
 */
package com.gardalin.pagodirecto.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.gardalin.pagodirecto.AppRunner;
import com.gardalin.pagodirecto.PagoDirecto;
import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.custom.SocketHandle;
import com.gardalin.pagodirecto.data.model.Ticket;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.fragment.HomeFragment;
import com.gardalin.pagodirecto.view.fragment.LoginFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicInteger;

import io.socket.client.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @After
    public void tearDown() {
        // JUnit calls this after every test, whether it passed or failed, so AppRunner's reset
        // runs even when an assertion stops a test early.
        AppRunner.reset();
    }

    @Test
    public void withoutSyncDataSplashStoresTicketsAndBuildingsThenOpensMainAndJoins() throws Exception {
        AppRunner.server();
        // The token from signing in authorises the ticket request below, so the server holds a
        // ticket for this user before the app starts.
        String token = AppRunner.signIn("sincro");
        JSONObject ticket = AppRunner.http("POST", "/v1/customer/buildings/tickets", token, new JSONObject()
                .put("building_code", "CCA").put("building_entry", "CCA-E1").put("enter_at", "2026-12-18T10:00:00.000Z"));
        // Registered before launch so a broadcast sent while the app starts up is counted too.
        AtomicInteger answers = count("finish_refresh");

        // The sync flag is not set here, so the splash has to sync before it moves on; that is why
        // the wait for MainActivity allows 10000 ms.
        AppRunner app = AppRunner.launch();
        app.runUntil(MainActivity.class, 10000);
        assertTrue(Util.hasSyncData());
        PagoDirecto pagoDirecto = (PagoDirecto) RuntimeEnvironment.getApplication();
        Ticket stored = pagoDirecto.getDBInstance().getCurrentTicket();
        assertEquals(ticket.getString("ticket_number"), stored.getTicketNumber());
        assertEquals("2026-12-18T10:00:00.000Z", stored.getEnterAt());
        // The building access lists come from the same sync; the first argument keeps entry and
        // exit addresses apart.
        assertTrue(pagoDirecto.getDBInstance().getAccessAddresses("entry", "arduin").contains("00:15:87:20:F3:E3"));
        assertTrue(pagoDirecto.getDBInstance().getAccessAddresses("exit", "arduin").contains("00:15:87:20:B1:BA"));

        // The server's answer to "join" makes the app check its current ticket.
        for (int i = 0; i < 50 && answers.get() == 0; i++) app.run(100);
        // Checked equal to 1, not just above 0, so a repeated answer would fail here.
        assertEquals(1, answers.get());

        // A socket reconnection syncs the buildings again; the screen that shows stays.
        app.click(R.id.action_history_tickets);
        // Moving to the history screen first lets the check at the end show that the resync leaves
        // the screen on top in place.
        app.runUntil(HistoryActivity.class, 1000);
        // Counting starts only here, so the sync done at start-up is not counted.
        AtomicInteger buildingSyncs = count("finish_buildings_sync");
        // The private static socket is read by reflection so the connection can be dropped without
        // going through the app's own code.
        Socket socket = ReflectionHelpers.getStaticField(SocketHandle.class, "mSocket");
        socket.disconnect();
        // Waits up to about one second (50 × 20 ms) for the socket to report itself disconnected
        // before connecting again.
        for (int i = 0; i < 50 && socket.connected(); i++) Thread.sleep(20);
        socket.connect();
        for (int i = 0; i < 50 && buildingSyncs.get() == 0; i++) app.run(100);
        assertEquals(1, buildingSyncs.get());
        // The extra half second gives any screen change the sync might start time to happen before
        // the check below.
        app.run(500);
        assertTrue(app.current() instanceof HistoryActivity);
    }

    /** Counts the local broadcasts of the given action. */
    private static AtomicInteger count(String action) {
        // An AtomicInteger lets the receiver's callback and the test's polling loops share one
        // counter.
        AtomicInteger count = new AtomicInteger();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                count.incrementAndGet();
            }
        }, new IntentFilter(action));
        return count;
    }

    @Test
    public void withSyncDataSplashOpensMainWhoseHomeGreetsTheSavedUser() throws Exception {
        AppRunner.server();
        AppRunner.signIn("saludo");
        // With the flag already set, the test runs 1.1 s and then expects MainActivity within 100
        // ms more.
        Util.setSyncData(true);
        AppRunner app = AppRunner.launch();
        app.run(1100);
        MainActivity main = app.runUntil(MainActivity.class, 100);
        app.run(200);
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.container_main);
        assertTrue(home instanceof HomeFragment);
        assertTrue(((TextView) home.getView().findViewById(R.id.home_user_name)).getText().toString().contains("saludo"));
    }

    @Test
    public void logoutFromTheMenuEndsTheSessionAndTheNextLaunchSignsIn() throws Exception {
        AppRunner.server();
        AppRunner.signIn("salida");
        Util.setSyncData(true);
        // Starts MainActivity directly, so the splash screen is not part of this test.
        AppRunner app = AppRunner.start(MainActivity.class, new Intent());
        app.run(200);
        app.click(R.id.action_logout);
        AuthenticationActivity auth = app.runUntil(AuthenticationActivity.class, 1000);
        assertTrue(auth.getSupportFragmentManager().findFragmentById(R.id.container_authentication) instanceof LoginFragment);
        // An empty token is what these tests treat as signed out.
        assertEquals("", Util.getToken());

        // A fresh launch must also land on the login form, so the cleared session has to outlast
        // the activity that cleared it.
        app = AppRunner.launch();
        auth = app.runUntil(AuthenticationActivity.class, 2000);
        assertTrue(auth.getSupportFragmentManager().findFragmentById(R.id.container_authentication) instanceof LoginFragment);
    }
}
