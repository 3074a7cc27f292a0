package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Place;

/**
 * Stand-in for the AMap location SDK's AMapLocationClient. The phone's position is the system
 * property "watch.location" ("lat,lng"), read at each fix; unset or unreadable, the fix carries
 * error code 13 (no position). Fixes are posted to the listener on the main looper, once or every
 * interval as the option says; the address is that of the nearest place of stubs/places.txt.
 */
public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (listener != null) listener.onLocationChanged(locate());
            if (!option.isOnceLocation()) handler.postDelayed(this, option.getInterval());
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    public void stopLocation() {
        handler.removeCallbacks(fix);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        AMapLocation l = new AMapLocation("gps");
        try {
            String[] v = System.getProperty("watch.location", "").split(",");
            l.setLatitude(Double.parseDouble(v[0].trim()));
            l.setLongitude(Double.parseDouble(v[1].trim()));
        } catch (RuntimeException e) {
            l.setErrorCode(13);
            l.setErrorInfo("no position: system property watch.location is not set to \"lat,lng\"");
            return l;
        }
        l.setTime(System.currentTimeMillis());
        l.setAccuracy(10);
        l.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        Place p = option.isNeedAddress() ? Place.nearest(l.getLatitude(), l.getLongitude()) : null;
        if (p != null) l.setAddress(p.address);
        return l;
    }
}
