/*
 * Shows a full-screen layout holding a Google map and, once the map object arrives, turns on the
 * own-location layer and centres the camera on the first position fix. onCreate inflates the
 * layout. initGoogleMap hands the map fragment to OnMapAndViewReadyListener, with this activity as
 * the listener. The map then reaches onMapReady, which registers for location changes before
 * enabling the layer. Only the first fix moves the camera; later fixes just refresh mGoogleLatLng.
 */
package com.welteza.watch.hym.activityen;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.welteza.watch.R;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hym.okhttp.okhttp.CommonUtils;
import com.welteza.watch.hym.util.LogUtil;

public class InputBerthAct extends TitleBarActivity implements OnMapReadyCallback,
        GoogleMap.OnMyLocationChangeListener, OnMapAndViewReadyListener.OnGlobalLayoutAndMapReadyListener {

    //地图===============================================================================================================
    private boolean isFirst = true;
    private GoogleMap mGoogleMap;
    /**
     * Latest own-location fix; null until the first onMyLocationChange call.
     */
    private LatLng mGoogleLatLng = null;

    @Override
    protected void initTitleBarView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setFullScreen(this);
        setContentView(R.layout.act_input_berth);
        ButterKnife.bind(this);
        // initGoogleMap makes this same view visible again straight after, so the map container
        // ends up shown.
        findViewById(R.id.googleMap).setVisibility(View.GONE);
        initGoogleMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //地图===============================================================================================================
    private void initGoogleMap() {
        SupportMapFragment mapFragment;
        findViewById(R.id.googleMap).setVisibility(View.VISIBLE);
        // Null if the layout holds no fragment with this id; the log line below prints whatever
        // was found.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.googleMap);
        LogUtil.e("initGoogleMap","====="+mapFragment);
        new OnMapAndViewReadyListener(mapFragment, InputBerthAct.this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LogUtil.e("onMapReady","=====");
        mGoogleMap = googleMap;
        // Registering the listener before enableMyLocation lets the very first fix reach
        // onMyLocationChange.
        mGoogleMap.setOnMyLocationChangeListener(this);
        enableMyLocation();
    }

    private void enableMyLocation() {
        // Without fine-location permission the layer stays off, no fixes arrive and the camera
        // keeps its default position; no permission is requested here.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            if (mGoogleMap != null) {
                mGoogleMap.setMyLocationEnabled(true);
            }
        }
    }


    @Override
    public void onMyLocationChange(Location location) {
        LogUtil.e("onMyLocationChange", location.toString() + "---" + location.getLatitude() + "--" + location.getLongitude());
        mGoogleLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // isFirst flips once, so after the first centring a user who pans away is not pulled back
        // by later fixes.
        if (isFirst) {
            isFirst = false;
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mGoogleLatLng, 15.0f));
        }

    }


}
