/*
 * Stand-in for the app's backend (the replacement server, not part of the app): plain Java on the
 * JDK's http server, on loopback. It answers the API under /api.php/app/v1.0/ with the reply
 * envelope {result, code, message, data}, the three Google web-service calls, the captcha image,
 * and the files it keeps (avatars, images, voice). Run alone: java -cp target/classes
 * watchserver.WatchServer 8080 (from the project folder: it reads stubs/watch-day.txt and
 * stubs/places.txt).
 */
package watchserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class WatchServer {

    /** A handler of one API path: returns the reply's data, or throws Fail. */
    interface Api {
        Object call(Req r) throws Exception;
    }

    /** A failed call: the reply's code, message and data. */
    static final class Fail extends RuntimeException {
        final String code;
        final Object data;

        Fail(String code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Api> routes = new HashMap<>();
    final Store store;
    private final GoogleApi google;

    private WatchServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(url());
        google = new GoogleApi();
        new AppUserApi(store).register(routes);
        new MonitorApi(store).register(routes);
        new DeviceApi(store).register(routes);
        new SecurityApi(store).register(routes);
        new MessageApi(store).register(routes);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "watchserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        WatchServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("watch server at " + s.url() + " (set -Dwatch.server=" + s.url() + " for the app)");
    }

    /** Starts a server on the loopback port (0: any free port). */
    public static WatchServer start(int port) throws IOException {
        return new WatchServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int api = path.indexOf("/app/v1.0/");
            if (api >= 0) {
                api(ex, path.substring(api + 10));
            } else if (path.startsWith("/maps/api/")) {
                send(ex, 200, "application/json; charset=utf-8", Json.write(google.answer(path, new Req(ex))).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/") && file(path.substring(7)) != null) {
                send(ex, 200, type(path), file(path.substring(7)));
            } else if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", picture(path.contains("logo") ? "W" : null));
            } else if (path.endsWith("/api.php/download")) {
                Req r = new Req(ex);
                String page = "<html><head><meta charset=\"utf-8\"><title>Health watch</title></head><body><h2>Health watch</h2><p>"
                        + (r.get("sharetype").isEmpty() || r.get("sharetype").equals("app") ? "Version " + store.version
                        : html(r.get("sharetype")) + ": " + html(r.get("data")) + " (" + html(r.get("datetime")) + ")") + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String key) throws Exception {
        Req r = new Req(ex);
        if (key.equals("appuser/getimgcode")) {
            String code;
            synchronized (store) {
                code = captcha(r.get("username"));
            }
            send(ex, 200, "image/png", picture(code));
            return;
        }
        Api a = routes.get(key);
        Map<String, Object> reply;
        synchronized (store) {
            store.tick();
            try {
                if (a == null) {
                    throw new Fail("404", "unknown path " + key, Json.obj());
                }
                Object data = a.call(r);
                reply = Json.obj("result", "1", "code", "200", "message", r.message, "data", data);
            } catch (Fail f) {
                reply = Json.obj("result", "0", "code", f.code, "message", f.getMessage(), "data", f.data);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** A new picture code for the account (the last three stay valid, as the app may load the image twice). */
    private String captcha(String username) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789", code = "";
        for (int i = 0; i < 4; i++) {
            code += chars.charAt(store.random.nextInt(chars.length()));
        }
        List<String> codes = store.captchas.computeIfAbsent(username.toLowerCase(), k -> new ArrayList<>());
        codes.add(code);
        if (codes.size() > 3) {
            codes.remove(0);
        }
        System.out.println("[watchserver] picture code for " + username + ": " + code);
        return code;
    }

    /** A PNG: the picture code drawn over noise, a round logo with a letter, or the default avatar. */
    private byte[] picture(String text) throws IOException {
        boolean code = text != null && text.length() > 1;
        BufferedImage img = new BufferedImage(code ? 120 : 96, code ? 44 : 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(code ? new Color(0xEEF3F7) : new Color(0x00A472));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.WHITE);
        if (code) {
            g.setStroke(new BasicStroke(1.5f));
            for (int i = 0; i < 6; i++) {
                g.setColor(new Color(store.random.nextInt(0xFFFFFF)).brighter());
                g.drawLine(store.random.nextInt(120), store.random.nextInt(44), store.random.nextInt(120), store.random.nextInt(44));
            }
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
            for (int i = 0; i < text.length(); i++) {
                g.setColor(new Color(30 + 40 * i, 60, 160 - 30 * i));
                g.drawString(text.substring(i, i + 1), 10 + 26 * i, 32 + store.random.nextInt(7) - 3);
            }
        } else if (text != null) {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 56));
            g.drawString(text, 28, 68);
        } else {
            g.fillOval(30, 14, 36, 36);
            g.fillOval(14, 56, 68, 60);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private byte[] file(String name) {
        synchronized (store) {
            return store.files.get(name);
        }
    }

    private static String type(String name) {
        return name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav" : name.endsWith(".mp3") ? "audio/mpeg"
                : name.endsWith(".amr") ? "audio/amr" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
