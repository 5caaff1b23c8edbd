/*
 * Reads and writes the tickets table. Writes stamp every row with the user name Util reports, and
 * reads filter on that same name. Tickets are written through one shared binder that turns ISO
 * timestamps into stored UTC date-times. They are read back through a cursor mapper that turns
 * them into ISO strings again, so the two must keep the same column order. Status drives the
 * reads: any status other than "used" or "closed" counts as current, and markTicketAsClosed moves
 * a ticket out of that set.
 */
package com.gardalin.pagodirecto.bd.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardalin.pagodirecto.bd.PagoDirectoBDHelper;
import com.gardalin.pagodirecto.data.model.Building;
import com.gardalin.pagodirecto.data.model.Ticket;
import com.gardalin.pagodirecto.util.Util;

import java.util.ArrayList;

public class TicketModel {
  public static void insertOrReplaceTicket(PagoDirectoBDHelper dbHelper, Ticket ticket){
    SQLiteDatabase database = dbHelper.getWritableDatabase();
    // Column 1 holds the user name from Util rather than a ticket field; the other 11 values come
    // from the ticket and its building.
    SQLiteStatement stmt = database.compileStatement("INSERT OR REPLACE INTO tickets VALUES (?,?,?,?,?,?,?,?,?,?,?,?);");
    stmt.clearBindings();
    bindTicket(stmt, ticket);
    stmt.execute();
    stmt.close();
  }

  public static void markTicketAsClosed(PagoDirectoBDHelper dbHelper, String ticketNumber){
    // An empty number returns before the database is opened. The update then matches on
    // ticket_number alone, so a matching row of any user is closed.
    if(ticketNumber.isEmpty()) return;
    ContentValues values = new ContentValues();
    values.put("status", "closed");
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    db.update("tickets", values, "ticket_number= ?", new String[]{ticketNumber});
  }

  public static Ticket getCurrentTicket(PagoDirectoBDHelper dbHelper){
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    ArrayList<Ticket> ticketList = new ArrayList<Ticket>();
    // For example, a ticket saved by generateTicket with status "sending" matches, while "used"
    // and "closed" rows do not. Only the first row the cursor yields is returned, or null if none
    // match.
    Cursor c = db.rawQuery("SELECT * FROM tickets WHERE username=? and status!=? AND status!=?", new String[]{Util.getUserName(), "used", "closed"});
    if (c.moveToFirst()) {
      do {
        Ticket ticket = getTicketFromCursor(c);
        ticketList.add(ticket);
      } while (c.moveToNext());
    }
    c.close();
    if(ticketList.size()>0 && ticketList.get(0) != null) return ticketList.get(0);
    else return null;
  }

  public static ArrayList<Ticket> getUsedTickets(PagoDirectoBDHelper dbHelper){
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    ArrayList<Ticket> ticketList = new ArrayList<Ticket>();
    // Returns an empty list, never null, when the user has no used tickets.
    Cursor c = db.rawQuery("SELECT * FROM tickets WHERE username=? and status=?", new String[]{Util.getUserName(), "used"});
    if (c.moveToFirst()) {
      do {
        Ticket ticket = getTicketFromCursor(c);
        ticketList.add(ticket);
      } while (c.moveToNext());
    }
    c.close();
    return ticketList;
  }

  public static void insertOrReplaceTickets(PagoDirectoBDHelper dbHelper, ArrayList<Ticket> tickets){
    SQLiteDatabase database = dbHelper.getWritableDatabase();
    SQLiteStatement stmt = database.compileStatement("INSERT OR REPLACE INTO tickets VALUES (?,?,?,?,?,?,?,?,?,?,?,?);");
    // One transaction covers the whole batch, so an exception from a bind or execute rolls back
    // every ticket in it.
    database.beginTransaction();
    try {
    for(Ticket ticket : tickets) {
        // Each ticket's updatedAt goes to Util under the ticket-sync key before its row is bound.
        Util.trySaveLastUpdate(ticket.getUpdatedAt(), "TAG_LAST_TICKET_SYNC");
        // All 12 slots are rebound for each ticket, so the reused statement never keeps a value
        // from the previous one.
        bindTicket(stmt, ticket);
        stmt.execute();
    }
    database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * The bind order must match the tickets column order that getTicketFromCursor reads back.
   * enterAt and exitAt are converted from ISO strings to UTC date-times before storage.
   */
  private static void bindTicket(SQLiteStatement stmt, Ticket ticket) {
    stmt.bindString(1, Util.getUserName());
    stmt.bindString(2, ticket.getId());
    stmt.bindString(3, ticket.getTicketNumber());
    stmt.bindString(4, Util.ISODate2DateTime(ticket.getEnterAt(), "UTC", null));
    stmt.bindString(5, Util.ISODate2DateTime(ticket.getExitAt(), "UTC", null));
    stmt.bindString(6, ticket.getStatus());
    stmt.bindString(7, ticket.getType());
    stmt.bindString(8, ticket.getBuildingEntry());
    stmt.bindString(9, ticket.getBuildingExit());
    stmt.bindString(10, ticket.getBuilding().getCode());
    stmt.bindString(11, ticket.getBuilding().getName());
    stmt.bindString(12, ticket.getBuilding().getAddress());
  }

  //HELPERS
  private static Ticket getTicketFromCursor(Cursor c){
    // Index 0, the user name column, is skipped. Stored date-times are converted back to ISO
    // strings in UTC, mirroring bindTicket.
    return new Ticket()
      .withId(c.getString(1))
      .withTicketNumber(c.getString(2))
      .withEnterAt(Util.DateTime2ISODate(c.getString(3), null, "UTC"))
      .withExitAt(Util.DateTime2ISODate(c.getString(4), null, "UTC"))
      .withStatus(c.getString(5))
      .withType(c.getString(6))
      .withBuildingEntry(c.getString(7))
      .withBuildingExit(c.getString(8))
      .withBuilding(
                    new Building()
                    .withCode(c.getString(9))
                    .withName(c.getString(10))
                    .withAddress(c.getString(11))
                    );
  }

  public static Boolean isFirstTicket(PagoDirectoBDHelper pagoDirectoBDHelper){
    SQLiteDatabase db = pagoDirectoBDHelper.getReadableDatabase();
    // Counts this user's rows of any status, so one saved ticket is enough to make the result
    // false, even after that ticket is closed or used.
    return DatabaseUtils.queryNumEntries(db, "tickets", "username=?", new String[]{Util.getUserName()}) == 0;
  }
}
