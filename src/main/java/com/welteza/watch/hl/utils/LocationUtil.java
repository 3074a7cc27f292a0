/*
 * Wraps AMap location services in two static helpers. One builds a location client for continuous
 * high-accuracy updates; the caller keeps that client and passes it back in, so a client is
 * created only once. The other turns a "longitude,latitude" string into an asynchronous
 * reverse-geocode lookup whose result goes to the caller's listener.
 */
package com.welteza.watch.hl.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.welteza.watch.hl.debug.Logger;

public class LocationUtil {

    /**
     * Static and shared: each new client replaces it, so it always holds the option set built
     * last.
     */
    private static AMapLocationClientOption mLocationOption = null;

    public static AMapLocationClient getCurrentLocationLatLng(Context context, AMapLocationClient mlocationClient, AMapLocationListener mLocationListener) {
        // A non-null client is returned unchanged, keeping its listener and options. Only a null
        // client leads to a new one being built and configured.
        if (mlocationClient == null) {
            Logger.getLogger().d("1111111111112222");
            mlocationClient = new AMapLocationClient(context);
            mlocationClient.setLocationListener(mLocationListener);
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); //高精度
            mLocationOption.setOnceLocation(false); //连续定位
            mLocationOption.setInterval(3500); //定位间隔3.5秒
            mlocationClient.setLocationOption(mLocationOption);
        }
        return mlocationClient;
    }

    /**
     * 获取当前详细地址
     */
    public static void setCurrentLocationDetails(Context context, String lastlnglat, GeocodeSearch.OnGeocodeSearchListener mOnGeocodeSearchListener) {
        //初始化逆地理编码
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(mOnGeocodeSearchListener);
        // The input must be "lng,lat" in that order, with longitude first. For "113.9,22.5" the
        // point is built as latitude 22.5 and longitude 113.9. A string with no comma throws
        // ArrayIndexOutOfBoundsException, and a part that is not a number throws
        // NumberFormatException.
        String[] lnglat = lastlnglat.split(",");
        LatLonPoint point = new LatLonPoint(Double.parseDouble(lnglat[1]), Double.parseDouble(lnglat[0]));
        RegeocodeQuery query = new RegeocodeQuery(point, 25, GeocodeSearch.AMAP);
        // Nothing is returned here; the address arrives later through the listener set above.
        geocoderSearch.getFromLocationAsyn(query);
    }

}
