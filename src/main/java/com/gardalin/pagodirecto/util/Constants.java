package com.gardalin.pagodirecto.util;

import java.util.UUID;

public class Constants {

    /**
     * BLE serial service of the barrier's module and the characteristic the open/acknowledge
     * messages are written to and notified on.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

    /**
     * Asset path of the app's text font.
     */
    public static final String FONT_LATOREGULAR_PATH = "fonts/Lato-Regular.ttf";

    /**
     * Keys of the server's answers.
     */
    public static class Params {
        /** The message of the forgot-password, verify-code and reset-password answers. */
        public static final String MESSAGE = "message";
    }
}
