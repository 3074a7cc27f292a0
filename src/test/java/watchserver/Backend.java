package watchserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Test support: a fresh replacement server for each test (watch.server points the app at it), the
 * codes it would send, and its API for setting up and reading what it holds.
 */
public final class Backend {

    public static final String API = "/api.php/app/v1.0/";
    /** The watches that stubs/watch-day.txt describes. */
    public static final String IMEI1 = "865432010000011", IMEI2 = "865432010000029";

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final WatchServer server;

    private Backend(WatchServer server) {
        this.server = server;
    }

    public static Backend start() throws IOException {
        Backend b = new Backend(WatchServer.start(0));
        System.setProperty("watch.server", b.server.url());
        return b;
    }

    public void stop() {
        try {
            com.welteza.watch.Ui.closeAll();
        } finally {
            server.stop();
            System.clearProperty("watch.server");
        }
    }

    public String url() {
        return server.url();
    }

    /** The latest picture code the server drew for the account. */
    public String captcha(String username) {
        synchronized (server.store) {
            List<String> codes = server.store.captchas.get(username.toLowerCase());
            return codes == null ? null : codes.get(codes.size() - 1);
        }
    }

    /** The sms or e-mail code sent to the account (type "1" register, "2" reset password). */
    public String sentCode(String username, String type) {
        synchronized (server.store) {
            Object[] sent = server.store.codes.get(username.toLowerCase() + "|" + type);
            return sent == null ? null : (String) sent[0];
        }
    }

    /** Calls an API path (for example "device/bind") with the session and name/value pairs; returns the reply. */
    public JSONObject post(String path, String sid, String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder().add("sid", sid == null ? "" : sid).add("lang", "en");
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request req = new Request.Builder().url(server.url() + API + path).post(form.build()).build();
        try (okhttp3.Response r = CLIENT.newCall(req).execute()) {
            return JSON.parseObject(r.body().string());
        }
    }

    /** Registers the account through the API; returns it. */
    public String register(String username, String password) throws IOException {
        picture(username);
        ok(post("appuser/sendcode", null, "username", username, "imgcode", captcha(username), "type", "1"));
        ok(post("appuser/register", null, "username", username, "password", password, "code", sentCode(username, "1"), "area", "86"));
        return username;
    }

    /** Logs the account in through the API; returns {sid, userkey}. */
    public String[] login(String username, String password) throws IOException {
        picture(username);
        JSONObject data = ok(post("appuser/login", null, "username", username, "password", password, "code", captcha(username)))
                .getJSONObject("data");
        return new String[]{data.getString("sid"), data.getString("userkey")};
    }

    /** Binds the watch to the session's account, with the wearer's name when it is the first binding; returns the reply's data. */
    public JSONObject bind(String sid, String imei, String wearer) throws IOException {
        return ok(post("device/bind", sid, "iem", imei, "truename", wearer, "sex", "1", "birthday", "0",
                "height", "170", "weight", "60", "bloodtype", "A")).getJSONObject("data");
    }

    private void picture(String username) throws IOException {
        Request req = new Request.Builder().url(server.url() + API + "appuser/getimgcode?username=" + username).build();
        CLIENT.newCall(req).execute().close();
    }

    private static JSONObject ok(JSONObject reply) {
        if (!"1".equals(reply.getString("result"))) {
            throw new AssertionError("server refused: " + reply);
        }
        return reply;
    }

    /** The watch reports now, as its stand-in does from stubs/watch-day.txt (e.g. "pos" lat lng, "sos", "fall", "voice" seconds, "hr" bpm). */
    public void watchReports(String imei, String kind, String... values) {
        synchronized (server.store) {
            for (Store.Dev d : server.store.devs) {
                if (d.watch.iem.equals(imei)) {
                    server.store.report(d, new Watch.Ev(System.currentTimeMillis(), kind, values));
                }
            }
        }
    }

    /** Publishes a notice now (the same text in both languages); returns its id. */
    public String publishNotice(String title, String text) {
        synchronized (server.store) {
            String id = String.valueOf(server.store.notices.size() + 1);
            server.store.notices.add(new String[]{id, title, title, text, text, "0"});
            return id;
        }
    }

    /** Sets the newest app version the server offers (the app's own is 1.0.6). */
    public void version(String version) {
        synchronized (server.store) {
            server.store.version = version;
        }
    }

    /** The feedback the server received, as "username: text". */
    public List<String> feedback() {
        synchronized (server.store) {
            return new java.util.ArrayList<>(server.store.feedback);
        }
    }

    /** The number the watch last called on the app's urgent-call command, or null. */
    public String watchCalled(String imei) {
        synchronized (server.store) {
            for (Store.Dev d : server.store.devs) {
                if (d.watch.iem.equals(imei)) {
                    return d.watch.called;
                }
            }
            return null;
        }
    }
}
