package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/** Stand-in for the AMap 3D SDK's SpatialRelationUtil. */
public class SpatialRelationUtil {
    /**
     * The point of the polyline nearest to p (on a local flat projection), with the index of the
     * point that starts its segment; null for no points.
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng p) {
        if (points == null || points.isEmpty() || p == null) return null;
        Pair<Integer, LatLng> best = new Pair<>(0, points.get(0));
        double k = Math.cos(Math.toRadians(p.latitude)), min = Double.MAX_VALUE;
        for (int i = 0; i + 1 < points.size(); i++) {
            LatLng a = points.get(i), b = points.get(i + 1);
            double ax = (a.longitude - p.longitude) * k, ay = a.latitude - p.latitude;
            double dx = (b.longitude - a.longitude) * k, dy = b.latitude - a.latitude, len = dx * dx + dy * dy;
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len));
            double x = ax + t * dx, y = ay + t * dy;
            if (x * x + y * y < min) {
                min = x * x + y * y;
                best = new Pair<>(i, new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude)));
            }
        }
        return best;
    }
}
