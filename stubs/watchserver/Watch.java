/*
 * Stand-in for the watch itself (the device, inside the replacement server; not part of the app):
 * it reports the readings, battery, positions and watch-side messages of the day described in
 * stubs/watch-day.txt, and answers the commands the app sends through the server (measure,
 * locate, call, reset, voice).
 */
package watchserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

final class Watch {

    /** One report of the watch: time, kind (pos, hr, bp, steps, sleep, battery, sos, fall, voice), values. */
    static final class Ev {
        final long t;
        final String kind;
        final String[] v;

        Ev(long t, String kind, String... v) {
            this.t = t;
            this.kind = kind;
            this.v = v;
        }
    }

    final String iem, phone, model;
    /** The number it last called on the app's urgent-call command. */
    String called;
    /** The day: {minute of the day, kind, values...} in time order. */
    private final List<String[]> day;
    /** Everything up to this time has been reported. */
    private long sent;

    private Watch(String iem, String phone, String model, List<String[]> day, long now) {
        this.iem = iem;
        this.phone = phone;
        this.model = model;
        this.day = day;
        this.sent = date(now).minusDays(6).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1;
    }

    /** The watches of the data file. */
    static List<Watch> load(File file, long now) throws IOException {
        List<String[]> watches = new ArrayList<>(), day = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\|");
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (f[0].equals("watch")) {
                watches.add(f);
            } else {
                f[0] = String.valueOf(LocalTime.parse(f[0]).toSecondOfDay() / 60);
                day.add(f);
            }
        }
        day.sort((a, b) -> Integer.parseInt(a[0]) - Integer.parseInt(b[0]));
        List<Watch> out = new ArrayList<>();
        for (String[] w : watches) {
            out.add(new Watch(w[1], w[2], w[3], day, now));
        }
        return out;
    }

    /** What the watch reports from its last report up to now, oldest first. */
    List<Ev> poll(long now) {
        List<Ev> out = new ArrayList<>();
        LocalDate today = date(now);
        for (LocalDate d = date(sent); !d.isAfter(today); d = d.plusDays(1)) {
            for (String[] f : day) {
                long t = at(d, Integer.parseInt(f[0]));
                boolean message = f[1].equals("sos") || f[1].equals("fall") || f[1].equals("voice");
                if (t > sent && t <= now && (!message || !d.isBefore(today.minusDays(1)))) {
                    out.add(ev(f, t, d.toEpochDay(), 0));
                }
            }
        }
        sent = now;
        return out;
    }

    /** A measurement on demand: heart rate and blood pressure now. */
    List<Ev> measure(long now) {
        List<Ev> out = new ArrayList<>();
        out.add(ev(latest("hr", now), now, date(now).toEpochDay(), (int) (now / 1000 % 5) - 2));
        out.add(ev(latest("bp", now), now, date(now).toEpochDay(), (int) (now / 1000 % 5) - 2));
        return out;
    }

    /** A position fix now, on the day's route between the fixes around this time. */
    Ev locate(long now) {
        int m = minute(now);
        String[] a = latest("pos", now), b = a;
        for (String[] f : day) {
            if (f[1].equals("pos") && Integer.parseInt(f[0]) > m) {
                b = f;
                break;
            }
        }
        int ma = Integer.parseInt(a[0]), mb = Integer.parseInt(b[0]);
        double k = mb > ma && m > ma ? (m - ma) / (double) (mb - ma) : 0;
        return new Ev(now, "pos", mix(a[2], b[2], k), mix(a[3], b[3], k));
    }

    void call(String number) {
        called = number;
        System.out.println("[watch " + iem + "] calling the emergency number " + number);
    }

    void play(String url, String seconds) {
        System.out.println("[watch " + iem + "] playing a voice message of " + seconds + " s: " + url);
    }

    void reset() {
        System.out.println("[watch " + iem + "] factory reset");
    }

    /** The day's line of a kind at or before the time of day of now (the day's last one if none). */
    private String[] latest(String kind, long now) {
        String[] found = null, last = null;
        for (String[] f : day) {
            if (f[1].equals(kind)) {
                last = f;
                if (Integer.parseInt(f[0]) <= minute(now)) {
                    found = f;
                }
            }
        }
        return found != null ? found : last;
    }

    /** The report of a line on a day: readings vary a little from day to day. */
    private static Ev ev(String[] f, long t, long epochDay, int jitter) {
        int k = (int) (epochDay % 7) - 3 + jitter;
        switch (f[1]) {
            case "hr":
                return new Ev(t, "hr", String.valueOf(Integer.parseInt(f[2]) + 2 * k));
            case "bp":
                return new Ev(t, "bp", String.valueOf(Integer.parseInt(f[2]) + 2 * k), String.valueOf(Integer.parseInt(f[3]) + k));
            case "steps":
                return new Ev(t, "steps", String.valueOf(Integer.parseInt(f[2]) * (100 + 5 * k) / 100));
            case "sleep":
                return new Ev(t, "sleep", String.format(java.util.Locale.US, "%.1f", Double.parseDouble(f[2]) + 0.3 * k));
            default:
                String[] v = new String[f.length - 2];
                System.arraycopy(f, 2, v, 0, v.length);
                return new Ev(t, f[1], v);
        }
    }

    private static String mix(String a, String b, double k) {
        double x = Double.parseDouble(a), y = Double.parseDouble(b);
        return String.format(java.util.Locale.US, "%.6f", x + (y - x) * k);
    }

    private static LocalDate date(long t) {
        return Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static int minute(long t) {
        return Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).toLocalTime().toSecondOfDay() / 60;
    }

    private static long at(LocalDate d, int minute) {
        return d.atStartOfDay(ZoneId.systemDefault()).plusMinutes(minute).toInstant().toEpochMilli();
    }
}
