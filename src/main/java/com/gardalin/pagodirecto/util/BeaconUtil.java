package com.gardalin.pagodirecto.util;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Identifier;

import java.util.List;
import java.util.Locale;

public class BeaconUtil {

    private static final int EDDYSTONE_SERVICE_UUID = 0xfeaa;
    private static final int EDDYSTONE_UID_TYPE_CODE = 0x00;

    /**
     * The id under which an access beacon (its mac) or a commerce beacon (its uuid) is stored: the
     * 16 bytes of the beacon written as a lowercase UUID. For an Eddystone-UID beacon they are the
     * 10-byte namespace followed by the 6-byte instance, e.g. namespace edd1ebeac04e5defa017 and
     * instance 0bdb87539b67 give "edd1ebea-c04e-5def-a017-0bdb87539b67"; for a beacon whose first
     * identifier has 16 bytes (iBeacon, AltBeacon) they are that identifier. Null when the beacon
     * has neither.
     */
    public static String getIdFromUnknownBeacon(Beacon beacon) {
        if (beacon == null) return null;
        List<Identifier> ids = beacon.getIdentifiers();
        if (ids == null || ids.isEmpty() || ids.get(0) == null) return null;
        byte[] bytes;
        if (beacon.getServiceUuid() == EDDYSTONE_SERVICE_UUID && beacon.getBeaconTypeCode() == EDDYSTONE_UID_TYPE_CODE) {
            if (ids.size() < 2 || ids.get(1) == null) return null;
            byte[] namespace = ids.get(0).toByteArray();
            byte[] instance = ids.get(1).toByteArray();
            if (namespace.length != 10 || instance.length != 6) return null;
            bytes = new byte[16];
            System.arraycopy(namespace, 0, bytes, 0, 10);
            System.arraycopy(instance, 0, bytes, 10, 6);
        } else {
            bytes = ids.get(0).toByteArray();
            if (bytes.length != 16) return null;
        }
        return toUuidString(bytes);
    }

    private static String toUuidString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format(Locale.US, "%02x", b & 0xff));
        return hex.substring(0, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16) + "-"
                + hex.substring(16, 20) + "-" + hex.substring(20, 32);
    }
}
