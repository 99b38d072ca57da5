package com.me.digicita.thinkly;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend (stubs/server): started in-process by the launcher and the tests.
 * One HTTPS server on 127.0.0.1:443 (and plain HTTP on :80) answers every host the app names; the hosts file
 * (src/test/resources/hosts, -Djdk.net.hosts.file) points those names here and the trust store
 * (src/test/resources/tls/truststore.p12) makes the JVM trust its certificate.
 * Transports: the old .svc services ({"xml":"<GetLookups><ActionType>…"}, dispatched on the ActionType), the v2
 * Web API (flat JSON) and the REST API (JSON, form, multipart, GET with path and query), dispatched on the path
 * after "/api/". Data lives in memory (tables of records plus a set of relations) and every answer is computed
 * from the request and that data. Handlers: {@link StandInFeeds} (accounts, interests, posts, comments, drafts,
 * uploads) and {@link StandInPeople} (profiles, follows, search, publications, stars, discussions, channels,
 * notifications, chat).
 */
public final class StandInServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String MEDIA = "https://media.example/Media/Image/";
    static final String CHANNEL = "3";

    /** A request, whatever its transport: every field of the body, the form, the multipart text parts and the query. */
    static final class Req {
        String method, host, path, op;
        boolean legacy;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, String> h = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final List<String> args = new ArrayList<>();
        JsonElement json;
        byte[] raw = new byte[0];

        String s(String k) {
            String v = p.get(k);
            return v == null || v.equals("null") ? "" : v.trim();
        }

        /** The first non-empty value among several spellings of a field. */
        String s(String... ks) {
            for (String k : ks) if (!s(k).isEmpty()) return s(k);
            return "";
        }

        long l(String... ks) { return num(s(ks)); }

        int i(String k, int def) { String v = s(k); return v.isEmpty() ? def : (int) num(v); }

        /** The caller: UserID header or one of the body's user fields. */
        long user(String... ks) { long u = l(ks); return u != 0 ? u : num(h.getOrDefault("userid", "")); }

        String arg(int n) { return n < args.size() ? args.get(n) : ""; }

        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has(k) && json.getAsJsonObject().get(k).isJsonArray())
                json.getAsJsonObject().getAsJsonArray(k).forEach(e -> out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString()));
            else for (String v : s(k).split(",")) if (!v.trim().isEmpty()) out.add(v.trim());
            return out;
        }
    }

    interface Handler { Object handle(Req r) throws Exception; }

    private static final Map<String, Handler> OPS = new HashMap<>();

    /** svc operations are keyed "svc:ActionType", the others by their path after "/api/" (case-insensitive). */
    static void on(String key, Handler h) { OPS.put(key.toLowerCase(Locale.ROOT), h); }

    private StandInServer() {}

    /**
     * Starts the server once per JVM. Robolectric may load this class in several sandboxes, so the mark that it
     * runs is kept in a system property, which all of them share.
     */
    public static synchronized void startOnce() {
        if (System.getProperty("standin.server") != null) return;
        try {
            Data.load();
            StandInFeeds.register();
            StandInFeeds.seedDesk();
            StandInPeople.register();
            on("/v8.0/me", StandInServer::facebookMe);
            InetAddress lo = InetAddress.getByName("127.0.0.1");
            HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(file("src/test/resources/tls/server.p12"))) {
                ks.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            https.setHttpsConfigurator(new HttpsConfigurator(ctx));
            https.createContext("/", StandInServer::exchange);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
            graphOverJdk();
            HttpServer http = HttpServer.create(new InetSocketAddress(lo, 80), 0);
            http.createContext("/", StandInServer::exchange);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server could not start: " + e, e);
        }
        System.setProperty("standin.server", "https://127.0.0.1:443");
    }

    /**
     * The Facebook SDK sets chunked streaming on every Graph connection, GETs too. Android's HttpURLConnection sends
     * such a GET; the JDK's refuses unless output is on (it then sends the request as a POST with an empty body,
     * which the handlers here read alike). So connections to graph.facebook.com are opened with output on; every
     * other URL opens as before.
     */
    private static void graphOverJdk() throws IOException {
        java.net.URL plain = new java.net.URL("https://localhost/");
        java.net.URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new java.net.URLStreamHandler() {
            @Override
            protected java.net.URLConnection openConnection(java.net.URL u) throws IOException {
                java.net.URLConnection c = new java.net.URL(plain, u.toString()).openConnection();
                if ("graph.facebook.com".equals(u.getHost())) c.setDoOutput(true);
                return c;
            }
        });
    }

    /**
     * Facebook's Graph "me" for the account whose token the stand-in Facebook app (the launcher) issued: the token
     * names the address it logged in; the fields asked for come back, as the Graph API answers.
     */
    static Object facebookMe(Req r) {
        String token = r.s("access_token");
        if (!token.startsWith("fbtoken-") || token.indexOf('@') < 0)
            return map("error", map("message", "Invalid OAuth access token.", "type", "OAuthException", "code", 190));
        String address = token.substring(8), user = address.substring(0, address.indexOf('@'));
        Map<String, Object> all = map("id", "fb-" + user, "name", user, "first_name", user, "last_name", "", "email", address,
                "link", "https://www.facebook.com/" + user);
        Map<String, Object> me = new LinkedHashMap<>();
        for (String f : (r.s("fields").isEmpty() ? "id,name" : r.s("fields")).split(","))
            if (all.containsKey(f.trim())) me.put(f.trim(), all.get(f.trim()));
        return me;
    }

    /**
     * The bodies the app posted to FCM's legacy send URL, oldest first, for the launcher or a test to hand to the
     * app's messaging service. Kept in the system properties so that every Robolectric sandbox sees the same list.
     */
    @SuppressWarnings("unchecked")
    public static synchronized List<String> pushes() {
        return (List<String>) System.getProperties().computeIfAbsent("standin.pushes", k -> java.util.Collections.synchronizedList(new ArrayList<String>()));
    }

    /** A project file, looked up from the working directory or its parents (the launcher and surefire run in the project). */
    static File file(String rel) {
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, rel);
            if (f.exists()) return f;
        }
        return new File(rel);
    }

    // ---------------------------------------------------------------- transport

    private static void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = parse(ex);
            Object res;
            synchronized (Data.class) { res = dispatch(r); }
            if (res == null) { status = 404; out = ("no operation " + r.op).getBytes(StandardCharsets.UTF_8); type = "text/plain"; }
            else if (res instanceof Media) { out = ((Media) res).bytes; type = ((Media) res).type; }
            else if (res instanceof String) { out = ((String) res).getBytes(StandardCharsets.UTF_8); type = "text/plain; charset=utf-8"; }
            else {
                if (r.legacy && res instanceof Map && ((Map<?, ?>) res).get("responseData") != null
                        && !(((Map<?, ?>) res).get("responseData") instanceof String)) {
                    // the old services hand responseData over as JSON text; their callers re-parse it
                    @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) res;
                    m.put("responseData", GSON.toJson(m.get("responseData")));
                }
                out = GSON.toJson(res).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = ("stand-in server error: " + e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
            e.printStackTrace();
        }
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    static final class Media {
        final byte[] bytes; final String type;
        Media(byte[] b, String t) { bytes = b; type = t; }
    }

    private static final Pattern TAG = Pattern.compile("<(\\w+)>(.*?)</\\1>", Pattern.DOTALL);

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        r.path = ex.getRequestURI().getPath();
        ex.getRequestHeaders().forEach((k, v) -> r.h.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
        form(r, ex.getRequestURI().getRawQuery());
        r.raw = ex.getRequestBody().readAllBytes();
        String ct = r.h.getOrDefault("content-type", "").toLowerCase(Locale.ROOT);
        String body = new String(r.raw, StandardCharsets.UTF_8);
        if (ct.startsWith("multipart/")) multipart(r, r.h.get("content-type"));
        else if (ct.contains("x-www-form-urlencoded")) form(r, body);
        else if (body.trim().startsWith("{") || body.trim().startsWith("[")) {
            try {
                r.json = JsonParser.parseString(body);
                if (r.json.isJsonObject()) for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet())
                    r.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString()
                            : e.getValue().isJsonNull() ? "" : e.getValue().toString());
            } catch (RuntimeException ignored) { /* not JSON: kept in raw */ }
        }
        if (r.p.containsKey("xml")) xml(r, r.p.remove("xml"));
        if (r.path.contains(".svc/")) {
            r.legacy = true;
            r.op = "svc:" + (r.p.containsKey("ActionType") ? r.p.get("ActionType").trim() : r.path.substring(r.path.lastIndexOf('/') + 1));
        } else if (r.path.contains("/api/")) {
            r.legacy = r.path.contains("/prodApi2/");
            r.op = r.path.substring(r.path.lastIndexOf("/api/") + 5).replaceAll("/+$", "");
        } else r.op = r.path;
        return r;
    }

    /** Leaf elements of the XML document; CDATA text comes back as written, "<p>…</p>" wrappers dropped. */
    static void xml(Req r, String doc) {
        Matcher root = Pattern.compile("<GetLookups>(.*)</GetLookups>", Pattern.DOTALL).matcher(doc);
        String inner = root.find() ? root.group(1) : doc;
        Matcher m = TAG.matcher(inner);
        while (m.find()) r.p.put(m.group(1), xmlText(m.group(2)));
    }

    static String xmlText(String v) {
        if (v.contains("<![CDATA[")) {
            v = v.replace("]]]]><![CDATA[>", "\u0000").replace("<![CDATA[", "").replace("]]>", "").replace("\u0000", "]]>").trim();
            if (v.startsWith("<p>") && v.endsWith("</p>")) v = v.substring(3, v.length() - 4);
            return v;
        }
        if (v.contains("<")) return v; // a raw fragment spliced in by the caller
        return v.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    static void form(Req r, String q) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            r.p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static void multipart(Req r, String ct) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!bm.find()) return;
        byte[] sep = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        String all = new String(r.raw, StandardCharsets.ISO_8859_1);
        String s = new String(sep, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(s))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            String name = nm.find() ? nm.group(1) : "file";
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fm.find()) { r.files.put(fm.group(1).isEmpty() ? name : fm.group(1), bytes); r.p.putIfAbsent("filename", fm.group(1)); }
            else r.p.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    static Object dispatch(Req r) throws Exception {
        if (r.path.endsWith("AppConfiguration_android.json")) return Data.config;
        if (r.path.startsWith("/Media/")) {
            String name = URLDecoder.decode(r.path.substring(r.path.lastIndexOf('/') + 1), StandardCharsets.UTF_8);
            return Data.media.get(name);
        }
        String key = r.op.toLowerCase(Locale.ROOT);
        if (r.op.startsWith("svc:")) { Handler h = OPS.get(key); return h == null ? null : h.handle(r); }
        // REST paths: the longest registered prefix wins; the rest of the path becomes the arguments
        String[] seg = r.op.split("/");
        for (int n = seg.length; n > 0; n--) {
            Handler h = OPS.get(String.join("/", Arrays.copyOf(seg, n)).toLowerCase(Locale.ROOT));
            if (h != null) {
                for (int i = n; i < seg.length; i++) r.args.add(URLDecoder.decode(seg[i], StandardCharsets.UTF_8));
                return h.handle(r);
            }
        }
        Handler h = OPS.get(r.path.toLowerCase(Locale.ROOT));
        return h == null ? null : h.handle(r);
    }

    // ---------------------------------------------------------------- envelopes and rows

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    static Map<String, Object> envelope(String code, String msg, Object data) {
        return map("responseCode", code, "responseMessage", msg, "responseData", data == null ? "" : data);
    }

    /** Success code of the request's family: "000" for the old services, "00" for the Web API and REST. */
    static String okCode(Req r) { return r.op.startsWith("svc:") ? "000" : "00"; }

    static Map<String, Object> ok(Req r, Object data) { return envelope(okCode(r), "Success.", data); }

    static Map<String, Object> fail(String code, String msg) { return envelope(code, msg, ""); }

    /** A DataSet: Table, Table1, … in order. */
    static Map<String, Object> dataSet(List<?>... tables) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < tables.length; i++) m.put(i == 0 ? "Table" : "Table" + i, tables[i]);
        return m;
    }

    /** A list answer as a DataSet; "002" when the first table is empty. */
    static Map<String, Object> table(Req r, List<?>... tables) {
        return tables[0].isEmpty() ? envelope("002", "No records found", dataSet(tables)) : ok(r, dataSet(tables));
    }

    /** A list answer with the rows themselves as responseData; "002" when empty. */
    static Map<String, Object> rows(Req r, List<?> rows) {
        return rows.isEmpty() ? envelope("002", "No records found", rows) : ok(r, rows);
    }

    /** Rows start..end of a list; the callers send a start index and either an end index or a page size. */
    static <T> List<T> page(List<T> all, Req r, String startKey, String endKey) {
        int start = Math.max(0, r.i(startKey, 0)), end = r.i(endKey, all.size());
        if (end <= start) end = start + Math.max(end, 10);
        return all.subList(Math.min(start, all.size()), Math.min(end, all.size()));
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()); }

    static long num(Object v) {
        try { return v == null ? 0 : (long) Double.parseDouble(String.valueOf(v).trim().replace("@", "")); }
        catch (NumberFormatException e) { return 0; }
    }

    static String str(Map<String, Object> m, String k) { Object v = m == null ? null : m.get(k); return v == null ? "" : String.valueOf(v); }

    static String img(Object name) {
        String n = name == null ? "" : String.valueOf(name).trim().replace("@", "");
        return n.isEmpty() || n.equals("null") ? "" : n.startsWith("http") ? n : MEDIA + n;
    }

    static String yn(boolean b) { return b ? "Yes" : "No"; }

    static String oneOrZero(boolean b) { return b ? "1" : "0"; }

    static String pen(Object p) { return String.valueOf(p).trim().replace("@", "").toLowerCase(Locale.ROOT); }

    // ---------------------------------------------------------------- the data

    /** Everything the server keeps: tables of records by id, and relations "kind|a|b". */
    static final class Data {
        static final Map<String, Map<Long, Map<String, Object>>> tables = new HashMap<>();
        static final Set<String> rel = new LinkedHashSet<>();
        static final Map<String, Media> media = new HashMap<>();
        static JsonObject config;
        static long seq = 100;

        static void load() throws IOException {
            for (String line : Files.readAllLines(file("stubs/server/data/categories.txt").toPath(), StandardCharsets.UTF_8)) {
                String[] f = line.split("\\|");
                if (line.startsWith("#") || f.length < 4) continue;
                Map<String, Object> c = map("id", Long.parseLong(f[0]), "name", f[1], "group", f[2], "description", f[3], "image", f.length > 4 ? f[4] : "");
                t("category").put(Long.parseLong(f[0]), c);
            }
            config = JsonParser.parseString(new String(Files.readAllBytes(file("stubs/server/data/AppConfiguration_android.json").toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        }

        static Map<Long, Map<String, Object>> t(String name) { return tables.computeIfAbsent(name, k -> new LinkedHashMap<>()); }

        static Map<String, Object> add(String table, Object... kv) {
            Map<String, Object> m = map(kv);
            long id = ++seq;
            m.put("id", id);
            m.putIfAbsent("date", now());
            t(table).put(id, m);
            return m;
        }

        static Map<String, Object> get(String table, Object id) { return t(table).get(num(id)); }

        static List<Map<String, Object>> all(String table) { return new ArrayList<>(t(table).values()); }

        static List<Map<String, Object>> where(String table, Function<Map<String, Object>, Boolean> f) {
            return t(table).values().stream().filter(f::apply).collect(Collectors.toList());
        }

        static String k(String kind, Object a, Object b) { return kind + "|" + num(a) + "|" + num(b); }

        static boolean has(String kind, Object a, Object b) { return rel.contains(k(kind, a, b)); }

        static void link(String kind, Object a, Object b, boolean on) { if (on) rel.add(k(kind, a, b)); else rel.remove(k(kind, a, b)); }

        /** Toggles a relation and returns whether it now holds. */
        static boolean toggle(String kind, Object a, Object b) { boolean on = !has(kind, a, b); link(kind, a, b, on); return on; }

        /** All b with kind(a, b). */
        static List<Long> out(String kind, Object a) { return ends(kind + "|" + num(a) + "|", 2); }

        /** All a with kind(a, b). */
        static List<Long> in(String kind, Object b) {
            String tail = "|" + num(b);
            return rel.stream().filter(s -> s.startsWith(kind + "|") && s.endsWith(tail))
                    .map(s -> Long.parseLong(s.split("\\|")[1])).collect(Collectors.toList());
        }

        static List<Long> ends(String prefix, int idx) {
            return rel.stream().filter(s -> s.startsWith(prefix)).map(s -> Long.parseLong(s.split("\\|")[idx])).collect(Collectors.toList());
        }

    }

    static Map<String, Object> user(Object id) { return Data.get("user", id); }

    static <T> List<T> sorted(Collection<T> c, Comparator<T> cmp) { List<T> l = new ArrayList<>(c); l.sort(cmp); return l; }

    static final Comparator<Map<String, Object>> NEWEST = Comparator.comparing((Map<String, Object> m) -> num(m.get("id"))).reversed();
}
