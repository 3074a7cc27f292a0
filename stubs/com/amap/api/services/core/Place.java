package com.amap.api.services.core;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in only (no SDK class): the place list the search, geocoding and location stand-ins
 * answer from. Read from the file named by system property "watch.places", else
 * "stubs/places.txt"; its format is described at the top of that file.
 */
public final class Place {
    public final String name, province, city, district, street, address;
    public final double lat, lng;

    private Place(String[] f) {
        name = f[0]; lat = Double.parseDouble(f[1]); lng = Double.parseDouble(f[2]);
        province = f[3]; city = f[4]; district = f[5]; street = f[6]; address = f[7];
    }

    public static List<Place> all() {
        List<Place> list = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("watch.places", "stubs/places.txt")), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) list.add(new Place(line.split("\\|", -1)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** The place closest to the point, or null when the list is empty. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        double min = Double.MAX_VALUE, k = Math.cos(Math.toRadians(lat));
        for (Place p : all()) {
            double dy = p.lat - lat, dx = (p.lng - lng) * k, d = dx * dx + dy * dy;
            if (d < min) { min = d; best = p; }
        }
        return best;
    }

    /** Places whose name or address contains the keyword (ignoring case) and whose city contains city. */
    public static List<Place> search(String keyword, String city) {
        String k = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        List<Place> hits = new ArrayList<>();
        for (Place p : all()) {
            if ((p.name.toLowerCase(Locale.ROOT).contains(k) || p.address.toLowerCase(Locale.ROOT).contains(k))
                    && (city == null || p.city.contains(city))) hits.add(p);
        }
        return hits;
    }
}
