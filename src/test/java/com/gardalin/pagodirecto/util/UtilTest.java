/*
 * Checks helpers of Util and the app database under Robolectric. It covers how request failures
 * turn into error records, and how ticket dates pass through storage and time-zone conversion. It
 * also checks that a failing sync batch leaves the writable database outside any transaction, and
 * that the last-sync date kept per tag only moves forward. One test changes the default time zone,
 * so an @After hook puts the device zone back before the next test runs.
 */
package com.gardalin.pagodirecto.util;

import com.gardalin.pagodirecto.PagoDirecto;
import com.gardalin.pagodirecto.data.api.response.ResponseError;
import com.gardalin.pagodirecto.data.model.Building;
import com.gardalin.pagodirecto.data.model.Ticket;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    /**
     * Captured when the test instance is built, before any test body runs, so restoreZone can undo
     * the zone that the date test sets.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(deviceZone);
    }

    @Test
    public void errorsComeFromTheHttpBodyOrTheMissingNetwork() {
        // The body nests id and description under "error". A 401 response that carries it must
        // come back with both fields read from that body.
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"),
                "{\"error\":{\"id\":\"INVALID_LOGIN\",\"description\":\"Usuario o contraseña incorrectos\"}}");
        ResponseError.Error error = Util.getErrorFromThrowable(new HttpException(Response.error(401, body)));
        assertEquals("INVALID_LOGIN", error.getId());
        assertEquals("Usuario o contraseña incorrectos", error.getDescription());

        // Any IOException counts as no network and maps to the ERROR_NO_INTERNET_CONNECTION id. A
        // throwable that is neither an HTTP nor an I/O failure yields null rather than an error
        // record.
        assertEquals(Util.ERROR_NO_INTERNET_CONNECTION, Util.getErrorFromThrowable(new IOException("refused")).getId());
        assertNull(Util.getErrorFromThrowable(new IllegalStateException("bug")));
    }

    @Test
    public void ticketDatesSurviveTheDatabaseInTheDeviceZone() {
        // Caracas runs four hours behind UTC, so a stored UTC time of 02:30:15.250 converts to
        // 22:30:15.250 on the previous calendar day.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Caracas"));
        Util.saveUserName("fechas");
        PagoDirecto app = (PagoDirecto) RuntimeEnvironment.getApplication();
        app.getDBInstance().saveTicket(new Ticket().withId("t9").withTicketNumber("9").withStatus("ready")
                .withEnterAt("2026-12-18T02:30:15.250Z").withExitAt("")
                .withBuilding(new Building().withCode("CCA").withName("CCA").withAddress("Altamira")));
        Ticket stored = app.getDBInstance().getCurrentTicket();
        // Both dates come back exactly as they were saved, including the empty exit date, so
        // storage keeps the raw strings and leaves conversion to ISODate2DateTime.
        assertEquals("2026-12-18T02:30:15.250Z", stored.getEnterAt());
        assertEquals("", stored.getExitAt());
        assertEquals("2026-12-17 22:30:15.250", Util.ISODate2DateTime("2026-12-18T02:30:15.250Z", "UTC", null));
    }

    @Test
    public void aSyncBatchThatFailsLeavesNoTransactionOpen() {
        Util.saveUserName("lote");
        PagoDirecto app = (PagoDirecto) RuntimeEnvironment.getApplication();
        // The accesses array holds a single null entry, which makes the building insert fail with
        // a NullPointerException partway through the batch.
        Building emptyAccess = new Gson().fromJson("{\"_id\":\"b1\",\"code\":\"CCA\",\"accesses\":[null]}", Building.class);
        assertThrows(NullPointerException.class, () -> app.getDBInstance().inserOrUpdateBuildings(new ArrayList<>(Collections.singletonList(emptyAccess))));
        // After the exception the writable database reports no open transaction, so whatever the
        // batch began was also ended on the failure path.
        assertFalse(app.getDBInstance().getWritableDatabase().inTransaction());

        // A ticket with no building fails the same way in the ticket batch, and must likewise
        // leave no transaction behind.
        Ticket noBuilding = new Ticket().withId("t9").withTicketNumber("9").withStatus("ready");
        assertThrows(NullPointerException.class, () -> app.getDBInstance().insertOrUpdateTickets(new ArrayList<>(Collections.singletonList(noBuilding))));
        assertFalse(app.getDBInstance().getWritableDatabase().inTransaction());
    }

    @Test
    public void lastSyncKeepsTheNewestDatePerTag() {
        // A tag that was never saved reads as an empty string.
        assertEquals("", Util.getLastSync("TAG_LAST_TICKET_SYNC"));
        Util.trySaveLastUpdate("2026-12-10T08:00:00.000Z", "TAG_LAST_TICKET_SYNC");
        Util.trySaveLastUpdate("2026-12-12T08:00:00.000Z", "TAG_LAST_TICKET_SYNC");
        // The older date saved last is ignored, so the stored value stays at the newest of the
        // three. The other tag is left untouched.
        Util.trySaveLastUpdate("2026-12-11T08:00:00.000Z", "TAG_LAST_TICKET_SYNC");
        assertEquals("2026-12-12T08:00:00.000Z", Util.getLastSync("TAG_LAST_TICKET_SYNC"));
        assertEquals("", Util.getLastSync("TAG_LAST_BUILDING_SYNC"));
    }
}
