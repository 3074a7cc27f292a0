/*
 * Part of the stand-in backend (watchserver, not part of the app): one request's parameters,
 * read alike from the query string, a form-urlencoded body or a multipart body (with files).
 */
package watchserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {

    final Map<String, String> p = new HashMap<>();
    /** Uploaded files by part name: {file name, bytes}. */
    final Map<String, Object[]> files = new HashMap<>();
    /** The message of a successful reply. */
    String message = "ok";

    Req(HttpExchange ex) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            form(q);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        byte[] body = out.toByteArray();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type != null && type.startsWith("multipart/") && b.find()) {
            multipart(body, ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1));
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The first of the named parameters that was sent, trimmed, or "". */
    String get(String... names) {
        for (String n : names) {
            String v = p.get(n);
            if (v != null) {
                return v.trim();
            }
        }
        return "";
    }

    boolean zh() {
        return get("lang").toLowerCase().startsWith("zh");
    }

    /** The text in the language the app asked for. */
    String t(String zh, String en) {
        return zh() ? zh : en;
    }

    private void form(String s) throws UnsupportedEncodingException {
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private void multipart(byte[] b, byte[] sep) {
        int pos = find(b, sep, 0);
        while (pos >= 0 && pos + sep.length + 2 <= b.length && b[pos + sep.length] != '-') {
            int start = pos + sep.length + 2;
            int next = find(b, sep, start);
            int head = find(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || head < 0 || head > next) {
                return;
            }
            String h = new String(b, start, head - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, head + 4, next - 2);
            String name = attr(h, "name"), file = attr(h, "filename");
            if (name != null && file != null) {
                files.put(name, new Object[]{file, data});
            } else if (name != null) {
                p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int find(byte[] b, byte[] s, int from) {
        outer:
        for (int i = from; i <= b.length - s.length; i++) {
            for (int j = 0; j < s.length; j++) {
                if (b[i + j] != s[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
