package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's AMapLocationClientOption. Only once-location, interval and
 * need-address change what the stand-in client does; the other settings are accepted and ignored.
 */
public class AMapLocationClientOption {
    private boolean onceLocation, needAddress = true;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { return this; }

    public AMapLocationClientOption setOnceLocation(boolean once) { onceLocation = once; return this; }

    public boolean isOnceLocation() { return onceLocation; }

    public AMapLocationClientOption setInterval(long interval) { this.interval = interval; return this; }

    public long getInterval() { return interval; }

    public AMapLocationClientOption setNeedAddress(boolean need) { needAddress = need; return this; }

    public boolean isNeedAddress() { return needAddress; }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) { return this; }

    public AMapLocationClientOption setMockEnable(boolean enable) { return this; }

    public AMapLocationClientOption setHttpTimeOut(long millis) { return this; }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) { return this; }

    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }
}
