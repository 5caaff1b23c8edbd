/*
 * Column-name constants and SQL for a SQLite table of access records, each keyed by a text server
 * id and carrying its own code, name, MAC and type. Each row also stores a copy of the fields of
 * its building. CREATE_STATEMENT and DROP_STATEMENT are built only from these constants, so
 * renaming a key changes the table layout.
 */
package com.gardalin.pagodirecto.bd.schemas;

public class AccessSchema {
    public static final String TABLE_NAME = "accesses";
    public static final String KEY_SERVER_ID = "_id", KEY_CODE = "code", KEY_NAME = "name",
            KEY_MAC = "mac", KEY_TYPE = "type", KEY_MAC_TYPE = "mac_type", KEY_BUILDING = "building";
    /**
     * The text _id is the primary key, so a second insert with the same server id conflicts with
     * the first row. mac_type falls back to a fixed default when an insert leaves it out. The
     * building fields become prefixed columns in the same table, not a separate table.
     */
    public static final String CREATE_STATEMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " (" + KEY_SERVER_ID + " TEXT PRIMARY KEY," +
                   KEY_CODE + " TEXT," +
                   KEY_NAME + " TEXT," +
                   KEY_MAC + " TEXT," +
                   KEY_TYPE + " TEXT," +
                   KEY_MAC_TYPE + " TEXT DEFAULT 'arduin'," +
                   Building.KEY_SERVER_ID + " TEXT," +
                   Building.KEY_CODE + " TEXT," +
                   Building.KEY_NAME + " TEXT," +
                   Building.KEY_ADDRESS + " TEXT," +
                   Building.KEY_STATUS + " TEXT," +
                   Building.KEY_UPDATED_AT + " DATE" +
                    ")";
    public static final String DROP_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Keys prefixed with "building_" so they cannot clash with the access row's own code, name and
     * status columns when both sit in one table.
     */
    public static class Building {
        public static final String KEY_SERVER_ID = "building_id", KEY_CODE = "building_code", KEY_NAME = "building_name",
                KEY_ADDRESS = "building_address", KEY_STATUS = "building_status", KEY_UPDATED_AT = "building_updated_at";
    }
}
