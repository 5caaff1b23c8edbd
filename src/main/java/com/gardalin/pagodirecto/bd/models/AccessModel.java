/*
 * Reads and writes the accesses table, where each row pairs one access point (id, code, name, MAC,
 * type, MAC type) with the building it belongs to. insertOrReplaceBuildings flattens a list of
 * buildings into one row per access. The lookups find rows by MAC address, or list MACs by type
 * and MAC type. Every bind and cursor read uses column positions, so all of them depend on the
 * column order of the table.
 */
package com.gardalin.pagodirecto.bd.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardalin.pagodirecto.bd.PagoDirectoBDHelper;
import com.gardalin.pagodirecto.data.model.Access;
import com.gardalin.pagodirecto.data.model.Building;
import com.gardalin.pagodirecto.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccessModel {
  public static void insertOrReplaceBuildings(PagoDirectoBDHelper dbHelper, ArrayList<Building> buildings) throws JSONException {
    SQLiteDatabase database = dbHelper.getWritableDatabase();
    // Twelve positional values are bound: slots 1-6 come from the access and 7-12 from its
    // building. A building with three accesses therefore writes three rows carrying the same
    // building data.
    SQLiteStatement stmt = database.compileStatement("INSERT OR REPLACE INTO accesses VALUES (?,?,?,?,?,?,?,?,?,?,?,?);");
    // All rows are committed together; if a bind or execute throws, none is.
    database.beginTransaction();
    try {
    for(Building building : buildings) {
      // Each building's updatedAt goes to Util under the building-sync key before its accesses are
      // written.
      Util.trySaveLastUpdate(building.getUpdatedAt(), "TAG_LAST_BUILDING_SYNC");
      for(Access access : building.getAccesses())
        {
          // The statement is reused without clearBindings. That works because all 12 slots are
          // rebound on every pass, so no value carries over from the previous access.
          stmt.bindString(1, access.getId());
          stmt.bindString(2, access.getCode());
          stmt.bindString(3, access.getName());
          stmt.bindString(4, access.getMac());
          stmt.bindString(5, access.getType());
          stmt.bindString(6, access.getMacType());
          stmt.bindString(7, building.getId());
          stmt.bindString(8, building.getCode());
          stmt.bindString(9, building.getName());
          stmt.bindString(10, building.getAddress());
          stmt.bindString(11, building.getStatus());
          // The building's ISO updatedAt is converted by Util to a UTC date-time string, the same
          // converter TicketModel uses for ticket times.
          stmt.bindString(12, Util.ISODate2DateTime(building.getUpdatedAt(), "UTC", null));
          stmt.execute();
        }
    }
    database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /*
   * @Params:
   * pagoDirectoBDHelper, Database Helper instance
   * buildingMAC, Mac Address of (arduino) to obtain information of the building where is located
   *
   *
   * @Return
   * JSonObject has information of Building
   */
  public static JSONObject getBuildingInfo(PagoDirectoBDHelper pagoDirectoBDHelper, String buildingMAC) throws JSONException {
    SQLiteDatabase db = pagoDirectoBDHelper.getReadableDatabase();
    JSONArray array = new JSONArray();
    // The reads below use table positions: 1 is the access code, 7 the building code, 8 the
    // building name and 9 the building address.
    Cursor c = db.rawQuery("SELECT * FROM accesses WHERE mac=?", new String[]{buildingMAC});
    if (c.moveToFirst()) {
      do {
        JSONObject item = new JSONObject();
        item.put("code", c.getString(1));
        item.put("building_code", c.getString(7));
        item.put("building_name", c.getString(8));
        item.put("building_address", c.getString(9));
        array.put(item);
      } while (c.moveToNext());
    }
    c.close();
    // Only the first matching row is returned; when several accesses share a MAC, SQLite's row
    // order decides which one. When no row matches, the result is null.
    if(array.length()>0 && array.get(0) != null) return (JSONObject)array.get(0);
    else return null;
  }

  public static ArrayList<String> getAccessAddresses(PagoDirectoBDHelper dbHelper, String type, String macType){
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    ArrayList<String> macs = new ArrayList<String>();
    // Both filters must match exactly. When nothing matches, the result is an empty list, not
    // null.
    Cursor c = db.rawQuery("SELECT mac FROM accesses WHERE type=? and mac_type=?", new String[]{type, macType});
    if (c.moveToFirst()) {
      do {
        macs.add(c.getString(0));
      } while (c.moveToNext());
    }
    c.close();
    return macs;
  }

  /*
   * @Params:
   * pagoDirectoBDHelper, Database Helper instance
   * buildingMAC, Mac Address of (arduino) to obtain information of the building where is located
   *
   *
   * @Return
   * True if is custom entry
   */
  public static boolean isCustomEntry(PagoDirectoBDHelper pagoDirectoBDHelper, String buildingMAC){
    SQLiteDatabase db = pagoDirectoBDHelper.getReadableDatabase();
    Cursor c = db.rawQuery("SELECT * FROM accesses WHERE mac=?", new String[]{buildingMAC});
    // Any row with this MAC counts, so the result is true whenever the MAC is stored, whatever its
    // type or MAC type.
    if(c.getCount()>0){
      c.close();
      return true;
    }
    c.close();
    return false;
  }

  /*
   * @Params:
   * pagoDirectoBDHelper, Database Helper instance
   * buildingMAC, Mac Address of (arduino) to obtain information of the building where is located
   *
   *
   * @Return
   * Entry with data relative to arduino MAC
   */
  public static Access get(PagoDirectoBDHelper pagoDirectoBDHelper, String buildingMAC){
    SQLiteDatabase db = pagoDirectoBDHelper.getReadableDatabase();
    ArrayList<Access> entryList = new ArrayList<Access>();
    // In SQLite, == is the same equality test as =, so this selects the same rows as the mac=?
    // queries above.
    Cursor c = db.rawQuery("SELECT * FROM accesses WHERE mac==?", new String[]{buildingMAC});
    if (c.moveToFirst()) {
      do {
        Access entry = getEntryFromCursor(c);
        entryList.add(entry);
      } while (c.moveToNext());
    }
    c.close();
    // As with getBuildingInfo, the first row wins, and null means the MAC is not stored.
    if(entryList.size()>0 && entryList.get(0) != null) return entryList.get(0);
    else return null;
  }


  //HELPERS
  private static Access getEntryFromCursor(Cursor c){
    // Only columns 0-6 are read. The building code, name, address, status and update time in
    // columns 7-11 are not copied into the Access.
    return new Access()
      .withId(c.getString(0))
      .withCode(c.getString(1))
      .withName(c.getString(2))
      .withMac(c.getString(3))
      .withType(c.getString(4))
      .withMacType(c.getString(5))
      .withBuildingId(c.getString(6));
  }

}
