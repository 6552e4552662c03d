/*
 * Backend stand-in (test code, not part of the app): plays the shop's ASP.NET-style web service on this
 * machine for the tests and the start. A JDK HTTP server on a free loopback port takes POSTs (or GETs) to
 * ASMX paths such as /UserWebService.asmx/GetAddress and answers
 * <?xml version="1.0" encoding="utf-8"?><string xmlns="http://tempuri.org/">{"Code":0,"Msg":"ok","Info":…}</string>.
 * A form field holding hex(AES(json)) (GetDataUtil.doPost/encryptDoPost) is opened with the app's own
 * AESUtil/StringUtil, and the answer's Info then goes back as hex(AES(text)); plain JSON fields (doNOPost,
 * the aym queue) get plain Info. State lives in memory (`state`), seeded from seed.json beside this file;
 * each action computes its answer from the state and the request. GET /img/NAME.png gives a placeholder PNG;
 * GET /NAME.apk a stand-in of the app's package.
 */
package backend;

import com.example.mylibrary.view.httputils.AESUtil;
import com.example.mylibrary.view.httputils.StringUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public class Backend {
    /** The seed, beside this file (paths are from the project folder, where Maven and the start run). */
    public static final File SEED = new File("stubs/backend/backend/seed.json");

    /** One action: reads the call's params and the state, changes the state, sets Code/Msg/Info. */
    public interface Action {
        void run(Call c) throws Exception;
    }

    /** One request: its fields (JSON fields opened into their keys) and the answer being made. */
    public static class Call {
        public final String path;
        public final JSONObject p = new JSONObject();
        /** Whether the request came the encrypted way (and so the answer goes back encrypted). */
        public boolean encrypted;
        public int code = 0;
        public String msg = "ok";
        /** A JSONArray/JSONObject, or text. */
        public Object info = "";

        Call(String path) {
            this.path = path;
        }

        public void ok(Object info) {
            this.info = info;
        }

        public void fail(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    /** Everything the shop holds: the seed's lists, and what the app's calls add. Actions run one at a time. */
    public final JSONObject state;
    /** Codes "sent by SMS", by phone number (the last one sent). */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    /** The last request to each path, as the stand-in read it, put here once its action has run. */
    public final Map<String, Call> lastCalls = new ConcurrentHashMap<String, Call>();
    /** Pictures the app uploaded, by path (/img/NAME.png): served as sent instead of a placeholder. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    /** Base URL, e.g. http://127.0.0.1:PORT: the value for the system property yingjia.server. */
    public final String url;

    private final HttpServer server;
    private final Map<String, Action> actions = new HashMap<String, Action>();
    private final Set<String> encryptedPaths = new HashSet<String>();

    public Backend(File seed) throws Exception {
        System.setProperty("java.awt.headless", "true");
        InetAddress lo = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        url = "http://" + lo.getHostAddress() + ":" + server.getAddress().getPort();
        String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        state = new JSONObject(text.replace("${server}", url));
        Actions.install(this);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.out.println("backend stand-in at " + url);
    }

    /** Starts a stand-in seeded from {@link #SEED}. */
    public static Backend start() throws Exception {
        return new Backend(SEED);
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Serves an action at its ASMX path. encrypted tells the path its callers take (GetDataUtil.doPost:
     * true); it decides the answer's form only when a request brings no fields.
     */
    public void add(String path, boolean encrypted, Action a) {
        actions.put(path, a);
        if (encrypted) encryptedPaths.add(path);
    }

    /** Keeps a code "sent by SMS" to a phone, and prints it. */
    public void sms(String phone, String code) {
        smsCodes.put(phone, code);
        System.out.println("backend SMS to " + phone + ": " + code);
    }

    private void handle(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        String type = "text/xml; charset=utf-8";
        byte[] body;
        try {
            Action a = actions.get(path);
            if (path.startsWith("/img/")) {
                type = "image/png";
                body = files.containsKey(path) ? files.get(path) : png(path);
            } else if (path.endsWith(".apk")) { // the app's package that the version check's VersionPath names
                type = "application/vnd.android.package-archive";
                body = ("yingjia " + state.getJSONObject("version").get("VersionNo")).getBytes(StandardCharsets.UTF_8);
            } else if (a == null) {
                status = 500;
                body = ("Unknown web method " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                Call c = new Call(path);
                c.encrypted = encryptedPaths.contains(path);
                String query = ex.getRequestURI().getRawQuery();
                try (InputStream in = ex.getRequestBody()) {
                    read(c, (query == null ? "" : query + "&") + new String(readAll(in), StandardCharsets.UTF_8));
                }
                try {
                    synchronized (this) {
                        a.run(c);
                    }
                } finally {
                    lastCalls.put(path, c);
                }
                body = answer(c).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** Reads url-encoded fields: a JSON field, or one holding hex(AES(json)), is opened into its keys. */
    private static void read(Call c, String form) throws Exception {
        boolean fields = false, encrypted = false;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            fields = true;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (value.matches("([0-9a-fA-F]{2})+")) {
                try {
                    String plain = AESUtil.decrypt(StringUtil.hexStr2Str2(value));
                    if (plain.startsWith("{")) {
                        value = plain;
                        encrypted = true;
                    }
                } catch (Exception notEncrypted) {
                    // a plain field that only looks like hex, e.g. "123456"
                }
            }
            if (value.startsWith("{")) {
                JSONObject o = new JSONObject(value);
                for (java.util.Iterator<String> k = o.keys(); k.hasNext(); ) {
                    String key = k.next();
                    c.p.put(key, o.get(key));
                }
            } else {
                c.p.put(name, value);
            }
        }
        if (fields) c.encrypted = encrypted; // the fields tell the path taken
    }

    private static String answer(Call c) throws Exception {
        String info = c.info.toString();
        JSONObject o = new JSONObject();
        o.put("Code", c.code);
        o.put("Msg", c.msg);
        if (c.encrypted) o.put("Info", StringUtil.str2HexStr(AESUtil.encrypt(info)));
        else o.put("Info", c.info instanceof String ? info : c.info);
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">" + o + "</string>";
    }

    /** A small plain picture, its colour taken from the name, so that pictures differ. */
    private static byte[] png(String name) throws Exception {
        BufferedImage im = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = im.getGraphics();
        g.setColor(new Color(0x808080 | (name.hashCode() & 0x7f7f7f)));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    /** The fields a request names its logged-in user by (the app fills them from MyApplication's getUserId_2/getUserName). */
    private static final String[] USER_KEYS = {"userId", "UserId", "UserInfoId", "myUserId", "userName", "UserName", "UserAccount", "userAccount"};

    /**
     * For every area's actions: the logged-in user a request names, found in the state's "users" (kept by
     * ActionsAccount: register, log in, third-party sign-in) by Id or UserName, from the first of keys (by
     * default USER_KEYS) the request fills; null when none matches.
     */
    public JSONObject user(Call c, String... keys) throws org.json.JSONException {
        for (String k : keys.length == 0 ? USER_KEYS : keys) {
            String v = c.p.optString(k, "");
            if (v.isEmpty()) continue;
            for (JSONObject u : Actions.each(users()))
                if (v.equals(u.optString("Id")) || v.equals(u.optString("UserName"))) return u;
        }
        return null;
    }

    /** The state's users (the list is made on first use). */
    public JSONArray users() throws org.json.JSONException {
        if (!state.has("users")) state.put("users", new JSONArray());
        return state.getJSONArray("users");
    }

    /** The state's list under a name. */
    public JSONArray list(String name) throws org.json.JSONException {
        return state.getJSONArray(name);
    }
}
