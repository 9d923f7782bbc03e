// Stand-in for the app's own servers (its REST API, H5 pages and media), which cannot be had here.
// A plain stand-in, not a rebuilt backend: it keeps what the app sends in memory (Store) and answers
// from that in the JSON shapes the app's beans read. It listens where BuildConfig.SERVER points.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

    /** One request as a route sees it. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, Object> json = new LinkedHashMap<>();
        public final byte[] body;
        public final HttpExchange exchange;

        Call(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.body = body;
            parseForm(exchange.getRequestURI().getRawQuery(), query);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                Map<String, Object> parsed = GSON.fromJson(text, new TypeToken<Map<String, Object>>() { }.getType());
                if (parsed != null) json.putAll(parsed);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                Map<String, String> form = new LinkedHashMap<>();
                parseForm(text, form);
                json.putAll(form);
            }
        }

        /** A parameter from the JSON or form body, else from the query string; "" when absent. */
        public String param(String name) {
            Object value = json.get(name);
            if (value == null) value = query.get(name);
            if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
                return String.valueOf(((Double) value).longValue());
            }
            return value == null ? "" : String.valueOf(value);
        }

        public String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        /** The file parts of a multipart/form-data body, in order: name (the file name) and bytes. */
        public List<Map<String, Object>> files() {
            List<Map<String, Object>> parts = new ArrayList<>();
            String type = header("Content-Type");
            int at = type.indexOf("boundary=");
            if (at < 0) return parts;
            byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, boundary, 0);
            while (start >= 0) {
                int headStart = start + boundary.length + 2;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
                int next = indexOf(body, boundary, headStart);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
                int name = head.indexOf("filename=\"");
                if (name >= 0) {
                    byte[] bytes = new byte[next - 2 - (headEnd + 4)];
                    System.arraycopy(body, headEnd + 4, bytes, 0, bytes.length);
                    parts.add(Store.map("name", head.substring(name + 10, head.indexOf('"', name + 10)), "bytes", bytes));
                }
                start = next;
            }
            return parts;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) continue outer;
                }
                return i;
            }
            return -1;
        }

        private static void parseForm(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException | IllegalArgumentException ignored) {
                    // a malformed pair is skipped
                }
            }
        }
    }

    /** Answers one path: a Map or List is sent as JSON, a String as an HTML page, a byte[] as a PNG. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** Thrown by a route to answer {success: false, msg, code} with an HTTP status (200 for the API's own refusals). */
    public static class Failure extends RuntimeException {
        final int status;
        final String code;

        public Failure(int status, String message) {
            this(status, String.valueOf(status), message);
        }

        public Failure(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    public static final Gson GSON = new Gson();

    // The route tables come first: the route groups below register into them as they are made.
    /** Every request in order, as "METHOD path", for tests and the start command's log. */
    public final List<String> log = new ArrayList<>();
    private final Map<String, Route> exact = new LinkedHashMap<>();
    private final Map<String, Route> prefixes = new LinkedHashMap<>();
    public final Store store = new Store();
    public final LoginRoutes login = new LoginRoutes(this);
    public final PersonRoutes person = new PersonRoutes(this);
    public final ActionRoutes action = new ActionRoutes(this);
    public final GameRoutes game = new GameRoutes(this);
    public final TvRoutes tv = new TvRoutes(this);
    public final TicketRoutes ticket = new TicketRoutes(this);
    public final BrowserRoutes browser = new BrowserRoutes(this);
    public final MapRoutes map = new MapRoutes(this);
    public final LegacyRoutes legacy = new LegacyRoutes(this);
    private HttpServer http;

    public StandInServer() {
        HomeRoutes.register(this);
        PageRoutes.register(this);
    }

    /** Serves exactly this path. */
    public void route(String path, Route route) {
        exact.put(path, route);
    }

    /** Serves every path that starts with this prefix (the longest registered prefix wins). */
    public void routePrefix(String prefix, Route route) {
        prefixes.put(prefix, route);
    }

    /** Listens on the host and port of the given base address, e.g. BuildConfig.SERVER. */
    public StandInServer start(String base) throws IOException {
        URI uri = URI.create(base);
        http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    /** The address pages and media are served from, as the app's setting names it. */
    public String base() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        Call call = new Call(exchange, body);
        synchronized (log) {
            log.add(call.method + " " + call.path);
        }
        Route route = exact.get(call.path);
        if (route == null) {
            String best = null;
            for (String prefix : prefixes.keySet()) {
                if (call.path.startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
            }
            route = best == null ? null : prefixes.get(best);
        }
        int status = 200;
        Object answer;
        try {
            if (route == null) throw new Failure(404, "no such path: " + call.path);
            synchronized (store) {
                answer = route.handle(call);
            }
        } catch (Failure f) {
            status = f.status;
            answer = Store.map("success", false, "msg", f.getMessage(), "code", f.code);
        } catch (Exception e) {
            status = 500;
            answer = Store.map("success", false, "msg", String.valueOf(e), "code", "500");
        }
        byte[] out;
        String type;
        if (answer instanceof byte[]) {
            out = (byte[]) answer;
            type = "image/png";
        } else if (answer instanceof String) {
            out = ((String) answer).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        // no kept-alive connections: a test's server is gone when the next test's app reuses its clients
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        return buffer.toByteArray();
    }
}
