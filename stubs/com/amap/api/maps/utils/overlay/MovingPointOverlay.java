package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap 3D SDK's MovingPointOverlay: moves its marker along the points at an even
 * speed over the total duration (seconds), in steps of 100 ms on the main looper, and tells the
 * listener the distance left in metres after each step (0 at the end).
 */
public class MovingPointOverlay {
    private static final int STEP = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BasePointOverlay overlay;
    private final List<LatLng> points = new ArrayList<>();
    private int totalDuration = 10;
    private long elapsed;
    private MoveListener listener;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            long total = Math.max(1, totalDuration * 1000L);
            elapsed = Math.min(total, elapsed + STEP);
            place(elapsed == total);
            if (elapsed < total) handler.postDelayed(this, STEP);
        }
    };

    public MovingPointOverlay(AMap map, BasePointOverlay overlay) {
        this.overlay = overlay;
    }

    public void setPoints(List<LatLng> points) {
        stopMove();
        this.points.clear();
        this.points.addAll(points);
        elapsed = 0;
        if (!this.points.isEmpty()) overlay.setPosition(this.points.get(0));
    }

    public void setTotalDuration(int seconds) {
        totalDuration = seconds;
    }

    /** Starts, or goes on after stopMove. */
    public void startSmoothMove() {
        handler.removeCallbacks(step);
        if (!points.isEmpty()) handler.postDelayed(step, STEP);
    }

    public void stopMove() {
        handler.removeCallbacks(step);
    }

    public void setVisible(boolean visible) {
        overlay.setVisible(visible);
    }

    public void setMoveListener(MoveListener listener) {
        this.listener = listener;
    }

    /** Stops and removes the marker. */
    public void destroy() {
        stopMove();
        listener = null;
        overlay.remove();
    }

    private void place(boolean end) {
        double length = 0;
        for (int i = 0; i + 1 < points.size(); i++) length += AMapUtils.calculateLineDistance(points.get(i), points.get(i + 1));
        double done = end ? length : length * elapsed / (totalDuration * 1000.0), left = done;
        LatLng p = points.get(points.size() - 1);
        for (int i = 0; i + 1 < points.size(); i++) {
            LatLng a = points.get(i), b = points.get(i + 1);
            double s = AMapUtils.calculateLineDistance(a, b);
            if (left <= s) {
                double f = s == 0 ? 0 : left / s;
                p = new LatLng(a.latitude + f * (b.latitude - a.latitude), a.longitude + f * (b.longitude - a.longitude));
                break;
            }
            left -= s;
        }
        overlay.setPosition(p);
        if (listener != null) listener.move(end ? 0 : length - done);
    }

    public interface MoveListener {
        void move(double distance);
    }
}
