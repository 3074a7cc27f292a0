/*
 * Part of the stand-in backend (watchserver, not part of the app): the monitor/* paths: latest
 * readings, the measure command and its result, blood-pressure calibration, day and week charts.
 */
package watchserver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MonitorApi {

    private final Store s;

    MonitorApi(Store s) {
        this.s = s;
    }

    void register(Map<String, WatchServer.Api> m) {
        m.put("monitor/lastinfo", this::lastinfo);
        m.put("monitor/sendcommand", r -> {
            Store.Cmd c = s.command(s.dev(r, s.me(r), "deviceid", "device_id", "id"), "measure");
            r.message = r.t("指令已发送", "The command has been sent");
            return Json.obj("commandid", c.id);
        });
        m.put("monitor/getcommandresult", r -> Json.obj("result", s.advance(s.cmd(r, s.me(r)))));
        m.put("monitor/calibration", this::calibration);
        m.put("monitor/heartrate", this::heartrate);
        m.put("monitor/bloodpressure", this::bloodpressure);
        m.put("monitor/stepcount", this::stepcount);
        m.put("monitor/weekcount", this::weekcount);
    }

    private Store.Dev wearer(Req r) {
        return s.dev(r, s.me(r), "deviceuser", "deviceuser_id", "id");
    }

    private static Object[] last(List<Object[]> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private Object lastinfo(Req r) {
        Store.Dev d = wearer(r);
        long today = start(LocalDate.now());
        Object[] hr = last(Store.readings(d, "hr", 0, Long.MAX_VALUE)), bp = last(Store.readings(d, "bp", 0, Long.MAX_VALUE));
        Object[] st = last(Store.readings(d, "steps", today, Long.MAX_VALUE)), sl = last(Store.readings(d, "sleep", 0, Long.MAX_VALUE));
        String range = d.calDia.isEmpty() ? d.minDia + "~" + d.maxSys : d.calDia + "~" + d.calSys;
        double hours = sl == null ? 0 : Double.parseDouble((String) sl[2]);
        return Json.obj(
                "heartrate", Json.obj("value", hr == null ? "" : hr[2], "statusvalue", hr == null ? "1" : Store.status((String) hr[2], d.minHr, d.maxHr),
                        "standard", d.minHr + "~" + d.maxHr + "bpm", "time", time(hr)),
                "bloodpressure", Json.obj("value", bp == null ? "" : bp[2] + "/" + bp[3], "statusvalue", bp == null ? "1" : Store.bpStatus(d, (String) bp[2], (String) bp[3]),
                        "standard", range + "mmHg", "time", time(bp)),
                "stepcount", Json.obj("value", st == null ? "0" : st[2], "standard", d.target, "standardvalue", d.target, "time", time(st)),
                "sleep", Json.obj("value", sl == null ? "" : sl[2], "standardvalue", sl == null ? "" : hours >= 7 ? "1" : hours >= 5 ? "2" : "3", "time", time(sl)));
    }

    private static String time(Object[] reading) {
        return reading == null ? "" : Store.secs((long) reading[0]);
    }

    private Object calibration(Req r) {
        Store.Dev d = s.master(r, s.me(r), "deviceid", "device_id", "id");
        int dia = AppUserApi.num(r.get("diastole")), sys = AppUserApi.num(r.get("shrink"));
        if (dia < 30 || sys > 169 || dia >= sys) {
            throw Store.fail(r.t("校准范围无效", "Invalid calibration range"));
        }
        d.calDia = String.valueOf(dia);
        d.calSys = String.valueOf(sys);
        r.message = r.t("校准成功", "Calibrated");
        return Json.obj();
    }

    private Object heartrate(Req r) {
        Store.Dev d = wearer(r);
        long from = start(date(r, "date"));
        List<Object> x = new ArrayList<>(), y = new ArrayList<>(), list = new ArrayList<>();
        int lo = 0, hi = 0;
        for (Object[] h : Store.readings(d, "hr", from, from + 86400000L)) {
            int v = Integer.parseInt((String) h[2]);
            lo = x.isEmpty() ? v : Math.min(lo, v);
            hi = Math.max(hi, v);
            x.add(Store.fmt((long) h[0], "HH:mm"));
            y.add(h[2]);
            list.add(Json.obj("value", h[2], "unit", r.t("次/分", "bpm"), "time", Store.fmt((long) h[0], "HH:mm")));
        }
        return Json.obj("xAxis", x, "seriesData", y, "list", list, "low", String.valueOf(lo), "high", String.valueOf(hi));
    }

    private Object bloodpressure(Req r) {
        Store.Dev d = wearer(r);
        long from = start(date(r, "date"));
        List<Object> x = new ArrayList<>(), dbp = new ArrayList<>(), sbp = new ArrayList<>(), list = new ArrayList<>();
        int[] mm = {0, 0, 0, 0};
        for (Object[] b : Store.readings(d, "bp", from, from + 86400000L)) {
            int sys = Integer.parseInt((String) b[2]), dia = Integer.parseInt((String) b[3]);
            boolean first = x.isEmpty();
            mm = new int[]{first ? sys : Math.min(mm[0], sys), Math.max(mm[1], sys), first ? dia : Math.min(mm[2], dia), Math.max(mm[3], dia)};
            x.add(Store.fmt((long) b[0], "HH:mm"));
            sbp.add(b[2]);
            dbp.add(b[3]);
            list.add(Json.obj("dbp", b[3], "sbp", b[2], "unit", "mmHg", "time", Store.fmt((long) b[0], "HH:mm")));
        }
        return Json.obj("xAxis", x, "seriesData", Json.obj("dbp", dbp, "sbp", sbp), "list", list, "low_sbp", String.valueOf(mm[0]),
                "high_sbp", String.valueOf(mm[1]), "low_dbp", String.valueOf(mm[2]), "high_dbp", String.valueOf(mm[3]));
    }

    /** Steps taken in each hour of the day, from the watch's running count. */
    private Object stepcount(Req r) {
        Store.Dev d = wearer(r);
        long from = start(date(r, "date"));
        int[] hours = new int[24];
        int total = 0;
        for (Object[] c : Store.readings(d, "steps", from, from + 86400000L)) {
            int v = Integer.parseInt((String) c[2]);
            hours[Integer.parseInt(Store.fmt((long) c[0], "H"))] += Math.max(0, v - total);
            total = Math.max(total, v);
        }
        List<Object> x = new ArrayList<>(), y = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            x.add(String.format("%02d:00", h));
            y.add(String.valueOf(hours[h]));
        }
        return Json.obj("xAxis", x, "seriesData", y, "total", String.valueOf(total), "target", d.target);
    }

    /** Seven days from the start date: average heart rate and pressure, sleep hours, steps. */
    private Object weekcount(Req r) {
        Store.Dev d = wearer(r);
        LocalDate day = date(r, "starttime");
        List<Object> x = new ArrayList<>(), hr = new ArrayList<>(), sleep = new ArrayList<>(), dbp = new ArrayList<>(), sbp = new ArrayList<>(), steps = new ArrayList<>();
        for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
            long from = start(day), to = start(day.plusDays(1));
            x.add(String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth()));
            hr.add(avg(Store.readings(d, "hr", from, to), 2));
            sbp.add(avg(Store.readings(d, "bp", from, to), 2));
            dbp.add(avg(Store.readings(d, "bp", from, to), 3));
            Object[] sl = last(Store.readings(d, "sleep", from, to)), st = last(Store.readings(d, "steps", from, to));
            sleep.add(sl == null ? "0" : sl[2]);
            steps.add(st == null ? "0" : st[2]);
        }
        return Json.obj("xAxis", x, "seriesData", Json.obj("heartrate", hr, "sleep", sleep, "dbp", dbp, "sbp", sbp, "stepcount", steps));
    }

    private static String avg(List<Object[]> list, int field) {
        int sum = 0;
        for (Object[] o : list) {
            sum += Integer.parseInt((String) o[field]);
        }
        return String.valueOf(list.isEmpty() ? 0 : Math.round(sum / (double) list.size()));
    }

    static LocalDate date(Req r, String name) {
        try {
            return LocalDate.parse(r.get(name));
        } catch (DateTimeParseException e) {
            throw Store.fail(r.t("日期格式错误", "Invalid date"));
        }
    }

    static long start(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
