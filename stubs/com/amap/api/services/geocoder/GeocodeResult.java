package com.amap.api.services.geocoder;

/** Stand-in for the AMap search SDK's GeocodeResult: the app only names it as a parameter type. */
public class GeocodeResult {
}
