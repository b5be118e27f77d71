// Stand-in for the app's own server (the rider back end the app talks to through Req/ObsReq/UserReq):
// a small local replacement that serves every endpoint the app calls, with in-memory state.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Local stand-in for the app's own server, on the JDK's HttpServer, bound to 127.0.0.1.
 *
 * <p>Run: {@code java stub.server.QmcsServer [port]} (default 8470). Bases: angle API
 * {@code http://127.0.0.1:PORT/ts/} (all endpoints but the version check) and user API
 * {@code http://127.0.0.1:PORT/u-api/} ({@code api/versionControl}). Uploaded files and policy PDFs are
 * served by {@code GET /files/<name>}; an object key is that absolute URL. Every reply is HTTP 200 with
 * {@code {code,msg,data}}: 200 "SUCCESS"; 400 bad or wrong input (password, SMS or sign code); 401 no
 * session; 403 not allowed (not the owner, not captain, not in the team, angel off duty, SMS check
 * missing); 404 unknown phone, order, policy or path; 409 order not in the right state; 500 server fault.
 * SMS codes are "sent" by printing {@code [SMS] <phone> type=<t> code=<code>} (sign codes:
 * {@code [SMS] <receiverTel> order=<no> signCode=<code>}). State is seeded from resource
 * {@code /stub/server/seed.json}.
 *
 * <p>Test API: {@link #start(int)} (0 = free port), {@link #port()}, {@link #angleApi()},
 * {@link #userApi()}, {@link #stop()}, {@link #reset()} (reload the seed; drop tokens, codes, uploads),
 * {@link #smsCode(String)}, {@link #signCode(String)}, copies of state: {@link #order(String)},
 * {@link #rider(String)}, {@link #exceptions()}, {@link #chats(int)}, {@link #messages(int)},
 * uploads: {@link #upload(String)}, {@link #uploads()}; {@link #setLatestVersion(String, String, String)}.
 */
public final class QmcsServer {
    private static final Gson GSON = new Gson();
    private static final Pattern NAME = Pattern.compile("(?i)(?<![a-z])name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private final HttpServer http;
    private final Store store;

    private QmcsServer(HttpServer http) {
        this.http = http;
        this.store = new Store("http://127.0.0.1:" + http.getAddress().getPort());
    }

    public static void main(String[] args) throws IOException {
        QmcsServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8470);
        System.out.println("angle API: " + s.angleApi());
        System.out.println("user API:  " + s.userApi());
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static QmcsServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        final QmcsServer s = new QmcsServer(http);
        http.createContext("/", new HttpHandler() {
            @Override public void handle(HttpExchange ex) throws IOException {
                try {
                    s.handle(ex);
                } finally {
                    ex.close();
                }
            }
        });
        http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String angleApi() {
        return store.base + "/ts/";
    }

    public String userApi() {
        return store.base + "/u-api/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Reloads the seed and drops tokens, SMS/sign codes and uploads. */
    public synchronized void reset() {
        store.load();
    }

    /** The last SMS code made for this phone (any verificationType), or null. */
    public synchronized String smsCode(String phone) {
        return store.lastSms.get(phone);
    }

    /** The pending sign code of this order, or null. */
    public synchronized String signCode(String orderNo) {
        return store.signCodes.get(orderNo);
    }

    /** A copy of the stored order (with owner "transmitterId"), or null. */
    public synchronized JsonObject order(String orderNo) {
        for (JsonObject o : store.orders) if (orderNo.equals(Store.gs(o, "orderNo"))) return o.deepCopy();
        return null;
    }

    /** A copy of the stored rider (with transmitterPassword and teamId), or null. */
    public synchronized JsonObject rider(String phone) {
        JsonObject r = store.riderByPhone(phone);
        return r == null ? null : r.deepCopy();
    }

    /** All exception records as selectOrderExcepList shows them, in the order they were stored. */
    public synchronized JsonArray exceptions() {
        JsonArray a = new JsonArray();
        for (JsonObject e : store.exceptions) a.add(store.exceptOut(e));
        return a;
    }

    /** This rider's chat lines, oldest first. */
    public synchronized JsonArray chats(int transmitterId) {
        return byOwner(store.chats, "chatUserId", transmitterId);
    }

    /** This rider's messages, in the order they were stored. */
    public synchronized JsonArray messages(int transmitterId) {
        return byOwner(store.messages, "transmitterId", transmitterId);
    }

    private static JsonArray byOwner(List<JsonObject> l, String key, int id) {
        JsonArray a = new JsonArray();
        for (JsonObject x : l) if (Store.gi(x, key) == id) a.add(x.deepCopy());
        return a;
    }

    /** Bytes of a stored file, by name or by its URL (object key), or null. */
    public synchronized byte[] upload(String name) {
        return store.files.get(name.substring(name.lastIndexOf('/') + 1));
    }

    /** Names of the stored files (uploads and policy PDFs), oldest first. */
    public synchronized List<String> uploads() {
        return new ArrayList<>(store.files.keySet());
    }

    public synchronized void setLatestVersion(String version, String url, String notes) {
        store.config.addProperty("latestVersion", version);
        store.config.addProperty("versionUrl", url);
        store.config.addProperty("updateContent", notes);
    }

    // ------------------------------------------------------------------ HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        if (path.startsWith("/files/")) {
            byte[] data = store.files.get(path.substring("/files/".length()));
            if (data == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            String type = URLConnection.guessContentTypeFromName(path);
            ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            send(ex, data);
            return;
        }
        JsonObject env = new JsonObject();
        try {
            String ep;
            if (path.startsWith("/ts/")) ep = path.substring(4);
            else if (path.equals("/u-api/api/versionControl")) ep = "api/versionControl";
            else throw new Store.Refused(Store.MISSING, "接口不存在：" + path);
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            List<Store.Part> parts = Collections.emptyList();
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            if (ctype != null && ctype.toLowerCase().startsWith("multipart/")) {
                parts = multipart(body, ctype);
                for (Store.Part part : parts)
                    if (part.fileName == null) p.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            } else {
                form(new String(body, StandardCharsets.ISO_8859_1), p);
            }
            JsonElement data = store.call(ep, p, parts, ex.getRequestHeaders().getFirst("token"));
            env.addProperty("code", 200);
            env.addProperty("msg", "SUCCESS");
            if (data != null) env.add("data", data);
        } catch (Store.Refused r) {
            env.addProperty("code", r.code);
            env.addProperty("msg", r.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            env.addProperty("code", Store.ERROR);
            env.addProperty("msg", "服务器内部错误：" + e);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        send(ex, GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, byte[] data) throws IOException {
        ex.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Decodes application/x-www-form-urlencoded (UTF-8) pairs into p. */
    private static void form(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) return;
        try {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new Store.Refused(Store.BAD, "表单格式错误");
        }
    }

    /** Splits a multipart body; reads name and filename/fileName from each Content-Disposition. */
    private static List<Store.Part> multipart(byte[] body, String ctype) {
        Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(ctype);
        if (!m.find()) throw new Store.Refused(Store.BAD, "multipart 缺少 boundary");
        byte[] delim = ("--" + m.group(1).trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Store.Part> parts = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start), head = indexOf(body, blank, start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            int end = Math.max(head + 4, next - 2); // the CRLF before the delimiter
            String name = null, fileName = null;
            for (String line : headers.split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition:")) continue;
                Matcher n = NAME.matcher(line), f = FILE_NAME.matcher(line);
                if (n.find()) name = n.group(1);
                if (f.find()) fileName = f.group(1);
            }
            parts.add(new Store.Part(name, fileName, Arrays.copyOfRange(body, head + 4, end)));
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
