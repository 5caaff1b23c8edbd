/*
 * Drives one flow from app launch to the shops of a parking building. A signed-in user has an open
 * ticket, posted to the server as another phone would, and the device location is set beside the
 * building. From there the user reaches the parking screen, opens its gift panel and sees the
 * building's two shops. Beacon sightings are then handed to the screen's range notifier from a
 * worker thread, and the test checks which rows show a distance. After each test the socket and
 * the sync flags are reset so that neither leaks into the next test.
 */
package com.gardalin.pagodirecto.view.activity;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gardalin.pagodirecto.AppRunner;
import com.gardalin.pagodirecto.R;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.distance.CurveFittedDistanceCalculator;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommerceParkingTest {

    @After
    public void tearDown() {
        AppRunner.reset();
    }

    /** An Eddystone-UID beacon of the stand-in's namespace, as the library ranges it. */
    private static Beacon beacon(String instance, int rssi) {
        // The first id is the namespace shared by every beacon built here, and the second is the
        // per-beacon instance the caller passes. The tx power and RSSI are what the distance
        // calculator works from.
        return new Beacon.Builder().setId1("0x2f234454cf6d4a0fadf2").setId2("0x" + instance)
                .setServiceUuid(0xfeaa).setBeaconTypeCode(0x00).setTxPower(-59).setRssi(rssi).build();
    }

    /** Hands beacons to the screen's range notifier from another thread, as the library does. */
    private static void range(AppRunner app, CommerceParkingActivity screen, Beacon beacon) throws Exception {
        // Calling the notifier off the main thread mirrors the library. Joining waits until the
        // call returns, and the following run of 200 ms lets whatever it posted to the main looper
        // update the list.
        Thread library = new Thread(() -> screen.mRangeNotifier.didRangeBeaconsInRegion(Collections.singletonList(beacon), null));
        library.start();
        library.join();
        app.run(200);
    }

    @Test
    public void theGiftOfAReadyTicketListsTheBuildingsShopsWithTheirBeaconDistance() throws Exception {
        AppRunner.server();
        String token = AppRunner.signIn("regalo");
        // The ticket is created on the server with an entry time, which is what lets the parking
        // screen show its gift container later on.
        AppRunner.http("POST", "/v1/customer/buildings/tickets", token, new JSONObject()
                .put("building_code", "CCA").put("building_entry", "CCA-E1").put("enter_at", "2026-12-18T10:00:00.000Z"));
        // The device stands at Centro Comercial Altamira.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(10.4985);
        here.setLongitude(-66.8482);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);

        AppRunner app = AppRunner.launch();
        // The session is saved before launch, so the launcher activity goes on to the home screen
        // within the ten seconds allowed.
        app.runUntil(MainActivity.class, 10000);
        app.run(300);
        app.click(R.id.parking_start_btn);
        ParkingActivity parking = app.runUntil(ParkingActivity.class, 1000);
        app.run(300);
        assertEquals(View.VISIBLE, parking.findViewById(R.id.container_gift).getVisibility());
        app.click(R.id.container_gift);
        CommerceParkingActivity screen = app.runUntil(CommerceParkingActivity.class, 1000);

        RecyclerView list = Rows.await(app, screen.findViewById(R.id.list), 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.loader_spinner).getVisibility());
        // Before any beacon is ranged every distance is blank. The café row is not a favourite, so
        // its heart stays hidden.
        assertEquals("", Rows.text(Rows.find(list, R.id.comerce_tittle, "Farmacia Altamira"), R.id.comerce_distance));
        assertEquals(View.GONE, Rows.find(list, R.id.comerce_tittle, "Café del Parque").findViewById(R.id.heart_image).getVisibility());

        // The library's service sets a distance calculator before it ranges.
        Beacon.setDistanceCalculator(new CurveFittedDistanceCalculator(0.42093, 6.9476, 0.54992));
        Beacon farmacia = beacon("000000000102", -70);
        range(app, screen, farmacia);
        // The expected text rounds the computed distance to two decimals. For example, a distance
        // of 3.456 gives round(345.6) = 346, and dividing by 100.0 gives 3.46, shown as "3.46 m".
        String metres = Math.round(farmacia.getDistance() * 100) / 100.0 + " m";
        assertEquals(metres, Rows.text(Rows.find(list, R.id.comerce_tittle, "Farmacia Altamira"), R.id.comerce_distance));
        // Only the row whose shop owns the ranged beacon gets a distance; the other row stays
        // blank.
        assertEquals("", Rows.text(Rows.find(list, R.id.comerce_tittle, "Café del Parque"), R.id.comerce_distance));
        // The entry barrier's beacon belongs to no shop.
        range(app, screen, beacon("000000000001", -50));
        assertEquals(metres, Rows.text(Rows.find(list, R.id.comerce_tittle, "Farmacia Altamira"), R.id.comerce_distance));
        assertEquals("", Rows.text(Rows.find(list, R.id.comerce_tittle, "Café del Parque"), R.id.comerce_distance));

        // The history button leaves this screen, and the parking history must follow within a
        // second.
        app.click(R.id.commerce_parking_history);
        app.runUntil(HistoryActivity.class, 1000);
    }
}
