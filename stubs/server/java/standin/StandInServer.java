// Stand-in for the app's REST API and socket.io server, which can't be had here: one small program
// that plays both on 127.0.0.1, with its data in memory (the start world is in Seed) and every
// answer computed from the requests it got. It also offers the parking cashier's action
// (POST /stub/cashier/pay?ticket_number=N, or payTicket), which pays a ticket and tells its owner's
// socket connections "mark as paid".
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    /** Header with the session token: "Authorization: Bearer <token>", as PagoDirectoRetrofitClient sends it. */
    static final String TOKEN_HEADER = "Authorization";
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final Pattern USER_AGENT = Pattern.compile("pd-android/([0-9][0-9A-Za-z.\\-]*)");
    private static final double NEARBY_KM = 10;

    /** An answer with an HTTP error status and the body {"error": {"id", "description"}}. */
    public static class ApiError extends RuntimeException {
        final int status;
        final String id;

        ApiError(int status, String id, String description) {
            super(description);
            this.status = status;
            this.id = id;
        }

        JsonObject body() {
            JsonObject error = new JsonObject();
            error.addProperty("id", id);
            error.addProperty("description", getMessage());
            JsonObject body = new JsonObject();
            body.add("error", error);
            return body;
        }
    }

    private static class User {
        String id, username, email, password, role, docType, docId;
        final Set<String> favorites = new LinkedHashSet<>();
        final List<JsonObject> orders = new ArrayList<>();
    }

    private static class Ticket {
        User owner;
        JsonObject json;
    }

    private final SecureRandom random = new SecureRandom();
    private final JsonArray buildings, commerces, products;
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final List<Ticket> tickets = new ArrayList<>();
    private final Map<String, String> recoveryCodes = new HashMap<>();
    private final Map<String, Set<SocketIOClient>> connections = new ConcurrentHashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private int lastTicketNumber;
    private volatile String minVersion = System.getProperty("standin.min.version", "1.0.0");

    private HttpServer http;
    private ExecutorService executor;
    private SocketIOServer socket;
    private int socketPort;

    private StandInServer() {
        String now = now();
        buildings = Seed.buildings(now);
        commerces = Seed.commerces(now);
        products = Seed.products(now);
    }

    /** Starts both servers on 127.0.0.1; a port of 0 takes a free one. */
    public static StandInServer start(int restPort, int socketPort) throws IOException {
        StandInServer server = new StandInServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), restPort), 0);
        server.http.createContext("/", server::handle);
        server.executor = Executors.newCachedThreadPool();
        server.http.setExecutor(server.executor);
        server.http.start();
        server.startSocket(socketPort != 0 ? socketPort : freePort());
        return server;
    }

    public static void main(String[] args) throws IOException {
        int restPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : 8081;
        StandInServer server = start(restPort, socketPort);
        System.out.println("REST API:  " + server.apiUrl());
        System.out.println("socket.io: " + server.socketUrl());
        System.out.println("cashier:   curl -X POST '" + server.apiUrl() + "/stub/cashier/pay?ticket_number=N'");
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String socketUrl() {
        return "http://127.0.0.1:" + socketPort;
    }

    /** Oldest app version ("pd-android/<version>") still served. */
    public void setMinVersion(String version) {
        minVersion = version;
    }

    /** The code the last forgot-password request mailed to this address (null when none). */
    public synchronized String recoveryCode(String email) {
        return email == null ? null : recoveryCodes.get(email.toLowerCase());
    }

    /** The cashier's action: the ticket becomes "paid" and its owner's connections hear of it. */
    public JsonObject payTicket(String ticketNumber) {
        Ticket ticket;
        synchronized (this) {
            ticket = tickets.stream()
                    .filter(t -> t.json.get("ticket_number").getAsString().equals(ticketNumber))
                    .findFirst()
                    .orElseThrow(() -> new ApiError(404, "TICKET_NOT_FOUND", "No existe el ticket " + ticketNumber));
            String status = ticket.json.get("status").getAsString();
            if (!status.equals("ready")) {
                throw new ApiError(409, "TICKET_NOT_PAYABLE", "El ticket " + ticketNumber + " está " + status);
            }
            ticket.json.addProperty("status", "paid");
            ticket.json.addProperty("updated_at", now());
        }
        Map<String, Object> event = new HashMap<>();
        event.put("ticket_number", ticketNumber);
        for (SocketIOClient client : connections.getOrDefault(ticket.owner.id, Collections.emptySet())) {
            client.sendEvent("mark as paid", event);
        }
        System.out.println("cashier: ticket " + ticketNumber + " paid");
        return ticket.json.deepCopy();
    }

    /** The shops' cashier: every pending order of this user is paid and leaves the user's list. */
    public synchronized void payOrders(String username) {
        findUser("username", username).orders.clear();
    }

    public void stop() {
        if (socket != null) socket.stop();
        if (http != null) http.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    /*        SOCKET        */

    private void startSocket(int port) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        socket = new SocketIOServer(config);
        socket.addEventListener("join", Map.class, (client, data, ack) -> {
            Object token = data == null ? null : data.get("token");
            User user;
            synchronized (this) {
                user = token == null ? null : sessions.get(token.toString());
            }
            if (user == null) {
                System.out.println("socket: join refused, unknown token");
                return;
            }
            connections.computeIfAbsent(user.id, id -> ConcurrentHashMap.newKeySet()).add(client);
            Map<String, Object> answer = new HashMap<>();
            answer.put("user", user.id);
            answer.put("username", user.username);
            answer.put("connections", connections.get(user.id).size());
            client.sendEvent("join", answer);
            System.out.println("socket: " + user.username + " joined");
        });
        socket.addDisconnectListener(client -> connections.values().forEach(set -> set.remove(client)));
        socket.startAsync().syncUninterruptibly();
        socketPort = port;
    }

    private static int freePort() throws IOException {
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return probe.getLocalPort();
        }
    }

    /*        HTTP        */

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
        try {
            checkVersion(exchange.getRequestHeaders().getFirst("User-Agent"));
            Map<String, String> params = params(exchange);
            if ((method + " " + path).equals("POST /stub/cashier/pay")) {
                answer = payTicket(required(params, "ticket_number"));
            } else {
                synchronized (this) {
                    User user = path.startsWith("/v1/customer/") ? authenticate(exchange) : null;
                    answer = route(method + " " + path, params, user);
                }
            }
        } catch (ApiError e) {
            status = e.status;
            answer = e.body();
        } catch (RuntimeException e) {
            status = 500;
            answer = new ApiError(500, "SERVER_ERROR", String.valueOf(e)).body();
        }
        System.out.println(method + " " + exchange.getRequestURI() + " -> " + status);
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(String route, Map<String, String> p, User user) {
        switch (route) {
            case "POST /v1/signup": return signup(p);
            case "GET /v1/check-existance": return checkExistence(p);
            case "POST /v1/signin": return signin(p);
            case "POST /v1/forgot-password": return forgotPassword(p);
            case "GET /v1/verify-code": return message(checkCode(p).email + ": el código es válido");
            case "PATCH /v1/reset-password": return resetPassword(p);
            case "GET /v1/customer/buildings": return list("buildings", since(buildings, p.get("updated_at")));
            case "POST /v1/customer/buildings/tickets": return addTicket(p, user);
            case "GET /v1/customer/buildings/tickets": return tickets(p, user);
            case "PATCH /v1/customer/buildings/tickets/closed": return closeTicket(p, user);
            case "GET /v1/customer/commerces/nearby": return nearby(p, user);
            case "GET /v1/customer/commerces/nearby/buildings": return parking(p, user);
            case "GET /v1/customer/commerces": return commerces(p, user, c -> true, Double.MAX_VALUE);
            case "GET /v1/customer/commerces/favorites": return commerces(p, user, c -> user.favorites.contains(id(c)), Double.MAX_VALUE);
            case "PATCH /v1/customer/commerces/favorites": return favorite(p, user, true);
            case "DELETE /v1/customer/commerces/favorites": return favorite(p, user, false);
            case "GET /v1/customer/products": return products(p);
            case "GET /v1/customer/orders": return list("orders", copies(user.orders));
            default: throw new ApiError(404, "NOT_FOUND", "No existe la ruta " + route);
        }
    }

    /*        ACCOUNT        */

    private JsonElement signup(Map<String, String> p) {
        String username = required(p, "username"), email = required(p, "email"), password = required(p, "password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "INVALID_EMAIL", "El correo no es válido");
        if (findUser("username", username) != null) throw new ApiError(409, "USERNAME_TAKEN", "El usuario " + username + " ya existe");
        if (findUser("email", email) != null) throw new ApiError(409, "EMAIL_TAKEN", "El correo " + email + " ya está registrado");
        User user = new User();
        user.id = nextId("u");
        user.username = username;
        user.email = email;
        user.password = password;
        user.role = p.getOrDefault("role", "customer");
        user.docType = p.get("doc_type");
        user.docId = p.get("doc_id");
        for (JsonElement template : Seed.orders()) user.orders.add(order(template.getAsJsonObject()));
        users.add(user);
        return session(user);
    }

    private JsonElement checkExistence(Map<String, String> p) {
        String field = p.containsKey("username") ? "username" : p.containsKey("email") ? "email" : null;
        if (field == null) throw new ApiError(400, "MISSING_FIELDS", "Indique username o email");
        JsonObject answer = new JsonObject();
        answer.addProperty("exists", findUser(field, p.get(field)) != null);
        return answer;
    }

    private JsonElement signin(Map<String, String> p) {
        String login = required(p, "login"), password = required(p, "password");
        User user = findUser(login.contains("@") ? "email" : "username", login);
        if (user == null || !user.password.equals(password)) {
            throw new ApiError(401, "INVALID_LOGIN", "Usuario o contraseña incorrectos");
        }
        return session(user);
    }

    private JsonElement forgotPassword(Map<String, String> p) {
        User user = findUser("email", required(p, "email"));
        if (user == null) throw new ApiError(404, "USER_NOT_FOUND", "No hay ninguna cuenta con ese correo");
        String code = String.format("%06d", random.nextInt(1_000_000));
        recoveryCodes.put(user.email.toLowerCase(), code);
        System.out.println("mail to " + user.email + ": code " + code);
        return message("Hemos enviado un código de recuperación a " + user.email);
    }

    private User checkCode(Map<String, String> p) {
        String email = required(p, "email"), code = required(p, "code");
        User user = findUser("email", email);
        if (user == null || !code.equals(recoveryCodes.get(email.toLowerCase()))) {
            throw new ApiError(400, "INVALID_CODE", "El código no es válido");
        }
        return user;
    }

    private JsonElement resetPassword(Map<String, String> p) {
        User user = checkCode(p);
        String password = required(p, "password");
        if (!password.equals(p.get("confirm"))) throw new ApiError(400, "PASSWORD_MISMATCH", "Las contraseñas no coinciden");
        user.password = password;
        recoveryCodes.remove(user.email.toLowerCase());
        return message("Su contraseña ha sido cambiada");
    }

    private JsonObject session(User user) {
        String token = String.format("%032x", new java.math.BigInteger(128, random));
        sessions.put(token, user);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        answer.add("user", userJson(user));
        return answer;
    }

    private JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("_id", user.id);
        json.addProperty("username", user.username);
        json.addProperty("email", user.email);
        json.addProperty("role", user.role);
        return json;
    }

    private User findUser(String field, String value) {
        for (User user : users) {
            String own = field.equals("email") ? user.email : user.username;
            if (own.equalsIgnoreCase(value)) return user;
        }
        return null;
    }

    /*        TICKETS        */

    private JsonElement addTicket(Map<String, String> p, User user) {
        JsonObject building = building(required(p, "building_code"));
        JsonObject entry = access(building, required(p, "building_entry"), "entry");
        String enterAt = ISO.format(parseDate(required(p, "enter_at")));
        for (Ticket t : tickets) {
            // The app pushes a "sending" ticket again when it missed the answer: same ticket back.
            if (t.owner == user && t.json.get("enter_at").getAsString().equals(enterAt)) return t.json;
        }
        Ticket ticket = new Ticket();
        ticket.owner = user;
        ticket.json = new JsonObject();
        ticket.json.addProperty("_id", nextId("t"));
        ticket.json.addProperty("ticket_number", String.valueOf(++lastTicketNumber));
        ticket.json.addProperty("status", "ready");
        ticket.json.addProperty("type", "regular");
        ticket.json.addProperty("enter_at", enterAt);
        ticket.json.addProperty("building_entry", entry.get("code").getAsString());
        ticket.json.addProperty("building_exit", "");
        JsonObject b = new JsonObject();
        for (String key : new String[]{"_id", "code", "name", "address"}) b.add(key, building.get(key));
        ticket.json.add("building", b);
        ticket.json.addProperty("user", user.id);
        ticket.json.addProperty("created_at", now());
        ticket.json.addProperty("updated_at", now());
        tickets.add(ticket);
        return ticket.json;
    }

    private JsonElement tickets(Map<String, String> p, User user) {
        if (p.containsKey("id")) return ticket(p.get("id"), user).json;
        JsonArray own = new JsonArray();
        for (Ticket t : tickets) if (t.owner == user) own.add(t.json);
        return list("tickets", since(own, p.get("updated_at")));
    }

    private JsonElement closeTicket(Map<String, String> p, User user) {
        Ticket ticket = ticket(required(p, "id"), user);
        JsonObject building = building(required(p, "building_code"));
        if (!ticket.json.getAsJsonObject("building").get("code").equals(building.get("code"))) {
            throw new ApiError(400, "WRONG_BUILDING", "El ticket no es de este estacionamiento");
        }
        JsonObject exit = access(building, required(p, "building_exit"), "exit");
        String status = ticket.json.get("status").getAsString();
        if (status.equals("ready")) throw new ApiError(409, "TICKET_NOT_PAID", "El ticket no ha sido pagado");
        if (status.equals("paid")) {
            ticket.json.addProperty("status", "closed");
            ticket.json.addProperty("exit_at", ISO.format(parseDate(required(p, "exit_at"))));
            ticket.json.addProperty("building_exit", exit.get("code").getAsString());
            ticket.json.addProperty("updated_at", now());
        }
        return ticket.json;
    }

    private Ticket ticket(String id, User user) {
        for (Ticket t : tickets) if (t.owner == user && id(t.json).equals(id)) return t;
        throw new ApiError(404, "TICKET_NOT_FOUND", "No existe el ticket " + id);
    }

    private JsonObject building(String code) {
        for (JsonElement b : buildings) {
            if (b.getAsJsonObject().get("code").getAsString().equals(code)) return b.getAsJsonObject();
        }
        throw new ApiError(404, "BUILDING_NOT_FOUND", "No existe el estacionamiento " + code);
    }

    private JsonObject access(JsonObject building, String code, String type) {
        for (JsonElement a : building.getAsJsonArray("accesses")) {
            JsonObject access = a.getAsJsonObject();
            if (access.get("code").getAsString().equals(code) && access.get("type").getAsString().equals(type)) return access;
        }
        throw new ApiError(400, "ACCESS_NOT_FOUND", "El acceso " + code + " no es una " + (type.equals("entry") ? "entrada" : "salida"));
    }

    /*        COMMERCES, PRODUCTS, ORDERS        */

    private JsonElement nearby(Map<String, String> p, User user) {
        if (location(p.get("location")) == null) throw new ApiError(400, "INVALID_LOCATION", "La ubicación no es válida");
        return commerces(p, user, c -> true, NEARBY_KM);
    }

    /** The shops of the building nearest to the location; of every building when there is none. */
    private JsonElement parking(Map<String, String> p, User user) {
        double[] here = location(p.get("location"));
        String nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : here == null ? new JsonArray() : buildings) {
            JsonObject b = e.getAsJsonObject();
            double km = km(here, b.get("lat").getAsDouble(), b.get("lng").getAsDouble());
            if (km < best) {
                best = km;
                nearest = b.get("code").getAsString();
            }
        }
        String code = nearest;
        return commerces(p, user, c -> code == null ? !c.get("building").getAsString().isEmpty()
                : c.get("building").getAsString().equals(code), Double.MAX_VALUE);
    }

    private JsonElement commerces(Map<String, String> p, User user, java.util.function.Predicate<JsonObject> filter,
                                  double radiusKm) {
        double[] here = location(p.get("location"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : commerces) {
            JsonObject c = e.getAsJsonObject();
            if (!filter.test(c)) continue;
            c = c.deepCopy();
            c.addProperty("favorite", user.favorites.contains(id(c)));
            if (here != null) {
                double km = km(here, c.get("lat").getAsDouble(), c.get("lng").getAsDouble());
                c.addProperty("km", km);
                c.addProperty("distance", km < 1 ? Math.round(km * 1000) + " m" : String.format(java.util.Locale.ROOT, "%.1f km", km));
            }
            found.add(c);
        }
        if (here != null) {
            found.sort((a, b) -> Double.compare(a.get("km").getAsDouble(), b.get("km").getAsDouble()));
            found.removeIf(c -> c.get("km").getAsDouble() > radiusKm);
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : found) {
            c.remove("km");
            list.add(c);
        }
        return list("commerces", list);
    }

    private JsonElement favorite(Map<String, String> p, User user, boolean add) {
        JsonObject commerce = commerce(required(p, "commerce"));
        String name = commerce.getAsJsonObject("properties").get("name").getAsString();
        if (add ? user.favorites.add(id(commerce)) : user.favorites.remove(id(commerce))) {
            return message(name + (add ? " está ahora entre sus favoritos" : " ya no está entre sus favoritos"));
        }
        return message(name + (add ? " ya estaba entre sus favoritos" : " no estaba entre sus favoritos"));
    }

    private JsonElement products(Map<String, String> p) {
        String commerce = id(commerce(required(p, "commerce")));
        JsonArray list = new JsonArray();
        for (JsonElement e : products) {
            if (e.getAsJsonObject().get("commerce").getAsString().equals(commerce)) list.add(e);
        }
        return list("products", list);
    }

    private JsonObject commerce(String id) {
        for (JsonElement c : commerces) if (id(c.getAsJsonObject()).equals(id)) return c.getAsJsonObject();
        throw new ApiError(404, "COMMERCE_NOT_FOUND", "No existe el comercio " + id);
    }

    /** A pending order built from Seed's {commerce, lines}: items with name and price, and total. */
    private JsonObject order(JsonObject template) {
        JsonObject order = new JsonObject();
        order.addProperty("_id", nextId("o"));
        order.add("commerce", commerce(template.get("commerce").getAsString()).deepCopy());
        order.addProperty("status", "pending");
        JsonArray items = new JsonArray();
        long cents = 0;
        for (JsonElement e : template.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject product = null;
            for (JsonElement pr : products) if (id(pr.getAsJsonObject()).equals(line.get("product").getAsString())) product = pr.getAsJsonObject();
            int qty = line.get("qty").getAsInt();
            long lineCents = Math.round(product.get("price").getAsDouble() * 100) * qty;
            cents += lineCents;
            JsonObject item = new JsonObject();
            item.addProperty("name", product.get("name").getAsString() + (qty > 1 ? " x" + qty : ""));
            item.addProperty("price", lineCents / 100.0);
            items.add(item);
        }
        order.add("items", items);
        order.addProperty("total", cents / 100.0);
        order.addProperty("created_at", now());
        return order;
    }

    /*        HELPERS        */

    private User authenticate(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst(TOKEN_HEADER);
        if (token != null && token.startsWith("Bearer ")) token = token.substring(7);
        User user = token == null ? null : sessions.get(token.trim());
        if (user == null) throw new ApiError(401, "INVALID_TOKEN", "Su sesión no es válida, inicie sesión de nuevo");
        return user;
    }

    private void checkVersion(String userAgent) {
        Matcher m = userAgent == null ? null : USER_AGENT.matcher(userAgent);
        if (m != null && m.find() && compareVersions(m.group(1), minVersion) < 0) {
            throw new ApiError(426, "UNSUPPORTED_VERSION", "Esta versión de la aplicación ya no es compatible, actualícela");
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("[.\\-]"), y = b.split("[.\\-]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Query parameters and the JSON body's fields, in one map. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        String body = read(exchange.getRequestBody()).trim();
        if (body.startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) params.put(e.getKey(), e.getValue().getAsString());
                }
            } catch (RuntimeException e) {
                throw new ApiError(400, "INVALID_BODY", "El cuerpo de la petición no es JSON válido");
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String required(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null || value.trim().isEmpty()) throw new ApiError(400, "MISSING_FIELDS", "Falta el campo " + key);
        return value.trim();
    }

    /** The items changed after "since" (all when since is absent). */
    private static JsonArray since(JsonArray items, String since) {
        if (since == null || since.isEmpty()) return items;
        Instant from = parseDate(since);
        JsonArray changed = new JsonArray();
        for (JsonElement e : items) {
            if (parseDate(e.getAsJsonObject().get("updated_at").getAsString()).isAfter(from)) changed.add(e);
        }
        return changed;
    }

    /** ISO-8601 with or without zone ("...T10:00:00.000" is UTC, as the app sends enter_at). */
    static Instant parseDate(String s) {
        String text = s.trim().replace(' ', '+');
        try {
            return OffsetDateTime.parse(text).toInstant();
        } catch (RuntimeException e) {
            try {
                return LocalDateTime.parse(text).toInstant(ZoneOffset.UTC);
            } catch (RuntimeException e2) {
                throw new ApiError(400, "INVALID_DATE", "La fecha " + s + " no es válida");
            }
        }
    }

    private static double[] location(String text) {
        if (text == null) return null;
        String[] parts = text.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double km(double[] here, double lat, double lng) {
        double dLat = Math.toRadians(lat - here[0]), dLng = Math.toRadians(lng - here[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(here[0])) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    private static String id(JsonObject o) {
        return o.get("_id").getAsString();
    }

    private String nextId(String prefix) {
        return prefix + lastIds.merge(prefix, 1, Integer::sum);
    }

    private static String now() {
        return ISO.format(Instant.now());
    }

    private static JsonObject list(String key, JsonArray items) {
        JsonObject answer = new JsonObject();
        answer.add(key, items);
        return answer;
    }

    private static JsonArray copies(List<JsonObject> items) {
        JsonArray list = new JsonArray();
        for (JsonObject o : items) list.add(o.deepCopy());
        return list;
    }

    private static JsonObject message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", text);
        return answer;
    }
}
