// Stand-in for the app's REST API and socket.io server, which can't be had here: the small world
// the stand-in starts with (buildings with their barriers and beacon, commerces, products and the
// pending orders every signed-up user gets). Users, tickets, favourites and codes come only from
// requests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Seed {

    /** Barrier MACs as ParkingPresenter's mock mode names them, so mock runs find them. */
    static final String MAC_ENTRY = "00:15:87:20:F3:E3";
    static final String MAC_EXIT = "00:15:87:20:B1:BA";
    /**
     * Id of the entry beacon in BeaconUtil.getIdFromUnknownBeacon's form: an Eddystone-UID beacon
     * with namespace 2f234454cf6d4a0fadf2 and instance 000000000001. Commerce beacons share the
     * namespace (instances 0101..0103).
     */
    static final String BEACON_ENTRY = "2f234454-cf6d-4a0f-adf2-000000000001";

    private Seed() {
    }

    /** Buildings, each with its accesses; "updated_at" is the given start time. */
    static JsonArray buildings(String now) {
        JsonArray list = new JsonArray();
        list.add(building("b1", "CCA", "Centro Comercial Altamira", "Av. San Juan Bosco, Altamira, Caracas",
                10.4985, -66.8482, now,
                access("a1", "CCA-E1", "Entrada principal", MAC_ENTRY, "entry", "arduin"),
                access("a2", "CCA-S1", "Salida principal", MAC_EXIT, "exit", "arduin"),
                access("a3", "CCA-E2", "Entrada sótano (beacon)", BEACON_ENTRY, "entry", "beacon")));
        list.add(building("b2", "TSC", "Torre Sur Chacao", "Av. Francisco de Miranda, Chacao, Caracas",
                10.4962, -66.8535, now,
                access("a4", "TSC-E1", "Entrada Miranda", "00:15:87:20:A4:10", "entry", "arduin"),
                access("a5", "TSC-S1", "Salida Miranda", "00:15:87:20:A4:11", "exit", "arduin")));
        return list;
    }

    /** Commerces: "building" is the code of the building they are in ("" = on the street). */
    static JsonArray commerces(String now) {
        JsonArray list = new JsonArray();
        list.add(commerce("c1", "Café del Parque", "Café, pastelería y desayunos", "CCA", true,
                10.4986, -66.8481, "2f234454-cf6d-4a0f-adf2-000000000101", now));
        list.add(commerce("c2", "Farmacia Altamira", "Medicinas y cuidado personal", "CCA", true,
                10.4984, -66.8483, "2f234454-cf6d-4a0f-adf2-000000000102", now));
        list.add(commerce("c3", "Librería Central", "Libros, revistas y papelería", "TSC", false,
                10.4963, -66.8536, "2f234454-cf6d-4a0f-adf2-000000000103", now));
        list.add(commerce("c4", "Panadería La Esquina", "Pan recién horneado", "", false,
                10.5011, -66.8470, null, now));
        return list;
    }

    /** Products of the created commerces. */
    static JsonArray products(String now) {
        JsonArray list = new JsonArray();
        list.add(product("p1", "c1", "Café con leche", "Taza grande", 2.50, 4.5, now));
        list.add(product("p2", "c1", "Cachito de jamón", "Recién horneado", 3.00, 4.8, now));
        list.add(product("p3", "c1", "Torta de chocolate", "Porción", 4.25, 4.2, now));
        list.add(product("p4", "c2", "Acetaminofén 500 mg", "Caja de 10 tabletas", 4.75, 4.0, now));
        list.add(product("p5", "c2", "Vitamina C", "Frasco de 30 tabletas", 8.20, 4.6, now));
        return list;
    }

    /** Pending orders every user gets when signing up: {commerce, products by id and quantity}. */
    static JsonArray orders() {
        JsonArray list = new JsonArray();
        list.add(order("c1", "p1", 2, "p2", 1));
        list.add(order("c2", "p4", 1, "p5", 1));
        list.add(order("c1", "p3", 1));
        return list;
    }

    private static JsonObject building(String id, String code, String name, String address,
                                       double lat, double lng, String now, JsonObject... accesses) {
        JsonObject b = new JsonObject();
        b.addProperty("_id", id);
        b.addProperty("code", code);
        b.addProperty("name", name);
        b.addProperty("address", address);
        b.addProperty("status", "active");
        b.addProperty("lat", lat);
        b.addProperty("lng", lng);
        b.addProperty("created_at", now);
        b.addProperty("updated_at", now);
        JsonArray list = new JsonArray();
        for (JsonObject a : accesses) {
            a.addProperty("building", id);
            list.add(a);
        }
        b.add("accesses", list);
        return b;
    }

    private static JsonObject access(String id, String code, String name, String mac, String type, String macType) {
        JsonObject a = new JsonObject();
        a.addProperty("_id", id);
        a.addProperty("code", code);
        a.addProperty("name", name);
        a.addProperty("mac", mac);
        a.addProperty("type", type);
        a.addProperty("mac_type", macType);
        return a;
    }

    private static JsonObject commerce(String id, String name, String description, String building, boolean created,
                                       double lat, double lng, String beacon, String now) {
        JsonObject c = new JsonObject();
        c.addProperty("_id", id);
        JsonObject properties = new JsonObject();
        properties.addProperty("name", name);
        properties.addProperty("short_description", description);
        properties.addProperty("url_address", "");
        c.add("properties", properties);
        c.addProperty("building", building);
        c.addProperty("created", created);
        c.addProperty("lat", lat);
        c.addProperty("lng", lng);
        JsonArray beacons = new JsonArray();
        if (beacon != null) {
            JsonObject b = new JsonObject();
            b.addProperty("uuid", beacon);
            beacons.add(b);
        }
        c.add("beacons", beacons);
        c.addProperty("updated_at", now);
        return c;
    }

    private static JsonObject product(String id, String commerce, String name, String description,
                                      double price, double rating, String now) {
        JsonObject p = new JsonObject();
        p.addProperty("_id", id);
        p.addProperty("commerce", commerce);
        p.addProperty("name", name);
        p.addProperty("description", description);
        p.addProperty("price", price);
        p.addProperty("rating", rating);
        p.addProperty("photo_url", "");
        p.addProperty("status", "active");
        p.addProperty("__v", 0);
        p.addProperty("created_at", now);
        p.addProperty("updated_at", now);
        return p;
    }

    private static JsonObject order(String commerce, Object... productsAndQuantities) {
        JsonObject o = new JsonObject();
        o.addProperty("commerce", commerce);
        JsonArray lines = new JsonArray();
        for (int i = 0; i < productsAndQuantities.length; i += 2) {
            JsonObject line = new JsonObject();
            line.addProperty("product", (String) productsAndQuantities[i]);
            line.addProperty("qty", (Integer) productsAndQuantities[i + 1]);
            lines.add(line);
        }
        o.add("lines", lines);
        return o;
    }
}
