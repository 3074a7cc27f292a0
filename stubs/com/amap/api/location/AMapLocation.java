/*
 * Location subclass holding error code, error text, location type and address as plain settable
 * fields.
 */
package com.amap.api.location;

import android.location.Location;

/** Stand-in for the AMap location SDK's AMapLocation: a Location with error code, type and address. */
public class AMapLocation extends Location {
    public static final int LOCATION_TYPE_GPS = 1;
    private int errorCode, locationType;
    private String errorInfo = "success", address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() { return errorCode; }

    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }

    public String getErrorInfo() { return errorInfo; }

    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }

    public int getLocationType() { return locationType; }

    public void setLocationType(int locationType) { this.locationType = locationType; }

    public String getAddress() { return address; }

    public void setAddress(String address) { this.address = address; }
}
