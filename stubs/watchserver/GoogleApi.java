/*
 * Part of the stand-in backend (watchserver, not part of the app): the three Google web-service
 * calls the app makes (place autocomplete, place details, reverse geocode), answered in Google's
 * JSON shape from the place list that the system property "watch.places" names, else stubs/places.txt
 * (name|latitude|longitude|province|city|district|street|formatted address).
 */
package watchserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class GoogleApi {

    private static List<String[]> places() throws IOException {
        List<String[]> out = new ArrayList<>();
        File f = new File(System.getProperty("watch.places", "stubs/places.txt"));
        if (f.exists()) {
            for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                String[] p = line.trim().split("\\|");
                if (!line.trim().isEmpty() && !line.startsWith("#") && p.length >= 8) {
                    out.add(p);
                }
            }
        }
        return out;
    }

    Map<String, Object> answer(String path, Req r) throws IOException {
        List<String[]> places = places();
        List<Object> found = new ArrayList<>();
        // Google denies calls that lack a valid key with REQUEST_DENIED; this stub reads no key.
        if (path.endsWith("/place/queryautocomplete/json")) {
            String input = r.get("input").toLowerCase();
            for (int i = 0; i < places.size(); i++) {
                String[] p = places.get(i);
                if (!input.isEmpty() && (p[0] + "|" + p[7]).toLowerCase().contains(input)) {
                    found.add(Json.obj("description", p[0] + ", " + p[7], "place_id", "place" + i,
                            "structured_formatting", Json.obj("main_text", p[0], "secondary_text", p[7])));
                }
            }
            return Json.obj("predictions", found, "status", found.isEmpty() ? "ZERO_RESULTS" : "OK");
        }
        if (path.endsWith("/place/details/json")) {
            String id = r.get("placeid", "place_id");
            int i = id.startsWith("place") ? AppUserApi.num(id.substring(5)) : -1;
            if (i < 0 || i >= places.size()) {
                // Google gives NOT_FOUND for an unknown place id; this stub answers
                // INVALID_REQUEST for it.
                return Json.obj("status", "INVALID_REQUEST");
            }
            return Json.obj("result", place(places.get(i), i), "status", "OK");
        }
        String[] ll = r.get("latlng").split(",");
        String[] best = null;
        double min = Double.MAX_VALUE;
        for (String[] p : places) {
            double d = ll.length == 2 && ll[0].matches("-?[\\d.]+") && ll[1].trim().matches("-?[\\d.]+") ? Store.meters(ll[0], ll[1].trim(), p[1], p[2]) : Double.MAX_VALUE;
            if (d < min) {
                min = d;
                best = p;
            }
        }
        // Only the one nearest place is returned, however far away, where Google can give several
        // results, most specific first.
        if (best != null) {
            found.add(place(best, places.indexOf(best)));
        }
        return Json.obj("results", found, "status", best == null ? "ZERO_RESULTS" : "OK");
    }

    private static Map<String, Object> place(String[] p, int i) {
        return Json.obj("place_id", "place" + i, "name", p[0], "formatted_address", p[7],
                "geometry", Json.obj("location", Json.obj("lat", Double.parseDouble(p[1]), "lng", Double.parseDouble(p[2]))));
    }
}
