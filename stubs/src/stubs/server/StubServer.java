/*
 * Stand-in for the app's backend REST API (and the bank's sign-in service) for local runs and
 * tests: an in-memory server on 127.0.0.1 answering the endpoints the app's Retrofit interfaces
 * declare. Point the app's backend-address setting at baseUrl().
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server: HTTP plumbing, the routes and the small Java API that tests use. Every request is
 * handled under one lock, so the in-memory state needs no further synchronisation.
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final int requestedPort;
    private final List<Route> routes = new ArrayList<>();
    final Ledger ledger = new Ledger(this);
    final SignIn signIn = new SignIn(this);
    private HttpServer http;
    private ExecutorService executor;
    private boolean maintenance;

    public StubServer() {
        this(0);
    }

    /** @param port the port to listen on; 0 picks a free one */
    public StubServer(int port) {
        requestedPort = port;
        signIn.routes(this);
        ledger.routes(this);
    }

    public synchronized StubServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        http.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Root of every path, with a trailing slash, as the app's base URL wants it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS verification code sent to the number, or null (stand-in for SMS delivery). */
    public synchronized String lastSmsCode(String phoneNumber) {
        return ledger.lastSmsCode(phoneNumber);
    }

    /**
     * Seeds a bank customer who has accepted the terms, owns an account with the given IBAN and
     * balance, and (when phoneNumber is not null) is enrolled with that number and account.
     */
    public synchronized void addCustomer(String userId, String phoneNumber, String iban, BigDecimal balance) {
        ledger.seed(userId, phoneNumber, iban, balance);
    }

    /** Current balance of an account, or null when no such account exists. */
    public synchronized BigDecimal balance(String iban) {
        return ledger.balance(iban);
    }

    /** The news item's image from now on: served from the server's own address (its mediaUrl). */
    public synchronized void setNewsImage(byte[] image, String mimeType) {
        ledger.setNewsImage(image, mimeType);
    }

    /** While on, every API call answers 503 with the maintenance_break error. */
    public synchronized void setMaintenance(boolean on) {
        maintenance = on;
    }

    /** Lifetime of access tokens issued from now on. */
    public synchronized void setTokenLifetime(Duration lifetime) {
        signIn.tokenLifetime = lifetime;
    }

    /**
     * Serves the payment template with this id (GET p2p/payment-template/{id}) to signed-in callers:
     * a payment to the enrolled payee's number; message and reference may be null.
     */
    public synchronized void addPaymentTemplate(String id, String payeePhone, BigDecimal amount, String message, String reference) {
        ledger.addTemplate(id, payeePhone, amount, message, reference);
    }

    /**
     * Stands in for the third party that owns template ids the backend does not know: GET of the id
     * (relative to baseUrl()) answers 307 to a link carrying the template's fields in its query (as
     * addPaymentTemplate's); other ids answer 404.
     */
    public synchronized void addThirdPartyLink(String id, String payeePhone, BigDecimal amount, String message, String reference) {
        ledger.addThirdPartyLink(id, payeePhone, amount, message, reference);
    }

    /**
     * A payment between two enrolled customers, made as the app makes one with screen lock on (a
     * payment that needs signing throws the signing error). Returns its id.
     */
    public synchronized String pay(String payerPhone, String payeePhone, BigDecimal amount, String message) {
        return ledger.pay(payerPhone, payeePhone, amount, message);
    }

    /**
     * Attaches a file to the payment or request with this id (the app's or the transactionReference /
     * paymentRequestId issued): its transactions then carry mediaURL, mediaKey and mediaIV (and, for
     * an image, thumbnailURL), and the file is served under baseUrl(), AES/CBC encrypted, zero-padded
     * to the block size.
     */
    public synchronized void attach(String paymentId, byte[] data, String mimeType) {
        ledger.attach(paymentId, data, mimeType);
    }

    /** Marks the customer's terms as updated (UserProfile.termsUpdated) until the customer accepts them. */
    public synchronized void updateTerms(String userId) {
        ledger.customer(userId).termsUpdated = true;
    }

    /** The client build that configuration/android names as the minimum. */
    public synchronized void setClientMinimumVersion(int build) {
        ledger.clientMinimumVersion = build;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("[stub-server] listening on " + server.baseUrl());
    }

    // ---- routing ----

    interface Handler {
        Object handle(Call call);
    }

    /** A text/html answer; any other non-null handler result is sent as JSON, null as 204. */
    record Html(String text) {
    }

    /** A redirect (302 unless told) to the location. */
    record Redirect(String location, int status) {
        Redirect(String location) {
            this(location, 302);
        }
    }

    /** An answer of the given content type. */
    record Bytes(String type, byte[] data) {
    }

    private record Route(String method, Pattern pattern, boolean api, Handler handler) {
    }

    void on(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), true, handler));
    }

    /** A route of the sign-in pages, which the maintenance switch leaves alone. */
    void page(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), false, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object result;
        try {
            synchronized (this) {
                result = dispatch(exchange);
            }
        } catch (ApiError e) {
            status = e.status;
            result = e.body;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            result = ApiError.of(500, "internal_server_error").body;
        }
        try {
            if (result instanceof Redirect redirect) {
                exchange.getResponseHeaders().set("Location", redirect.location());
                exchange.sendResponseHeaders(redirect.status(), -1);
            } else if (result == null) {
                exchange.sendResponseHeaders(204, -1);
            } else {
                Bytes bytes = result instanceof Bytes b ? b
                        : result instanceof Html h ? new Bytes("text/html; charset=utf-8", h.text().getBytes(StandardCharsets.UTF_8))
                        : new Bytes("application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
                exchange.getResponseHeaders().set("Content-Type", bytes.type());
                exchange.sendResponseHeaders(status, bytes.data().length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes.data());
                }
            }
        } finally {
            exchange.close();
        }
    }

    private Object dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String method = exchange.getRequestMethod();
        boolean pathFound = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) {
                continue;
            }
            pathFound = true;
            if (!route.method.equals(method)) {
                continue;
            }
            if (route.api && maintenance) {
                throw ApiError.of(503, "maintenance_break");
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            return route.handler.handle(new Call(exchange, m, body));
        }
        throw ApiError.of(pathFound ? 405 : 404, pathFound ? "method_not_allowed" : "not_found");
    }

    /** One request: path parameters, query, headers and body fields (JSON or form). */
    static final class Call {
        final HttpExchange exchange;
        private final Matcher path;
        final Map<String, String> query;
        final String body;
        private JsonObject json;
        private Map<String, String> form;

        Call(HttpExchange exchange, Matcher path, String body) {
            this.exchange = exchange;
            this.path = path;
            this.body = body;
            this.query = decodeForm(exchange.getRequestURI().getRawQuery());
        }

        String param(int group) {
            return path.group(group);
        }

        String query(String name) {
            return query.get(name);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The body as a JSON object; an empty body reads as an empty object. */
        JsonObject json() {
            if (json == null) {
                try {
                    JsonElement e = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
                    json = e.getAsJsonObject();
                } catch (RuntimeException e) {
                    throw ApiError.of(400, "bad_request");
                }
            }
            return json;
        }

        /** A body field, read from JSON when the body is a JSON object, else from a form body. */
        String field(String name) {
            if (body.trim().startsWith("{")) {
                JsonElement e = json().get(name);
                return e == null || e.isJsonNull() ? null : e.getAsString();
            }
            if (form == null) {
                form = decodeForm(body);
            }
            return form.get(name);
        }

        String required(String name) {
            String value = field(name);
            if (value == null || value.isBlank()) {
                throw ApiError.of(400, "bad_request").with("message", "missing " + name);
            }
            return value;
        }
    }

    static Map<String, String> decodeForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /**
     * An error answer in the shape the app's ErrorResponseBody and ErrorResponse read:
     * statusCode, error, code and, for payments, signingOrderId or signingRedirectUrl.
     */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final Map<String, Object> body = new LinkedHashMap<>();

        private ApiError(int status, String error) {
            super(error);
            this.status = status;
            body.put("statusCode", status);
            body.put("error", error);
            body.put("code", error);
        }

        static ApiError of(int status, String error) {
            return new ApiError(status, error);
        }

        ApiError with(String key, Object value) {
            body.put(key, value);
            return this;
        }
    }
}
