/*
 * Part of the stand-in backend (watchserver, not part of the app): the server's state in memory
 * (accounts, sessions, codes, watches and their wearers, bindings, readings, positions, messages,
 * commands, fences, reports, files, the app's newest version), the seeded tables (notices, FAQ,
 * cities) and the rules shared by the handlers.
 */
package watchserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    static final class User {
        String id, username, area = "", pwd, nickname = "", sex = "0", birthday = "", wechat = "", email = "";
        String cityid = "", city = "", address = "", avatar = "", userkey, gtkey = "", monitored;
    }

    /** A watch with its wearer (one each), its settings and what it reported. */
    static final class Dev {
        String id, wid, phone;
        Watch watch;
        String truename = "", sex = "1", birthday = "", height = "", weight = "", bloodtype = "", avatar = "";
        String address = "", medical = "";
        String target, minDia, maxDia, minSys, maxSys, minHr, maxHr, callIn, fall, calDia, calSys, home, white, sos, alarm;
        String master;
        final List<String> users = new ArrayList<>();
        int battery = 100;
        /** Readings {time, kind (hr, bp, steps, sleep), value, second value}. */
        final List<Object[]> readings = new ArrayList<>();
        /** Position fixes {time, lat, lng}. */
        final List<Object[]> fixes = new ArrayList<>();
        final List<Msg> msgs = new ArrayList<>();
        final List<String[]> fences = new ArrayList<>();
        final Set<String> insideFences = new HashSet<>();

        void defaults() {
            target = "8000";
            minDia = "60";
            maxDia = "90";
            minSys = "90";
            maxSys = "140";
            minHr = "60";
            maxHr = "100";
            callIn = "0";
            fall = "1";
            calDia = "";
            calSys = "";
            home = "[]";
            white = "[]";
            sos = "[]";
            alarm = "[]";
        }
    }

    /** A message of a watch's log; content and dispose_content in {zh, en}; avatar only for the app's. */
    static final class Msg {
        int id;
        long t;
        String sender, type, time = "", avatar;
        String[] content, dispose = {"", ""};
    }

    static final class Cmd {
        int id, polls, status;
        long created;
        Dev dev;
        String kind;
    }

    final String base;
    final long started = System.currentTimeMillis();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    final Map<String, List<String>> captchas = new HashMap<>();
    /** Sent codes by "username|type": {code, expiry}. */
    final Map<String, Object[]> codes = new HashMap<>();
    final List<Dev> devs = new ArrayList<>();
    final Map<Integer, Cmd> cmds = new HashMap<>();
    /** Health reports {id, wearer id, title, content, imgs, time}. */
    final List<Object[]> reports = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<String> feedback = new ArrayList<>();
    /** The notices published so far, oldest first: the seeded ones, then any published while running. */
    final List<String[]> notices = new ArrayList<>(java.util.Arrays.asList(NOTICES));
    /** The newest version of the app that the server offers. */
    String version = "1.0.6";
    final SecureRandom random = new SecureRandom();
    private int seq;

    /** Notices {id, title zh, title en, desc zh, desc en, days ago}. */
    static final String[][] NOTICES = {
            {"1", "欢迎使用健康手表", "Welcome to the health watch", "绑定手表后即可查看佩戴者的健康数据和位置。",
                    "Bind a watch to see its wearer's health readings and position.", "20"},
            {"2", "新增电子围栏提醒", "Geofence alerts", "佩戴者离开电子围栏时，消息页会收到提醒。",
                    "When the wearer leaves a geofence, an alert appears under Messages.", "9"},
            {"3", "周报上线", "Weekly report", "在“我的”中查看佩戴者一周的心率、血压、步数和睡眠。",
                    "See a week of heart rate, blood pressure, steps and sleep under Me.", "2"}};
    /** FAQ {title zh, title en, answer zh, answer en}. */
    static final String[][] FAQ = {
            {"如何绑定手表？", "How do I bind a watch?", "在“我的设备”中点“+”，扫描或输入手表的IMEI。", "In My devices tap +, then scan or type the watch's IMEI."},
            {"什么是主控号？", "What is the main controller?", "第一个绑定手表的账号，可修改手表设置。", "The first account that bound the watch; it may change the watch's settings."},
            {"如何立即测量？", "How do I measure now?", "在首页点“测量”，手表测量后数据会刷新。", "Tap Measure on Home; the readings refresh when the watch is done."},
            {"如何设置SOS号码？", "How do I set SOS numbers?", "设备功能 > SOS，最多3个号码。", "Device functions > SOS, up to 3 numbers."},
            {"白名单有什么用？", "What is the white list for?", "只有白名单中的号码可以呼入手表。", "Only numbers on the white list can call the watch."},
            {"如何查看轨迹？", "How do I see the trail?", "安全页 > 轨迹，选择日期即可回放。", "Safety > Trail, then pick a day to replay it."},
            {"电子围栏是什么？", "What is a geofence?", "以一点为圆心的区域，佩戴者离开时会提醒。", "A circle around a place; you are alerted when the wearer leaves it."},
            {"如何让他人一起查看？", "How can others watch too?", "主控号可在“附属号码”中添加其他账号。", "The main controller adds other accounts under Attachment numbers."},
            {"手表离线怎么办？", "The watch is offline?", "请检查手表电量和网络。", "Check the watch's battery and network."},
            {"如何恢复出厂设置？", "How do I reset the watch?", "设备功能 > 数据重置。", "Device functions > Data reset."},
            {"如何修改密码？", "How do I change my password?", "我的 > 设置 > 修改密码。", "Me > Settings > Change password."}};
    /** Region tree {id, zh, en}: a parent's id is its child's id without the last two digits. */
    static final String[][] CITIES = {
            {"10", "中国", "China"}, {"1010", "广东", "Guangdong"}, {"101010", "深圳", "Shenzhen"},
            {"10101010", "南山区", "Nanshan"}, {"10101011", "福田区", "Futian"}, {"101011", "广州", "Guangzhou"},
            {"10101110", "天河区", "Tianhe"}, {"10101111", "越秀区", "Yuexiu"}, {"1011", "北京", "Beijing"},
            {"101110", "北京", "Beijing"}, {"10111010", "朝阳区", "Chaoyang"}, {"10111011", "海淀区", "Haidian"},
            {"11", "英国", "United Kingdom"}, {"1110", "英格兰", "England"}, {"111010", "伦敦", "London"},
            {"11101010", "威斯敏斯特", "Westminster"}, {"11101011", "卡姆登", "Camden"}};

    Store(String base) throws IOException {
        this.base = base;
        int n = 0;
        for (Watch w : Watch.load(new File("stubs/watch-day.txt"), started)) {
            Dev d = new Dev();
            d.id = String.valueOf(++n);
            d.wid = String.valueOf(100 + n);
            d.watch = w;
            d.phone = w.phone;
            d.defaults();
            devs.add(d);
        }
        tick();
    }

    /** Takes in what the watches reported since the last call. */
    void tick() {
        long now = System.currentTimeMillis();
        for (Dev d : devs) {
            for (Watch.Ev e : d.watch.poll(now)) {
                report(d, e);
            }
        }
    }

    /** One report of a watch: readings, fixes and battery are kept, alerts become messages. */
    void report(Dev d, Watch.Ev e) {
        boolean live = e.t >= started;
        switch (e.kind) {
            case "pos":
                d.fixes.add(new Object[]{e.t, e.v[0], e.v[1]});
                for (String[] f : d.fences) {
                    boolean in = meters(e.v[0], e.v[1], f[4], f[3]) <= Double.parseDouble(f[5]);
                    if (live && !in && d.insideFences.contains(f[0])) {
                        msg(d, e.t, "0", "smarttrailout", "已离开电子围栏“" + f[1] + "”", "Left the geofence \"" + f[1] + "\"");
                    }
                    if (in) {
                        d.insideFences.add(f[0]);
                    } else {
                        d.insideFences.remove(f[0]);
                    }
                }
                break;
            case "battery":
                d.battery = Integer.parseInt(e.v[0]);
                break;
            case "sos":
            case "fall":
                if (e.kind.equals("fall") && !"1".equals(d.fall)) {
                    break;
                }
                Object[] f = lastFix(d);
                Msg m = msg(d, e.t, "0", e.kind.equals("sos") ? "sos" : "tumble", f == null ? "" : f[1] + "," + f[2], null);
                m.dispose = d.sos.length() > 2 ? new String[]{"已呼叫SOS号码", "SOS numbers called"} : new String[]{"未设置SOS号码", "No SOS numbers set"};
                break;
            case "voice":
                msg(d, e.t, "0", "voice", file("voice.wav", tone(Integer.parseInt(e.v[0]))), null).time = e.v[0];
                break;
            default:
                d.readings.add(new Object[]{e.t, e.kind, e.v[0], e.v.length > 1 ? e.v[1] : ""});
                String out = null;
                if (e.kind.equals("hr") && !status(e.v[0], d.minHr, d.maxHr).equals("1")) {
                    out = e.v[0] + " (" + d.minHr + "~" + d.maxHr + ")";
                } else if (e.kind.equals("bp") && !bpStatus(d, e.v[0], e.v[1]).equals("1")) {
                    out = e.v[0] + "/" + e.v[1] + " (" + d.minSys + "~" + d.maxSys + "/" + d.minDia + "~" + d.maxDia + ")";
                }
                if (live && out != null) {
                    boolean hr = e.kind.equals("hr");
                    msg(d, e.t, "0", "threshold", (hr ? "心率超出范围：" : "血压超出范围：") + out, (hr ? "Heart rate out of range: " : "Blood pressure out of range: ") + out);
                }
        }
    }

    /** A command's state on a poll: the watch answers after a poll or three seconds (1 done, 2 failed). */
    int advance(Cmd c) {
        long now = System.currentTimeMillis();
        if (c.status == 0 && (c.polls > 0 || now - c.created >= 3000)) {
            c.status = c.dev.battery <= 0 ? 2 : 1;
            if (c.status == 1 && c.kind.equals("measure")) {
                for (Watch.Ev e : c.dev.watch.measure(now)) {
                    report(c.dev, e);
                }
            } else if (c.status == 1) {
                report(c.dev, c.dev.watch.locate(now));
            }
        }
        c.polls++;
        return c.status;
    }

    Cmd command(Dev d, String kind) {
        Cmd c = new Cmd();
        c.id = next();
        c.dev = d;
        c.kind = kind;
        c.created = System.currentTimeMillis();
        cmds.put(c.id, c);
        return c;
    }

    /** The user's command of the request, by its commandid. */
    Cmd cmd(Req r, User u) {
        Cmd c = cmds.get(AppUserApi.num(r.get("commandid")));
        if (c == null || !c.dev.users.contains(u.id)) {
            throw fail(r.t("指令不存在", "No such command"));
        }
        return c;
    }

    Msg msg(Dev d, long t, String sender, String type, String zh, String en) {
        Msg m = new Msg();
        m.id = ++seq;
        m.t = t;
        m.sender = sender;
        m.type = type;
        m.content = new String[]{zh, en == null ? zh : en};
        d.msgs.add(m);
        return m;
    }

    /** "1" normal, "2" a little out of range (up to a tenth of the bound), "3" further out. */
    static String status(String value, String min, String max) {
        try {
            double v = Double.parseDouble(value), lo = Double.parseDouble(min), hi = Double.parseDouble(max);
            return v >= lo && v <= hi ? "1" : v >= lo * 0.9 && v <= hi * 1.1 ? "2" : "3";
        } catch (NumberFormatException e) {
            return "1";
        }
    }

    static String bpStatus(Dev d, String sys, String dia) {
        return String.valueOf(Math.max(Integer.parseInt(status(sys, d.minSys, d.maxSys)), Integer.parseInt(status(dia, d.minDia, d.maxDia))));
    }

    static Object[] lastFix(Dev d) {
        return d.fixes.isEmpty() ? null : d.fixes.get(d.fixes.size() - 1);
    }

    /** The readings of a kind between two times, oldest first. */
    static List<Object[]> readings(Dev d, String kind, long from, long to) {
        List<Object[]> out = new ArrayList<>();
        for (Object[] r : d.readings) {
            if (r[1].equals(kind) && (long) r[0] >= from && (long) r[0] < to) {
                out.add(r);
            }
        }
        out.sort((a, b) -> Long.compare((long) a[0], (long) b[0]));
        return out;
    }

    static double meters(Object lat1, Object lng1, Object lat2, Object lng2) {
        double a = Math.toRadians(Double.parseDouble(lat1.toString())), b = Math.toRadians(Double.parseDouble(lat2.toString()));
        double dl = Math.toRadians(Double.parseDouble(lng2.toString()) - Double.parseDouble(lng1.toString()));
        double h = Math.pow(Math.sin((b - a) / 2), 2) + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** The user of the request's session; an unknown sid is answered with code -200. */
    User me(Req r) {
        User u = sessions.get(r.get("sid"));
        if (u == null) {
            throw new WatchServer.Fail("-200", r.t("登录已失效，请重新登录", "Your session has ended, please log in again"), Json.obj());
        }
        return u;
    }

    /** The watch named by the request (by watch or wearer id, under any of the names), bound to the user. */
    Dev dev(Req r, User u, String... names) {
        String id = r.get(names);
        for (Dev d : devs) {
            if (!id.isEmpty() && (d.id.equals(id) || d.wid.equals(id)) && d.users.contains(u.id)) {
                return d;
            }
        }
        throw fail(r.t("参数错误", "No such watch among yours"));
    }

    /** As dev(), for changes that only the watch's main controller may make. */
    Dev master(Req r, User u, String... names) {
        Dev d = dev(r, u, names);
        if (!u.id.equals(d.master)) {
            throw fail(r.t("只有主控号可以修改", "Only the main controller may change this"));
        }
        return d;
    }

    User byName(String username) {
        for (User u : users.values()) {
            if (u.username.equalsIgnoreCase(username)) {
                return u;
            }
        }
        return null;
    }

    /** Drops a user's binding; the next user becomes main controller when it was the main one. */
    void unbind(Dev d, User u) {
        d.users.remove(u.id);
        if (u.id.equals(d.master)) {
            d.master = d.users.isEmpty() ? null : d.users.get(0);
        }
        if (d.id.equals(u.monitored)) {
            u.monitored = null;
            for (Dev o : devs) {
                if (o.users.contains(u.id)) {
                    u.monitored = o.id;
                    break;
                }
            }
        }
    }

    static WatchServer.Fail fail(String message) {
        return new WatchServer.Fail("0", message, Json.obj());
    }

    String avatar(String url) {
        return url.isEmpty() ? base + "/images/avatar.png" : url;
    }

    /** Keeps a file to serve and returns its URL. */
    String file(String name, byte[] data) {
        int dot = name.lastIndexOf('.');
        String stored = "f" + (++seq) + (dot >= 0 ? name.substring(dot).toLowerCase() : ".jpg");
        files.put(stored, data);
        return base + "/files/" + stored;
    }

    String upload(Req r, String part) {
        Object[] f = r.files.get(part);
        return f == null ? null : file((String) f[0], (byte[]) f[1]);
    }

    /** A WAV file of a short tone, the voice of a watch message. */
    static byte[] tone(int seconds) {
        int n = 8000 * Math.max(1, seconds);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] head = {0x46464952, 36 + n, 0x45564157, 0x20746d66, 16, 0x10001, 8000, 8000, 0x80001, 0x61746164, n};
        for (int i = 0; i < head.length; i++) {
            int v = head[i];
            for (int k = 0; k < 4; k++) {
                out.write(v >> (8 * k));
            }
        }
        for (int i = 0; i < n; i++) {
            out.write(128 + (int) (60 * Math.sin(i * 2 * Math.PI * 440 / 8000)));
        }
        return out.toByteArray();
    }

    String token() {
        return String.format("%032x", new java.math.BigInteger(128, random));
    }

    static String hash(String pwd) {
        try {
            return String.format("%064x", new java.math.BigInteger(1, MessageDigest.getInstance("SHA-256").digest(pwd.getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    int next() {
        return ++seq;
    }

    static String fmt(long t, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(t));
    }

    static String secs(long t) {
        return String.valueOf(t / 1000);
    }
}
