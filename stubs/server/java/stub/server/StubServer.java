package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's own backend, which can't be had: an HTTP server on 127.0.0.1, port 80
 * and (with the build's keystore) 443, answering every url of the code from an in-memory
 * {@link State} seeded from stubs/server/data.json. Routes go by method and path; the host only
 * names which page a site root shows.
 */
public final class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService executor;
    private static volatile State state;
    private static final List<Route> ROUTES = new ArrayList<>();

    private StubServer() {
    }

    /** Starts both servers once; later calls do nothing. The state is loaded on the first call. */
    public static synchronized void start() {
        if (http != null) return;
        if (state == null) state = State.load();
        if (ROUTES.isEmpty()) Api.routes();
        try {
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            secure.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer s : new HttpServer[]{plain, secure}) {
                s.createContext("/", StubServer::handle);
                s.setExecutor(executor);
                s.start();
            }
            http = plain;
            https = secure;
        } catch (Exception e) {
            throw new IllegalStateException("stub server could not start", e);
        }
    }

    /** Stops both servers and frees the ports; the state stays until {@link #reset()}. */
    public static synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        https.stop(0);
        executor.shutdownNow();
        http = null;
        https = null;
    }

    /** Drops everything users did and reloads the seed. */
    public static synchronized void reset() {
        state = State.load();
    }

    /** The state the servers answer from. */
    public static State state() {
        if (state == null) {
            synchronized (StubServer.class) {
                if (state == null) state = State.load();
            }
        }
        return state;
    }

    /** The keystore the build made (PKCS12, password changeit), the one the test JVM trusts. */
    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore", "target/stub-server.p12");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    static void route(String method, String pathRegex, Function<Req, Reply> handler) {
        ROUTES.add(new Route(method, Pattern.compile(pathRegex), handler));
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req(ex);
            reply = null;
            for (Route r : ROUTES) {
                Matcher m = r.path.matcher(req.path);
                if (r.method.equals(req.method) && m.matches()) {
                    req.match = m;
                    State s = state();
                    synchronized (s) {
                        if (!(ex instanceof HttpsExchange) && req.token() != null) {
                            s.plainTokenLog.add(req.method + " " + req.host + req.path);
                        }
                        reply = r.handler.apply(req);
                    }
                    break;
                }
            }
            if (reply == null) reply = Reply.error(404, "Not Found", "Page not found: " + req.method + " " + req.path);
            if (System.getProperty("stub.server.verbose") != null) {
                System.out.println("[stub-server] " + req.method + " " + req.host + ex.getRequestURI() + " -> " + reply.status);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(500, "Internal Server Error", String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Function<Req, Reply> handler;

        Route(String method, Pattern path, Function<Req, Reply> handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    /** One request: method, host, path, query, headers and body. */
    static final class Req {
        final String method, host, path, body;
        final Map<String, String> query = new HashMap<>();
        private final HttpExchange ex;
        Matcher match;
        private JsonObject json;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceFirst(":\\d+$", "");
            path = ex.getRequestURI().getPath();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int i = pair.indexOf('=');
                    String k = i < 0 ? pair : pair.substring(0, i);
                    String v = i < 0 ? "" : pair.substring(i + 1);
                    query.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                }
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                in.transferTo(buf);
            }
            body = buf.toString(StandardCharsets.UTF_8);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String token() {
            return header("Authorization");
        }

        String q(String name) {
            return query.get(name);
        }

        String group(int i) {
            return match.group(i);
        }

        /** The body as a JSON object; an empty or malformed body reads as {}. */
        JsonObject json() {
            if (json == null) {
                try {
                    JsonElement e = new JsonParser().parse(body);
                    json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    json = new JsonObject();
                }
            }
            return json;
        }

        /** A string member of the body, or null when absent or JSON null. */
        String s(String key) {
            JsonElement e = json().get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    /** One answer: status, content type and bytes. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(Object o) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        /**
         * An error: the status with a JSON body whose name is the status text ("Bad Request") and
         * whose message is the text the app looks for; the app's HTTP helper hands the body of a
         * non-2xx answer to onError.
         */
        static Reply error(int status, String name, String message) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(State.rec("name", name,
                    "message", message, "code", 0, "status", status)).getBytes(StandardCharsets.UTF_8));
        }

        static Reply bad(String message) {
            return error(400, "Bad Request", message);
        }

        static Reply bytes(String type, byte[] body) {
            return new Reply(200, type, body);
        }

        static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }
}
