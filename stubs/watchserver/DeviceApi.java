/*
 * Part of the stand-in backend (watchserver, not part of the app): the device/* paths: binding by
 * IMEI, the user's watches, the monitored one, watch and wearer settings, the number lists, reset,
 * battery, the locate command, shared users and the message overview.
 */
package watchserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DeviceApi {

    private static final String[] DEV = {"device_id", "deviceid", "id"};
    private final Store s;

    DeviceApi(Store s) {
        this.s = s;
    }

    void register(Map<String, WatchServer.Api> m) {
        m.put("device/isbind", this::isbind);
        m.put("device/bind", this::bind);
        m.put("device/unbind", r -> {
            Store.User u = s.me(r);
            s.unbind(s.dev(r, u, DEV), u);
            return done(r);
        });
        m.put("device/devicelist", this::devicelist);
        m.put("device/isClick", r -> {
            Store.User u = s.me(r);
            u.monitored = s.dev(r, u, DEV).id;
            return done(r);
        });
        m.put("device/deviceinfo", this::deviceinfo);
        m.put("device/EditDevice", this::edit);
        m.put("device/deviceusereditaddr", r -> {
            s.master(r, s.me(r), "deviceuser_id", "deviceuser", "id").address = r.get("address");
            return done(r);
        });
        m.put("device/deviceusereditmedical", r -> {
            s.master(r, s.me(r), "deviceuser_id", "deviceuser", "id").medical = r.get("medical_history");
            return done(r);
        });
        m.put("device/getHomePhone", r -> {
            try {
                return Json.obj("emergency_phone", s.dev(r, s.me(r), DEV).home);
            } catch (WatchServer.Fail f) {
                throw new WatchServer.Fail(f.code, f.getMessage(), Json.obj("emergency_phone", "[]"));
            }
        });
        m.put("device/editHomePhone", r -> {
            String phone = r.get("emergency_phone");
            s.master(r, s.me(r), DEV).home = phone.isEmpty() ? "[]" : phone;
            return done(r);
        });
        m.put("device/getWhiteList", r -> Json.obj("white_list", s.dev(r, s.me(r), DEV).white));
        m.put("device/editWhiteList", r -> {
            s.master(r, s.me(r), DEV).white = list(r, "white_list");
            return done(r);
        });
        m.put("device/getSosList", r -> Json.obj("sos_list", s.dev(r, s.me(r), DEV).sos));
        m.put("device/editSosList", r -> {
            s.master(r, s.me(r), DEV).sos = list(r, "jsonlist", "sos_list");
            return done(r);
        });
        m.put("device/getAlarmClock", r -> Json.obj("alarm_clock", s.dev(r, s.me(r), DEV).alarm));
        m.put("device/editAlarmClock", r -> {
            s.master(r, s.me(r), DEV).alarm = list(r, "alarm_clock");
            return done(r);
        });
        m.put("device/initialization", r -> {
            Store.Dev d = s.master(r, s.me(r), DEV);
            d.defaults();
            d.watch.reset();
            return done(r);
        });
        m.put("device/getElectric", r -> {
            Store.Dev d = s.dev(r, s.me(r), DEV);
            return Json.obj("isonline", d.battery > 0 ? "1" : "0", "electric", String.valueOf(d.battery));
        });
        m.put("device/locationnow", r -> {
            Store.Cmd c = s.command(s.dev(r, s.me(r), DEV), "locate");
            r.message = r.t("定位指令已发送", "The locate command has been sent");
            return Json.obj("commandid", String.valueOf(c.id));
        });
        m.put("device/locationnowresult", r -> Json.obj("result", String.valueOf(s.advance(s.cmd(r, s.me(r))))));
        m.put("device/otherUser", this::otherUser);
        m.put("device/bindOtherUser", r -> other(r, true));
        m.put("device/unbindOtherUser", r -> other(r, false));
        m.put("device/messagedevice", this::messagedevice);
    }

    private static Object done(Req r) {
        r.message = r.t("操作成功", "Done");
        return Json.obj();
    }

    /** A list the app sends as JSON text; an empty one is kept as "[]". */
    private static String list(Req r, String... names) {
        String v = r.get(names);
        return v.isEmpty() ? "[]" : v;
    }

    private Store.Dev byImei(Req r) {
        for (Store.Dev d : s.devs) {
            if (d.watch.iem.equals(r.get("iem", "imei"))) {
                return d;
            }
        }
        throw Store.fail(r.t("设备不存在，请检查IMEI", "Unknown watch, please check the IMEI"));
    }

    private Object isbind(Req r) {
        Store.User u = s.me(r);
        Store.Dev d = byImei(r);
        if (d.users.contains(u.id)) {
            throw Store.fail(r.t("您已绑定该设备", "You have already bound this watch"));
        }
        boolean known = d.master != null;
        return Json.obj("truename", known ? d.truename : "", "sex", known ? d.sex : "", "birthday", known ? d.birthday : "",
                "height", known ? d.height : "", "weight", known ? d.weight : "", "bloodtype", known ? d.bloodtype : "");
    }

    /** The first user to bind a watch describes its wearer and becomes its main controller. */
    private Object bind(Req r) {
        Store.User u = s.me(r);
        Store.Dev d = byImei(r);
        if (d.users.contains(u.id)) {
            throw Store.fail(r.t("您已绑定该设备", "You have already bound this watch"));
        }
        if (d.master == null) {
            if (r.get("truename").isEmpty()) {
                throw Store.fail(r.t("请输入姓名", "Enter the wearer's name"));
            }
            wearer(r, d);
            d.master = u.id;
        }
        d.users.add(u.id);
        if (u.monitored == null) {
            u.monitored = d.id;
        }
        System.out.println("[watchserver] " + u.username + " bound watch " + d.watch.iem + (u.id.equals(d.master) ? " (main controller)" : ""));
        r.message = r.t("绑定成功", "The watch is bound");
        return Json.obj("device_id", d.id, "deviceuser_id", d.wid);
    }

    private void wearer(Req r, Store.Dev d) {
        d.truename = r.get("truename");
        d.sex = r.get("sex").equals("1") ? "1" : "0";
        d.birthday = day(r.get("birthday"));
        d.height = r.get("height");
        d.weight = r.get("weight");
        d.bloodtype = r.get("bloodtype");
        String avatar = s.upload(r, "avatar");
        if (avatar != null) {
            d.avatar = avatar;
        }
    }

    /** A birthday as yyyy-MM-dd, also from epoch seconds or milliseconds. */
    private static String day(String v) {
        if (!v.matches("-?\\d{5,}")) {
            return v;
        }
        long t = Long.parseLong(v);
        return Store.fmt(Math.abs(t) > 100000000000L ? t : t * 1000, "yyyy-MM-dd");
    }

    private Object devicelist(Req r) {
        Store.User u = s.me(r);
        List<Object> out = new ArrayList<>();
        int start = AppUserApi.num(r.get("start")), limit = AppUserApi.num(r.get("limit")), n = 0;
        for (Store.Dev d : s.devs) {
            if (d.users.contains(u.id) && n++ >= start && (limit <= 0 || out.size() < limit)) {
                out.add(Json.obj("device_id", d.id, "deviceuser_id", d.wid, "iem", d.watch.iem, "truename", d.truename, "avatar", s.avatar(d.avatar),
                        "is_click", d.id.equals(u.monitored) ? "1" : "0", "current_master", u.id.equals(d.master) ? "1" : "0"));
            }
        }
        return Json.obj("total", String.valueOf(n), "data", out);
    }

    private Object deviceinfo(Req r) {
        Store.User u = s.me(r);
        Store.Dev d = s.dev(r, u, DEV);
        return Json.obj("device_id", d.id, "deviceuser_id", d.wid, "device_code", d.phone, "iem", d.watch.iem, "device_class_name", d.watch.model,
                "avatar", s.avatar(d.avatar), "truename", d.truename, "sex", d.sex, "birthday", d.birthday, "height", d.height, "weight", d.weight,
                "bloodtype", d.bloodtype, "moving_target", d.target, "min_diastole", d.minDia, "max_diastole", d.maxDia, "min_shrink", d.minSys,
                "max_shrink", d.maxSys, "min_heart_rate", d.minHr, "max_heart_rate", d.maxHr, "is_call_in", d.callIn, "is_fall", d.fall,
                "is_edit_device", u.id.equals(d.master) ? "1" : "0", "medical_history", d.medical, "address", d.address);
    }

    private Object edit(Req r) {
        Store.Dev d = s.master(r, s.me(r), DEV);
        if (r.get("truename").isEmpty()) {
            throw Store.fail(r.t("请输入姓名", "Enter the wearer's name"));
        }
        wearer(r, d);
        d.phone = r.get("device_tel", "device_code");
        d.target = r.get("moving_target");
        d.minDia = r.get("min_diastole");
        d.maxDia = r.get("max_diastole");
        d.minSys = r.get("min_shrink");
        d.maxSys = r.get("max_shrink");
        d.minHr = r.get("min_heart_rate");
        d.maxHr = r.get("max_heart_rate");
        d.callIn = r.get("is_call_restrict", "is_call_in");
        d.fall = r.get("is_fall");
        return done(r);
    }

    private Object otherUser(Req r) {
        Store.Dev d = s.dev(r, s.me(r), DEV);
        List<Object> out = new ArrayList<>();
        for (String id : d.users) {
            Store.User o = s.users.get(id);
            if (!id.equals(d.master) && o != null) {
                out.add(Json.obj("deviceid", d.id, "name", o.username, "nickname", o.nickname));
            }
        }
        return out;
    }

    /** The main controller shares the watch with another account, or stops sharing it. */
    private Object other(Req r, boolean bind) {
        Store.Dev d = s.master(r, s.me(r), DEV);
        Store.User o = s.byName(r.get("username"));
        if (o == null || o.id.equals(d.master) || bind == d.users.contains(o.id)) {
            throw Store.fail(o == null ? r.t("该账号未注册", "No such account")
                    : bind ? r.t("该账号已绑定", "This account is already bound") : r.t("该账号未绑定", "This account is not bound"));
        }
        if (bind) {
            d.users.add(o.id);
            if (o.monitored == null) {
                o.monitored = d.id;
            }
        } else {
            s.unbind(d, o);
        }
        return done(r);
    }

    /** The user's watches, the one with the newest message last. */
    private Object messagedevice(Req r) {
        Store.User u = s.me(r);
        List<Store.Dev> list = new ArrayList<>();
        for (Store.Dev d : s.devs) {
            if (d.users.contains(u.id)) {
                list.add(d);
            }
        }
        list.sort((a, b) -> Integer.compare(a.msgs.isEmpty() ? 0 : a.msgs.get(a.msgs.size() - 1).id, b.msgs.isEmpty() ? 0 : b.msgs.get(b.msgs.size() - 1).id));
        List<Object> out = new ArrayList<>();
        for (Store.Dev d : list) {
            Store.Msg m = d.msgs.isEmpty() ? null : d.msgs.get(d.msgs.size() - 1);
            out.add(Json.obj("deviceid", d.id, "deviceuserid", d.wid, "name", d.truename, "avatar", s.avatar(d.avatar),
                    "lastmessage_id", m == null ? "" : String.valueOf(m.id), "lastmessage_time", m == null ? "" : Store.secs(m.t),
                    "lastmessage_content", m == null ? "" : summary(r, m)));
        }
        return out;
    }

    private static String summary(Req r, Store.Msg m) {
        switch (m.type) {
            case "sos":
                return r.t("SOS求助", "SOS alert");
            case "tumble":
                return r.t("跌倒报警", "Fall alert");
            case "voice":
                return r.t("[语音]", "[Voice]");
            default:
                return r.t(m.content[0], m.content[1]);
        }
    }
}
