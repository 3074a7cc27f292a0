package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the AMap 2D SDK's AMap: markers and circles kept as objects, the camera kept; nothing is rendered. */
public class AMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private OnMapLongClickListener longClick;

    AMap() {
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options);
        markers.add(m);
        return m;
    }

    public Circle addCircle(CircleOptions options) {
        Circle c = new Circle(options);
        circles.add(c);
        return c;
    }

    public void clear() {
        markers.clear();
        circles.clear();
    }

    /** All markers: the stand-in has no screen to cut them to. */
    public List<Marker> getMapScreenMarkers() { return new ArrayList<>(markers); }

    /** Stand-in only. */
    public List<Circle> getCircles() { return new ArrayList<>(circles); }

    public CameraPosition getCameraPosition() { return camera; }

    public void moveCamera(CameraUpdate u) {
        camera = new CameraPosition(u.target != null ? u.target : camera.target, Float.isNaN(u.zoom) ? camera.zoom : u.zoom);
    }

    public void setOnMapLongClickListener(OnMapLongClickListener l) { longClick = l; }

    /** Stand-in only: a long press on the map at that point. */
    public void performMapLongClick(LatLng point) {
        if (longClick != null) longClick.onMapLongClick(point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }
}
