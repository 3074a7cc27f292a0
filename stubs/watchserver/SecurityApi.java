/*
 * Part of the stand-in backend (watchserver, not part of the app): the devicesecurity/* paths
 * (message log, latest position, urgent call, voice to the watch, day path) and smartrail/*
 * (geofences).
 */
package watchserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SecurityApi {

    private static final String[] DEV = {"device_id", "deviceid", "id"};
    private final Store s;

    SecurityApi(Store s) {
        this.s = s;
    }

    void register(Map<String, WatchServer.Api> m) {
        m.put("devicesecurity/message", this::message);
        m.put("devicesecurity/location", this::location);
        m.put("devicesecurity/sendcall", r -> {
            Store.Dev d = s.dev(r, s.me(r), DEV);
            if (d.home.equals("[]")) {
                throw Store.fail(r.t("未设置紧急呼叫号码", "No emergency number is set"));
            }
            d.watch.call(d.home);
            r.message = r.t("呼叫指令已发送", "The watch is calling");
            return Json.obj();
        });
        m.put("devicesecurity/sendvoice", this::sendvoice);
        m.put("devicesecurity/path", this::path);
        m.put("smartrail/records", this::records);
        m.put("smartrail/add", r -> fence(r, null));
        m.put("smartrail/edit", r -> fence(r, r.get("id")));
        m.put("smartrail/del", r -> {
            Store.Dev d = s.master(r, s.me(r), DEV);
            d.fences.remove(find(r, d));
            r.message = r.t("已删除", "Deleted");
            return Json.obj();
        });
    }

    /** The watch's log, oldest first. */
    private Object message(Req r) {
        Store.Dev d = s.dev(r, s.me(r), "device_id", "deviceid");
        List<Object> list = new ArrayList<>();
        for (Store.Msg m : d.msgs) {
            boolean alert = m.type.equals("sos") || m.type.equals("tumble");
            list.add(Json.obj("id", String.valueOf(m.id), "sender_type", m.sender, "avatar", m.avatar == null ? s.avatar(d.avatar) : m.avatar,
                    "type", m.type, "content", r.t(m.content[0], m.content[1]) + (alert ? "," + d.truename : ""), "time", m.time, "createtime", Store.fmt(m.t, "yyyy-MM-dd HH:mm:ss"),
                    "dispose_content", r.t(m.dispose[0], m.dispose[1])));
        }
        return Json.obj("total", String.valueOf(list.size()), "list", list);
    }

    /** The latest fix; with no watch of the user's the message is "参数错误" in every language (the app tests it). */
    private Object location(Req r) {
        Store.User u = s.me(r);
        Store.Dev d;
        try {
            d = s.dev(r, u, "device_id", "deviceid");
        } catch (WatchServer.Fail f) {
            throw new WatchServer.Fail(f.code, "参数错误", new ArrayList<>());
        }
        Object[] f = Store.lastFix(d);
        List<Object> out = new ArrayList<>();
        out.add(Json.obj("lat", f == null ? "" : f[1], "lng", f == null ? "" : f[2], "phone", d.phone, "truename", d.truename,
                "createtime", f == null ? "" : Store.fmt((long) f[0], "yyyy-MM-dd HH:mm:ss")));
        return out;
    }

    private Object sendvoice(Req r) {
        Store.User u = s.me(r);
        Store.Dev d = s.dev(r, u, DEV);
        String url = s.upload(r, "voicefile");
        if (url == null) {
            throw Store.fail(r.t("没有语音文件", "No voice file was sent"));
        }
        Store.Msg m = s.msg(d, System.currentTimeMillis(), "1", "voice", url, null);
        m.avatar = s.avatar(u.avatar);
        m.time = r.get("time", "recordtime");
        d.watch.play(url, m.time);
        r.message = r.t("发送成功", "Sent");
        return Json.obj("id", String.valueOf(m.id), "content", url);
    }

    /** The fixes of a day in time order, with the distance in km. */
    private Object path(Req r) {
        Store.Dev d = s.dev(r, s.me(r), DEV);
        long from = MonitorApi.start(MonitorApi.date(r, "date"));
        List<Object> list = new ArrayList<>();
        double km = 0;
        Object[] prev = null;
        for (Object[] f : d.fixes) {
            if ((long) f[0] >= from && (long) f[0] < from + 86400000L) {
                km += prev == null ? 0 : Store.meters(prev[1], prev[2], f[1], f[2]) / 1000;
                prev = f;
                list.add(Json.obj("lat", f[1], "lng", f[2], "time", Store.fmt((long) f[0], "HH:mm")));
            }
        }
        return Json.obj("date", r.get("date"), "mileage", String.format(Locale.US, "%.2f", km), "list", list);
    }

    private Object records(Req r) {
        Store.Dev d = s.dev(r, s.me(r), DEV);
        int start = AppUserApi.num(r.get("start")), limit = AppUserApi.num(r.get("limit"));
        List<Object> list = new ArrayList<>();
        for (int i = start; i < d.fences.size() && (limit <= 0 || list.size() < limit); i++) {
            String[] f = d.fences.get(i);
            list.add(Json.obj("id", f[0], "name", f[1], "address", f[2], "longitude", f[3], "latitude", f[4], "radius", f[5]));
        }
        return Json.obj("total", String.valueOf(d.fences.size()), "list", list);
    }

    private String[] find(Req r, Store.Dev d) {
        for (String[] f : d.fences) {
            if (f[0].equals(r.get("id"))) {
                return f;
            }
        }
        throw Store.fail(r.t("电子围栏不存在", "No such geofence"));
    }

    /** Adds a fence (id null) or changes one: {id, name, address, longitude, latitude, radius in m}. */
    private Object fence(Req r, String id) {
        Store.Dev d = s.master(r, s.me(r), DEV);
        String[] f = id == null ? new String[6] : find(r, d);
        try {
            Double.parseDouble(r.get("longitude"));
            Double.parseDouble(r.get("latitude"));
            if (r.get("name").isEmpty() || Double.parseDouble(r.get("radius")) <= 0) {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e) {
            throw Store.fail(r.t("请填写名称、位置和半径", "Enter a name, a place and a radius"));
        }
        f[0] = id == null ? String.valueOf(s.next()) : id;
        f[1] = r.get("name");
        f[2] = r.get("address");
        f[3] = r.get("longitude");
        f[4] = r.get("latitude");
        f[5] = r.get("radius");
        if (id == null) {
            d.fences.add(f);
        }
        Object[] last = Store.lastFix(d);
        d.insideFences.remove(f[0]);
        if (last != null && Store.meters(last[1], last[2], f[4], f[3]) <= Double.parseDouble(f[5])) {
            d.insideFences.add(f[0]);
        }
        r.message = r.t("保存成功", "Saved");
        return Json.obj("id", f[0]);
    }
}
