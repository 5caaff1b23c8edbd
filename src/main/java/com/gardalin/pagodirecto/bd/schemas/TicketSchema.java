/*
 * Column-name constants and SQL for a SQLite table of tickets, holding entry and exit times,
 * status and type, plus a copy of the building's code, name and address. The create and drop
 * statements are built only from these constants.
 */
package com.gardalin.pagodirecto.bd.schemas;

public class TicketSchema {
    public static final String TABLE_NAME = "tickets";
    public static final String KEY_SERVER_ID = "_id", KEY_USERNAME = "username", KEY_BUILDING = "building",
            KEY_TICKET_NUMBER = "ticket_number", KEY_BUILDING_ENTRY_CODE = "building_entry_code",
            KEY_BUILDING_EXIT_CODE = "building_exit_code", KEY_ENTER_AT = "enter_at", KEY_EXIT_AT = "exit_at",
            KEY_STATUS = "status", KEY_TYPE = "type";
    /**
     * enter_at is the primary key, not _id, so two tickets with the same entry time cannot both be
     * stored. A new row starts with status 'sending' and type 'regular' unless the insert sets
     * them.
     */
    public static final String CREATE_STATEMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " (" + KEY_USERNAME + " TEXT," +
            KEY_SERVER_ID + " TEXT," +
            KEY_TICKET_NUMBER + " TEXT," +
            KEY_ENTER_AT + " DATETIME PRIMARY KEY," +
            KEY_EXIT_AT + " DATETIME," +
            KEY_STATUS + " TEXT DEFAULT 'sending'," +
            KEY_TYPE + " TEXT DEFAULT 'regular'," +
            KEY_BUILDING_ENTRY_CODE + " TEXT," +
            KEY_BUILDING_EXIT_CODE + " TEXT," +
            Building.KEY_CODE + " TEXT," +
            Building.KEY_NAME + " TEXT," +
            Building.KEY_ADDRESS + " TEXT" +
            ")";
    public static final String DROP_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Package-private, so only this package can read these keys. The strings match the code, name
     * and address keys in AccessSchema.Building, but the two classes are separate.
     */
    static class Building {
        public static final String KEY_CODE = "building_code", KEY_NAME = "building_name",
                KEY_ADDRESS = "building_address";
    }
}
