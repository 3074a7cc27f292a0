package com.google.android.gms.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' GoogleMap: markers, polylines and circles kept as objects, the camera
 * kept, the info window asked from the InfoWindowAdapter and shown in the fragment's view. The
 * my-location layer reports the system property "watch.location" ("lat,lng") once, posted on the
 * main looper, when it is enabled. Nothing is rendered.
 */
public final class GoogleMap {
    FrameLayout view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private OnMarkerClickListener markerClick;
    private OnInfoWindowClickListener infoWindowClick;
    private OnMapLongClickListener longClick;
    private OnMyLocationChangeListener myLocationChange;
    private InfoWindowAdapter adapter;
    private boolean myLocationEnabled;
    private Location myLocation;
    private Marker infoMarker;
    private View infoWindow;

    GoogleMap() {
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(this, options);
        markers.add(m);
        return m;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(options);
        polylines.add(p);
        return p;
    }

    public Circle addCircle(CircleOptions options) {
        Circle c = new Circle(options);
        circles.add(c);
        return c;
    }

    public void clear() {
        if (infoMarker != null) hideInfoWindow(infoMarker);
        markers.clear();
        polylines.clear();
        circles.clear();
    }

    /** Stand-in only. */
    public List<Marker> getMarkers() { return new ArrayList<>(markers); }

    /** Stand-in only. */
    public List<Polyline> getPolylines() { return new ArrayList<>(polylines); }

    /** Stand-in only. */
    public List<Circle> getCircles() { return new ArrayList<>(circles); }

    public CameraPosition getCameraPosition() { return camera; }

    public void moveCamera(CameraUpdate u) {
        camera = new CameraPosition(u.target != null ? u.target : camera.target, Float.isNaN(u.zoom) ? camera.zoom : u.zoom);
    }

    /** Moves at once: the stand-in does not animate. */
    public void animateCamera(CameraUpdate u) { moveCamera(u); }

    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClick = l; }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) { infoWindowClick = l; }

    public void setOnMapLongClickListener(OnMapLongClickListener l) { longClick = l; }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener l) { myLocationChange = l; }

    public void setInfoWindowAdapter(InfoWindowAdapter a) { adapter = a; }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) handler.post(this::locate);
    }

    public Location getMyLocation() { return myLocation; }

    private void locate() {
        Location l = new Location("gps");
        try {
            String[] v = System.getProperty("watch.location", "").split(",");
            l.setLatitude(Double.parseDouble(v[0].trim()));
            l.setLongitude(Double.parseDouble(v[1].trim()));
        } catch (RuntimeException e) {
            return;
        }
        l.setTime(System.currentTimeMillis());
        if (!myLocationEnabled) return;
        myLocation = l;
        if (myLocationChange != null) myLocationChange.onMyLocationChange(l);
    }

    /** Stand-in only, called by Marker: asks the adapter for the view and shows it in the map's view. */
    public void showInfoWindow(Marker m) {
        if (infoMarker != null) hideInfoWindow(infoMarker);
        View v = adapter == null ? null : adapter.getInfoWindow(m);
        if (v == null && adapter != null) v = adapter.getInfoContents(m);
        if (v == null) {
            if (m.getTitle() == null) return;
            TextView t = new TextView(view.getContext());
            t.setText(m.getSnippet() == null ? m.getTitle() : m.getTitle() + "\n" + m.getSnippet());
            v = t;
        }
        infoMarker = m;
        infoWindow = v;
        view.addView(v, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
    }

    /** Stand-in only, called by Marker. */
    public void hideInfoWindow(Marker m) {
        if (m != infoMarker) return;
        view.removeView(infoWindow);
        infoMarker = null;
        infoWindow = null;
    }

    /** Stand-in only: the marker whose info window shows, or null. */
    public Marker getInfoWindowMarker() { return infoMarker; }

    /** Stand-in only: the info window view shown, or null. */
    public View getInfoWindow() { return infoWindow; }

    /** Stand-in only, called by Marker.remove. */
    public void remove(Marker m) {
        hideInfoWindow(m);
        markers.remove(m);
    }

    /** Stand-in only: a tap on the marker; unless the listener consumes it, the map centres on the marker and shows its info window. */
    public void performMarkerClick(Marker m) {
        if (markerClick != null && markerClick.onMarkerClick(m)) return;
        moveCamera(CameraUpdateFactory.newLatLng(m.getPosition()));
        m.showInfoWindow();
    }

    /** Stand-in only: a tap on the info window shown. */
    public void performInfoWindowClick() {
        if (infoWindowClick != null && infoMarker != null) infoWindowClick.onInfoWindowClick(infoMarker);
    }

    /** Stand-in only: a long press on the map at that point. */
    public void performMapLongClick(LatLng point) {
        if (longClick != null) longClick.onMapLongClick(point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
