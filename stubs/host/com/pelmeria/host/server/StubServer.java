package com.pelmeria.host.server;

import com.pelmeria.android.ifxcore.serialization.StreamResourceReader;
import com.pelmeria.android.ifxcore.serialization.StreamResourceWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shop's server: one small HTTP server on localhost, answering from the data set
 * in data/ (one folder per domain key: 0 is the shared domain, the shops' domain ids hold their
 * catalog; one JSON file per resource name with the record class and the records by identifier).
 *
 * <ul>
 * <li>GET /sync?version=..&amp;(device)&amp;tenantId=..&amp;domainKey=..&amp;syncStamp=.. answers the
 * domain's data stamp (ifx long); 410 for a protocol or application version below the server's
 * minimum (server.json).</li>
 * <li>GET /resource?tenantId=..&amp;domainKey=..&amp;resourceName=..[&amp;instanceId=..] answers the
 * records (ifx: count, then identifier and length-prefixed record bytes), all of them or the one
 * asked for (404 if none). Images are rendered as PNGs of the size the identifier asks for
 * ("5_x=80&amp;y=80"). A POST there sends records up (identifier, presence flag, bytes); they
 * are kept and answered from then on, a deleted one no longer.</li>
 * <li>GET /push/register?tenantId=..&amp;pushToken=..&amp;platform=..[&amp;language=..] (headers
 * IFX-Installation-Id, IFX-Session-Id when logged in) and GET /push/message?tenantId=..&amp;messageId=..&amp;action=..
 * (the same headers): the push backend; each call is kept ({@link #pushCalls}); a registration
 * without token or installation id is refused (400).</li>
 * </ul>
 * Other paths (login, remote calls under /rpc/&lt;service&gt;/&lt;method&gt;) are added with
 * {@link #handle}; unknown ones answer 404. Every answer above is 503 while in maintenance. Port: system property stub.port (8765, as the
 * host_name setting "localhost:8765"); data: stub.data.
 */
public class StubServer {
    private static StubServer _running;

    private final HttpServer _http;
    private final File _data;
    private final JSONObject _config;
    private volatile boolean _maintenance;
    private volatile java.util.concurrent.CountDownLatch _held;
    /** Records sent up by devices, per domain folder and resource name, and when they came. */
    private final Map<String, Map<String, byte[]>> _uploads = new HashMap<>();
    private final Map<String, Long> _uploadTimes = new HashMap<>();
    /** The calls devices made to the push backend, in order: their parameters, installationId and sessionId. */
    private final List<Map<String, String>> _pushCalls = new ArrayList<>();

    /** Starts the server once per JVM (tests and the start command share it). */
    public static synchronized StubServer ensureStarted() throws IOException {
        if (_running == null)
            _running = new StubServer(Integer.getInteger("stub.port", 8765),
                    new File(System.getProperty("stub.data", "stubs/host/com/pelmeria/host/server/data")));
        return _running;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = ensureStarted();
        System.out.println("stub server on port " + s._http.getAddress().getPort() + ", data " + s._data);
    }

    StubServer(int port, File data) throws IOException {
        System.setProperty("java.awt.headless", "true");
        _data = data;
        try {
            _config = new JSONObject(read(new File(data, "server.json")));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        _http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        _http.createContext("/", this::handle);
        SoapServices.register(this, data);
        handle("/rpc/PingService/", new PingRpc());
        handle("/rpc/CheckoutService/", new CheckoutRpc(this, data, _uploads, _uploadTimes));
        _http.start();
    }

    public void stop() {
        _http.stop(0);
        synchronized (StubServer.class) {
            _running = null;
        }
    }

    /** Serves a further path (login, remote calls) from the same server. */
    public void handle(String path, com.sun.net.httpserver.HttpHandler handler) {
        _http.createContext(path, handler);
    }

    /** How many records of a resource the devices have sent up in a domain, all devices together. */
    public synchronized int received(String domainKey, String resourceName) {
        int n = 0;
        for (Map.Entry<String, Map<String, byte[]>> e : _uploads.entrySet())
            if (e.getKey().matches(java.util.regex.Pattern.quote(domainDir(domainKey).getName()) + "(@.*)?/" + java.util.regex.Pattern.quote(resourceName)))
                n += e.getValue().size();
        return n;
    }

    /** While held, requests wait (a slow network) until released, at most 30 seconds. */
    public void hold(boolean on) {
        java.util.concurrent.CountDownLatch held = _held;
        _held = on ? new java.util.concurrent.CountDownLatch(1) : null;
        if (held != null)
            held.countDown();
    }

    /** While on, every request is answered 503 (server maintenance). */
    public void setMaintenance(boolean on) {
        _maintenance = on;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            java.util.concurrent.CountDownLatch held = _held;
            if (held != null)
                held.await(30, java.util.concurrent.TimeUnit.SECONDS);
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String path = ex.getRequestURI().getPath();
            if (_maintenance)
                reply(ex, 503, "maintenance");
            else if (q.containsKey("tenantId") && !q.get("tenantId").equals(_config.getString("tenantId")))
                reply(ex, 400, "unknown tenant " + q.get("tenantId"));
            else if (path.endsWith("/sync"))
                sync(ex, q);
            else if (path.endsWith("/resource"))
                resource(ex, q);
            else if (path.endsWith("/push/register") || path.endsWith("/push/message"))
                push(ex, q, path.substring(path.lastIndexOf('/') + 1));
            else
                reply(ex, 404, "no such service: " + path);
        } catch (Exception e) {
            reply(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private synchronized void sync(HttpExchange ex, Map<String, String> q) throws Exception {
        int version = Integer.parseInt(q.getOrDefault("version", "0"));
        String app = q.getOrDefault("applicationVersion", "");
        if (version < _config.getInt("minProtocolVersion") || older(app, _config.getString("minApplicationVersion"))) {
            reply(ex, 410, "protocol version " + version + " / application version " + app + " is no longer supported");
            return;
        }
        // The stamp is the time of the domain's newest data file.
        long stamp = _uploadTimes.getOrDefault(domainDir(q.get("domainKey")).getName(), 0L);
        File[] files = domainDir(q.get("domainKey")).listFiles();
        for (File f : files == null ? new File[0] : files)
            stamp = Math.max(stamp, f.lastModified());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new StreamResourceWriter(out).writeLong(stamp);
        reply(ex, 200, out.toByteArray());
    }

    private synchronized void resource(HttpExchange ex, Map<String, String> q) throws Exception {
        String domain = domainDir(q.get("domainKey")).getName();
        // What a device sends up without a user in the domain key (no qualifier) stays its own;
        // records the server adds (placed orders) are everyone's.
        String owner = q.get("domainKey").contains(";") ? "" : "@" + ex.getRequestHeaders().getFirst("IFX-Installation-Id");
        Map<String, byte[]> uploaded = new LinkedHashMap<>(_uploads.getOrDefault(domain + "/" + q.get("resourceName"), new LinkedHashMap<>()));
        Map<String, byte[]> own = _uploads.computeIfAbsent(domain + owner + "/" + q.get("resourceName"), k -> new LinkedHashMap<>());
        uploaded.putAll(own);
        if (ex.getRequestMethod().equals("POST")) {
            // Records sent up: identifier, presence flag and record bytes each; kept as sent, a
            // deleted one hides the record of the same identifier.
            StreamResourceReader in = new StreamResourceReader(ex.getRequestBody());
            for (int n = in.readLength(); n > 0; n--) {
                String key = in.readString();
                own.put(key, in.readBoolean() ? in.readByteArray() : null);
            }
            _uploadTimes.put(domain, System.currentTimeMillis());
            reply(ex, 200, new byte[0]);
            return;
        }
        String instanceId = q.getOrDefault("instanceId", "");
        File file = new File(new File(_data, domain), q.get("resourceName") + ".json");
        JSONObject data = file.isFile() ? new JSONObject(read(file)) : new JSONObject().put("instances", new JSONObject());
        JSONObject records = data.getJSONObject("instances");
        // An image identifier carries its size: "<id>_x=<w>&y=<h>".
        int cut = instanceId.indexOf('_');
        String id = cut < 0 ? instanceId : instanceId.substring(0, cut);
        Map<String, String> size = query(cut < 0 ? "" : instanceId.substring(cut + 1));
        int w = Integer.parseInt(size.getOrDefault("x", "240")), h = Integer.parseInt(size.getOrDefault("y", "240"));
        IfxEncoder encoder = new IfxEncoder(v -> png((JSONObject) v, w, h));
        Map<String, byte[]> answer = new LinkedHashMap<>();
        for (Iterator<String> it = records.keys(); it.hasNext(); ) {
            String key = it.next();
            if ((instanceId.isEmpty() || key.equals(id)) && !uploaded.containsKey(key))
                answer.put(instanceId.isEmpty() ? key : instanceId,
                        encoder.encode(Class.forName(data.getString("class")), records.get(key)));
        }
        for (Map.Entry<String, byte[]> e : uploaded.entrySet())
            if ((instanceId.isEmpty() || e.getKey().equals(instanceId)) && e.getValue() != null)
                answer.put(e.getKey(), e.getValue());
        if (!instanceId.isEmpty() && answer.isEmpty()) {
            reply(ex, 404, "no " + q.get("resourceName") + " " + instanceId);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StreamResourceWriter writer = new StreamResourceWriter(out);
        writer.writeLength(answer.size());
        for (Map.Entry<String, byte[]> e : answer.entrySet()) {
            writer.writeString(e.getKey());
            writer.writeByteArray(e.getValue());
        }
        reply(ex, 200, out.toByteArray());
    }

    /** The calls ("register" or "message") made to the push backend so far, oldest first. */
    public synchronized List<Map<String, String>> pushCalls(String call) {
        List<Map<String, String>> calls = new ArrayList<>();
        for (Map<String, String> c : _pushCalls)
            if (c.get("call").equals(call))
                calls.add(c);
        return calls;
    }

    private synchronized void push(HttpExchange ex, Map<String, String> q, String call) throws IOException {
        Map<String, String> kept = new HashMap<>(q);
        kept.put("call", call);
        kept.put("installationId", ex.getRequestHeaders().getFirst("IFX-Installation-Id"));
        kept.put("sessionId", ex.getRequestHeaders().getFirst("IFX-Session-Id"));
        if (call.equals("register") && (kept.get("pushToken") == null || kept.get("installationId") == null)) {
            reply(ex, 400, "no push token or installation id");
            return;
        }
        _pushCalls.add(kept);
        reply(ex, 200, new byte[0]);
    }

    /** Whether a dotted version ("2.1.3") is below another; an unreadable one is not. */
    static boolean older(String version, String minimum) {
        String[] v = version.split("\\."), m = minimum.split("\\.");
        try {
            for (int i = 0; i < Math.max(v.length, m.length); i++) {
                int a = i < v.length ? Integer.parseInt(v[i]) : 0, b = i < m.length ? Integer.parseInt(m[i]) : 0;
                if (a != b)
                    return a < b;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    private File domainDir(String domainKey) {
        return new File(_data, String.valueOf(domainKey).replaceAll("[^A-Za-z0-9_.-]", "_"));
    }

    /** A placeholder picture: the record's colour with its label, at the size asked for. */
    static byte[] png(JSONObject image, int width, int height) throws IOException {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(image.optString("color", "#888888")));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(10, height / 8)));
        String label = image.optString("label", "");
        g.drawString(label, Math.max(2, (width - g.getFontMetrics().stringWidth(label)) / 2), height / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty())
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                map.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
            }
        return map;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int status, String message) throws IOException {
        reply(ex, status, message.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
