/*
 * Owns the SQLite database holding a tickets table and an accesses table. Each public operation
 * passes this helper to TicketModel or AccessModel, which open readable or writable handles from
 * it. generateTicket is the one method that builds a value itself: it turns the accesses row found
 * for a MAC into a new Ticket. A schema version change drops both tables and recreates them, so an
 * upgrade wipes all stored data.
 */
package com.gardalin.pagodirecto.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.gardalin.pagodirecto.bd.models.AccessModel;
import com.gardalin.pagodirecto.bd.models.TicketModel;
import com.gardalin.pagodirecto.bd.schemas.AccessSchema;
import com.gardalin.pagodirecto.bd.schemas.TicketSchema;
import com.gardalin.pagodirecto.data.model.Access;
import com.gardalin.pagodirecto.data.model.Building;
import com.gardalin.pagodirecto.data.model.Ticket;
import com.gardalin.pagodirecto.util.Util;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PagoDirectoBDHelper extends SQLiteOpenHelper {
  private static final String DATABASE_NAME = "pagodirecto.db";
  /**
   * Raising this number makes SQLiteOpenHelper call onUpgrade on databases already created, and
   * onUpgrade drops both tables.
   */
  private static final int DATABASE_VERSION = 1;
  private static final String TAG = "PagoDirectoBDHelper";

  public PagoDirectoBDHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  /**
   * SQLiteOpenHelper runs this once, on the first getReadableDatabase or getWritableDatabase call
   * that finds no database file yet.
   */
  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(TicketSchema.CREATE_STATEMENT);
    // The column order of AccessSchema.CREATE_STATEMENT must match the positional binds and cursor
    // indexes in AccessModel; adding or moving a column shifts all of them.
    db.execSQL(AccessSchema.CREATE_STATEMENT);
  }

  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    Log.w(PagoDirectoBDHelper.class.getName(),
          "Upgrading database from version " + oldVersion + " to "
          + newVersion + ", which will destroy all old data");
    // Both tables are dropped and rebuilt, so stored tickets and accesses are lost rather than
    // migrated.
    database.execSQL(TicketSchema.DROP_STATEMENT);
    database.execSQL(AccessSchema.DROP_STATEMENT);
    onCreate(database);
  }

  //TICKET [OPERATIONS]
  public void saveTicket(Ticket ticket){
    TicketModel.insertOrReplaceTicket(this, ticket);
  }

  public void markTicketAsClosed(String ticketNumber){
    TicketModel.markTicketAsClosed(this, ticketNumber);
  }

  public Ticket getCurrentTicket(){
    return TicketModel.getCurrentTicket(this);
  }

  public ArrayList<Ticket> getUsedTickets(){
    return TicketModel.getUsedTickets(this);
  }

  //BUILDINGS [OPERATIONS]
  public void inserOrUpdateBuildings(ArrayList<Building> buildings){
    // A JSONException is only printed and the caller is not told. Because AccessModel wraps its
    // inserts in one transaction, none of the buildings are saved in that case.
    try {
      AccessModel.insertOrReplaceBuildings(this, buildings);
    } catch (JSONException e){
      e.printStackTrace();
    }
  }

  //DIRECT PAYMENT [OPERATIONS]
  public Ticket generateTicket(String buildingMAC){
    // Stays null when the MAC has no accesses row, when the row lacks a building name or address,
    // or when a JSON read fails, so callers must check for null.
    Ticket ticket = null;
    try {
      JSONObject buildingInfo = AccessModel.getBuildingInfo(this, buildingMAC);
      if(buildingInfo != null &&
         !buildingInfo.isNull("building_name") &&
         !buildingInfo.isNull("building_address")){
        // The ticket starts with status "sending". Its number is the current user name, and its
        // entry time is now in UTC in the given ISO pattern. A null code or building_code leaves
        // that key out of the JSON, so getString throws and the ticket stays null.
        ticket = new Ticket()
          .withStatus("sending")
          .withTicketNumber(Util.getUserName())
          .withEnterAt(Util.getCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "UTC"))
          .withBuildingEntry(buildingInfo.getString("code"))
          .withBuilding(new Building()
                        .withCode(buildingInfo.getString("building_code"))
                        .withName(buildingInfo.getString("building_name"))
                        .withAddress(buildingInfo.getString("building_address")));
      }
    } catch (JSONException e){
      e.printStackTrace();
    }
    return ticket;
  }

  public ArrayList<String> getAccessAddresses(String type, String macType){
    return AccessModel.getAccessAddresses(this, type, macType);
  }

  //SYNC [OPERATIONS]
  public void insertOrUpdateTickets(ArrayList<Ticket> tickets){
    TicketModel.insertOrReplaceTickets(this, tickets);
  }

  //BLUETOOTH [OPERATIONS]
  public boolean isCustomEntry(String mac){
    // True for any MAC present in the accesses table, whatever its type.
    return AccessModel.isCustomEntry(this, mac);
  }

  public Access getAccess(String mac){
    return AccessModel.get(this, mac);
  }

  public Boolean isFirstTicket(){
    return TicketModel.isFirstTicket(this);
  }
}
