package com.amap.api.maps;

import android.location.Location;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap 3D SDK's AMap: markers and polylines kept as objects, the camera kept as
 * a CameraPosition, the info window asked from the InfoWindowAdapter and shown in the MapView,
 * the location layer fed by the LocationSource. Nothing is rendered.
 */
public class AMap {
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private OnMarkerClickListener markerClick;
    private OnInfoWindowClickListener infoWindowClick;
    private InfoWindowAdapter adapter;
    private LocationSource source;
    private boolean myLocationEnabled;
    private Location myLocation;
    private Marker infoMarker;
    private View infoWindow;

    AMap(MapView view) {
        this.view = view;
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

    /** Removes markers, polylines, the info window and the location dot (as the SDK does). */
    public void clear() {
        if (infoMarker != null) hideInfoWindow(infoMarker);
        markers.clear();
        polylines.clear();
        myLocation = null;
    }

    /** All markers: the stand-in has no screen to cut them to. */
    public List<Marker> getMapScreenMarkers() { return new ArrayList<>(markers); }

    /** Stand-in only. */
    public List<Polyline> getPolylines() { return new ArrayList<>(polylines); }

    public CameraPosition getCameraPosition() { return camera; }

    public void moveCamera(CameraUpdate u) {
        LatLng target = u.target != null ? u.target : camera.target;
        float zoom = Float.isNaN(u.zoom) ? camera.zoom : u.zoom;
        if (u.bounds != null) {
            LatLngBounds b = u.bounds;
            target = b.getCenter();
            double w = (view.getWidth() > 0 ? view.getWidth() : 1080) - 2 * u.padding;
            double h = (view.getHeight() > 0 ? view.getHeight() : 1920) - 2 * u.padding;
            double dx = b.northeast.longitude - b.southwest.longitude, dy = mercator(b.northeast.latitude) - mercator(b.southwest.latitude);
            double z = Math.min(Math.log(Math.max(w, 1) * 360 / 256 / Math.max(dx, 1e-7)), Math.log(Math.max(h, 1) * 360 / 256 / Math.max(dy, 1e-7))) / Math.log(2);
            zoom = (float) Math.max(3, Math.min(19, z));
        }
        camera = new CameraPosition(target, zoom, camera.tilt, camera.bearing);
    }

    private static double mercator(double lat) {
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)));
    }

    /** Moves at once: the stand-in does not animate. */
    public void animateCamera(CameraUpdate u) { moveCamera(u); }

    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClick = l; }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) { infoWindowClick = l; }

    public void setInfoWindowAdapter(InfoWindowAdapter a) { adapter = a; }

    public void setLocationSource(LocationSource s) { source = s; }

    /** No effect: the stand-in draws no location dot. */
    public void setMyLocationStyle(MyLocationStyle s) { }

    /** Enabling activates the LocationSource, whose fixes become the location dot; disabling deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (source == null) return;
        if (enabled) source.activate(l -> myLocation = l);
        else source.deactivate();
    }

    public Location getMyLocation() { return myLocation; }

    /** No effect: the stand-in draws no location dot. */
    public void setMyLocationRotateAngle(float angle) { }

    /** Stand-in only, called by Marker: asks the adapter for the view and shows it in the MapView. */
    public void showInfoWindow(Marker m) {
        if (infoMarker != null) hideInfoWindow(infoMarker);
        View v = adapter == null ? null : adapter.getInfoWindow(m);
        if (v == null && adapter != null) v = adapter.getInfoContents(m);
        if (v == null) {
            if (m.getTitle() == null && m.getSnippet() == null) return;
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
        moveCamera(CameraUpdateFactory.changeLatLng(m.getPosition()));
        m.showInfoWindow();
    }

    /** Stand-in only: a tap on the info window shown. */
    public void performInfoWindowClick() {
        if (infoWindowClick != null && infoMarker != null) infoWindowClick.onInfoWindowClick(infoMarker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
