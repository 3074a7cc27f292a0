package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Place;

/**
 * Stand-in for the AMap search SDK's GeocodeSearch: reverse geocoding answers with the address of
 * the nearest place of stubs/places.txt (whatever the query radius), posted on the main looper
 * with code 1000; an empty list gives a null result and code 1900.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(() -> {
            Place p = Place.nearest(query.getPoint().getLatitude(), query.getPoint().getLongitude());
            if (listener != null) {
                listener.onRegeocodeSearched(p == null ? null : new RegeocodeResult(new RegeocodeAddress(p.address)), p == null ? 1900 : 1000);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
