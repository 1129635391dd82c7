// Stand-in for the app's REST backend (net/RetrofitHelper's base URL), which cannot be had here: a small
// working replacement that serves the endpoints the app calls over HTTPS on a free loopback port, with a
// self-signed RSA certificate made at start. State lives in memory; every reply is computed from what was
// stored or sent. Started by the tests and by the README's start command.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class BackendServer {

    /** A request as the handlers see it: path parameters, query, form or multipart fields, uploaded files. */
    public static class Req {
        public final String method;
        public final String path;
        public final List<String> params = new ArrayList<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** A form field, else a query parameter, else null. */
        public String get(String name) {
            String v = form.get(name);
            return v != null ? v : query.get(name);
        }

        public int getInt(String name, int def) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (Exception e) {
                return def;
            }
        }

        public int param(int i) {
            return Integer.parseInt(params.get(i));
        }
    }

    /** What a handler answers: JSON, or raw bytes of a stored file. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile("/" + path.replaceAll("\\{[^}]+\\}", "([^/]+)"));
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new Gson();
    final Store store;
    private HttpsServer server;
    private MatchSocket matchSocket;
    public RoomSocket roomSocket;
    private PrivateKey privateKey;
    private File trustStore;

    public BackendServer() {
        store = new Store(this);
        Api.register(this);
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    /** https://localhost:PORT/ once started. */
    public String baseUrl() {
        return "https://localhost:" + server.getAddress().getPort() + "/";
    }

    /** A PKCS12 trust store with the server's certificate, for javax.net.ssl.trustStore (password "changeit"). */
    public File trustStore() {
        return trustStore;
    }

    /** Starts on a free loopback port with a new self-signed RSA certificate for "localhost". */
    public BackendServer start() throws Exception {
        File dir = Files.createTempDirectory("misio-backend").toFile();
        File keyStoreFile = new File(dir, "server.p12");
        trustStore = new File(dir, "trust.p12");
        File cert = new File(dir, "server.cer");
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        run(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "7",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-storetype", "PKCS12",
                "-keystore", keyStoreFile.getPath(), "-storepass", "changeit", "-keypass", "changeit");
        run(keytool, "-exportcert", "-alias", "server", "-keystore", keyStoreFile.getPath(), "-storepass", "changeit",
                "-file", cert.getPath());
        run(keytool, "-importcert", "-noprompt", "-alias", "server", "-file", cert.getPath(), "-storetype", "PKCS12",
                "-keystore", trustStore.getPath(), "-storepass", "changeit");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            ks.load(in, "changeit".toCharArray());
        }
        privateKey = (PrivateKey) ks.getKey("server", "changeit".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::serve);
        server.start();
        matchSocket = new MatchSocket();
        store.websockHost = matchSocket.url();
        roomSocket = new RoomSocket();
        warmUp();
        return this;
    }

    /**
     * The JDK's TLS classes set themselves up on first use from the security providers installed then; a
     * first request now keeps the server on the JDK's own, whatever a test environment installs later.
     */
    private void warmUp() throws Exception {
        KeyStore trust = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(trustStore)) {
            trust.load(in, "changeit".toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection c = (HttpsURLConnection) new URL(baseUrl() + "service/version").openConnection();
        c.setSSLSocketFactory(client.getSocketFactory());
        readAll(c.getInputStream());
        c.disconnect();
    }

    public void stop() throws IOException {
        if (matchSocket != null) {
            matchSocket.stop();
        }
        if (server != null) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
        }
    }

    private static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        byte[] out = readAll(p.getInputStream());
        if (p.waitFor() != 0) {
            throw new IOException(String.join(" ", cmd) + ": " + new String(out, StandardCharsets.UTF_8));
        }
    }

    /** Decrypts the login form's cipher (the client's session key, RSA with the certificate's key). */
    String decryptCipher(String base64) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(c.doFinal(java.util.Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            Req req = new Req(ex.getRequestMethod(), path);
            parseQuery(ex.getRequestURI().getRawQuery(), req.query);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), req.form);
            } else if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, req);
            }
            Object result = null;
            boolean found = false;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (r.method.equals(req.method) && m.matches()) {
                    for (int i = 1; i <= m.groupCount(); i++) {
                        req.params.add(URLDecoder.decode(m.group(i), "UTF-8"));
                    }
                    found = true;
                    result = r.handler.handle(req);
                    break;
                }
            }
            if (!found) {
                send(ex, 404, "application/json", gson.toJson(Api.fail("404", "no such endpoint")).getBytes(StandardCharsets.UTF_8));
            } else if (result instanceof byte[]) {
                send(ex, 200, "application/octet-stream", (byte[]) result);
            } else {
                send(ex, 200, "application/json", gson.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", gson.toJson(Api.fail("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + ("application/json".equals(type) ? "; charset=utf-8" : ""));
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    /** multipart/form-data: text parts become fields, parts with a filename become files. */
    private static void parseMultipart(byte[] body, String type, Req req) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) {
            return;
        }
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (file.find()) {
                    req.files.put(name.group(1), content);
                } else {
                    req.form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static JsonElement json(Object o) {
        if (o == null) {
            return JsonNull.INSTANCE;
        }
        if (o instanceof JsonElement) {
            return (JsonElement) o;
        }
        if (o instanceof Number) {
            return new JsonPrimitive((Number) o);
        }
        if (o instanceof Boolean) {
            return new JsonPrimitive((Boolean) o);
        }
        if (o instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) o) {
                a.add(json(x));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(o));
    }

    /** A JSON object from name, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    private static BackendServer shared;

    /**
     * One backend per JVM, started on first use: the app's base URL setting (misio.api.url) points at it and
     * the JVM trusts its certificate.
     */
    public static synchronized BackendServer shared() throws Exception {
        if (shared == null) {
            shared = new BackendServer().start();
            System.setProperty("misio.api.url", shared.baseUrl());
            System.setProperty("javax.net.ssl.trustStore", shared.trustStore().getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        return shared;
    }

    /** The SMS code the stand-in's gateway last sent to a telephone number (what the user reads on the phone). */
    public String smsCode(String telephone) {
        synchronized (store) {
            return store.smsCode(telephone);
        }
    }

    /** The vendor publishes a new app build: service/version answers it from now on ("0" = none published). */
    public void publishApp(String build, boolean required) {
        synchronized (store) {
            store.appBuild = build;
            store.appVersion = build;
            store.appRequired = required;
        }
    }

    /** The vendor publishes a UI theme package, offered by service/monster_theme for start..end (seconds); returns its URL. */
    public String publishTheme(int theme, String name, byte[] file, long start, long end) {
        synchronized (store) {
            String url = store.putFile(".mptz", file);
            store.themes.add(obj("theme", String.valueOf(theme), "theme_name", name, "theme_url", url, "text", name,
                    "start_time", start, "end_time", end));
            return url;
        }
    }

    /** The device mapping a user's app last posted (mac, serialNumber, versions, counters), or null. */
    public Map<String, String> deviceMapping(int uid) {
        synchronized (store) {
            Map<String, String> last = null;
            for (JsonObject m : store.deviceMappings) {
                if (m.get("uid").getAsInt() == uid) {
                    last = new LinkedHashMap<>();
                    for (Map.Entry<String, JsonElement> e : m.entrySet()) {
                        last.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
                    }
                }
            }
            return last;
        }
    }

    /** The vendor publishes a launch ad (image, page its tap opens) for start..end (seconds); a null image withdraws it. */
    public void publishLaunchAd(byte[] image, String link, long start, long end) {
        synchronized (store) {
            store.launchAd = image == null ? null : obj("version", String.valueOf(store.newId()), "list", java.util.Collections.singletonList(
                    obj("android", store.putFile(".png", image), "start", start, "end", end, "link", link, "rate", 1)));
        }
    }

    /** The vendor publishes a workout scoring script (health.js), offered by service/version. */
    public void publishHealthJs(int version, String script) {
        synchronized (store) {
            store.healthJsVersion = version;
            store.healthJsUrl = store.putFile(".js", script.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The vendor publishes an article; articles/list lists it first. */
    public void publishArticle(String title, String author, String url) {
        synchronized (store) {
            store.articles.add(obj("id", String.valueOf(store.newId()), "title", title, "thumb", "", "author", author,
                    "created_at", String.valueOf(Store.now()), "url", url));
        }
    }

    /** The vendor sends every user a system notice: an "activities" notice with its text, picture, title and page. */
    public void publishNotice(String msg, String thumb, String title, String url) {
        synchronized (store) {
            for (int uid : store.users.keySet()) {
                store.notify(uid, 0, "system", "activities", msg, 0, url).extra = obj("thumb", thumb, "title", title).toString();
            }
        }
    }

    /** The vendor publishes a community banner (picture, web page its tap opens) for the Featured tab. */
    public void publishBanner(String title, byte[] image, String url) {
        synchronized (store) {
            store.banners.add(obj("id", store.newId(), "created_at", Store.now(), "updated_at", Store.now(), "title", title,
                    "thumb", store.putFile(".jpg", image), "description", title, "display_type", "image", "content_type", "web",
                    "open_way", "web", "redirect_url", url));
        }
    }

    /** The code last mailed to an address. */
    public String emailCode(String email) {
        synchronized (store) {
            return store.emailCode(email);
        }
    }

    /** Runs the backend until the process is stopped; prints its base URL and trust store. */
    public static void main(String[] args) throws Exception {
        BackendServer s = shared();
        System.out.println("backend: " + s.baseUrl());
        System.out.println("trust store: " + s.trustStore() + " (password changeit)");
        Thread.currentThread().join();
    }
}
