/*
 * Shows one day's location trail of the current watch on an AMap map and replays it as a moving
 * marker. setData wires the map, calendar and geocoder, then requests today's trail; picking a
 * date in the calendar resets playback and requests that day instead. The response arrives in
 * MyHandler as WHAT_TRAIL_SUCCESS, which fills latLngs and draws the polyline, point markers and
 * start and end markers. The play button drives a start, pause and resume cycle through isStart
 * and isPlaying, with a MovingPointOverlay running for 60 seconds and a one-second runnable
 * advancing the progress bar alongside it. When the overlay reports no distance left, a
 * SMOOTH_SUCCESS message puts the watch marker at the end and resets the state.
 */
package com.welteza.watch.hym.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.welteza.watch.R;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;
import com.welteza.watch.hym.adapter.GaoDeMapInfoWindowAdapter;
import com.welteza.watch.hym.model.TrailModel;
import com.welteza.watch.hym.okhttp.okhttp.ConstantHandler;
import com.welteza.watch.hym.okhttp.okhttp.HttpParameterUtil;
import com.welteza.watch.hym.util.DateUtil;
import com.welteza.watch.hym.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as the map's marker-click and info-window-click listener and as the geocoder's
 * listener, so a tap on a trail marker leads to a reverse lookup of its address.
 */
public class TrailActivity extends TitleBarActivity implements AMap.OnMarkerClickListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener {

    @Bind(R.id.map_gao_de)
    MapView GaoDeMap;
    private AMap aMap;
    /**
     * Points of the loaded day's trail in response order; each trail response and each date change
     * replaces the list, and startMove edits it in place.
     */
    List<LatLng> latLngs = new ArrayList<>();
    private GaoDeMapInfoWindowAdapter gaoDeMapInfoWindowAdapter;
    private GeocodeSearch geocodeSearch;

    /**
     * Marker with the middle icon that the MovingPointOverlay animates; the trail handler
     * recreates it after aMap.clear(), because clearing takes it off the map.
     */
    private Marker marker;
    /**
     * Marker whose address lookup is pending; onRegeocodeSearched writes the result into it.
     */
    private Marker pointMarker;
    private MarkerOptions trailOption;
    private MarkerOptions pointOption;
    private MovingPointOverlay smoothMarker;

    @Bind(R.id.month_view)
    MaterialCalendarView calendar;
    private boolean calendarIsShow = false;


    /**
     * isStart means a replay has begun and not yet finished; isPlaying means it is moving right
     * now. Together they choose start, pause or resume in myClick.
     */
    private boolean isPlaying = false;
    private boolean isStart = false;

    Polyline polyline;

    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Watch-icon marker shown at the start point before a replay and at the end point after one;
     * it is removed while a replay runs.
     */
    private Marker peopleMarker;


    private String startSnippet;
    private String endSnippet;
    /**
     * Message code the handler treats as the replay having finished.
     */
    private final int SMOOTH_SUCCESS = 801;
    private MyHandler mHandler = new MyHandler(this);

    @Bind(R.id.sdv_play)
    SimpleDraweeView playSDV;
    @Bind(R.id.tv_date)
    TextView dateTV;
    @Bind(R.id.tv_km)
    TextView kmTV;

    private String deviceID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trail);
        ButterKnife.bind(this);
        // MapView has to receive onCreate with the saved state before setData calls getMap;
        // onResume, onPause and onDestroy are forwarded to it the same way below.
        GaoDeMap.onCreate(savedInstanceState);
        setData();
    }


    private void setData() {
        //---确定进度--
        progressBar.setProgress(0);
        progressBar.setMax(61);
        aMap = GaoDeMap.getMap();
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        gaoDeMapInfoWindowAdapter = new GaoDeMapInfoWindowAdapter(this, "", "");
        aMap.setInfoWindowAdapter(gaoDeMapInfoWindowAdapter);
        marker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_middle)).anchor(0.5f, 0.5f));
        // Device id saved in preferences, an empty string when none is stored, and sent unchanged
        // in every trail request.
        deviceID = (String) SPUtils.get(this, "key_current_device_id", "");
        trailOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_watch));
        pointOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_trail_point));

        aMap.getUiSettings().setZoomControlsEnabled(false);
        calendar.setWeekDayTextAppearance(R.color.v999999);
        calendar.setDateTextAppearance(R.color.v333333);
        calendar.setSelectedDate(new Date());
        calendar.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // The +1 turns the calendar's month into a 1-based number; month and day are
                // zero-padded so the request date reads yyyy-MM-dd, e.g. month 3 and day 5 give
                // "-03-05" after the year.
                int month = date.getMonth() + 1;
                int day = date.getDay();
                String ParamMonth = String.valueOf(month);
                String ParamDay = String.valueOf(day);
                if (month < 10) {
                    ParamMonth = "0" + month;
                }
                if (day < 10) {
                    ParamDay = "0" + day;
                }
                String data = date.getYear() + "-" + ParamMonth + "-" + ParamDay;
                Log.d("data", "----" + data);
                Log.d("month", "----" + month);
                // Requests the chosen day for the same device; the answer comes back to mHandler
                // as WHAT_TRAIL_SUCCESS.
                HttpParameterUtil.getInstance().requestTrail(deviceID, data, TrailActivity.this, mHandler);
                // Playback state and the map are reset at once, before the new trail response
                // arrives. Removing the callbacks stops any progress ticks still pending, and
                // stopping the overlay ends a replay still running.
                calendar.setVisibility(View.GONE);
                progressBar.setProgress(0);
                calendarIsShow = false;
                isPlaying = false;
                pro = 0;
                progressBar.setProgress(pro);
                latLngs.clear();
                latLngs = new ArrayList<>();
                playSDV.setBackgroundResource(R.drawable.security_btn_suspend);
                mHandler.removeCallbacks(runnable);
                if (smoothMarker != null) {
                    smoothMarker.stopMove();
                }
                // With isStart false, the next play press starts a fresh replay instead of
                // resuming the old one.
                isStart = false;
//---清除之前的轨迹--
                aMap.clear();
            }
        });
        //--在回调中的RegeocodeResult的RegeocodeAddress类中包含结构化的地址信息
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Initial load: today's trail for the stored device, answered through mHandler.
        HttpParameterUtil.getInstance().requestTrail(deviceID, DateUtil.getDate(), this, mHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GaoDeMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GaoDeMap.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The move listener is dropped before destroy so the overlay cannot post a finish message
        // for an activity being torn down.
        if (null != smoothMarker) {
            smoothMarker.setMoveListener(null);
            smoothMarker.destroy();
        }
        GaoDeMap.onDestroy();
    }

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        getTitleBarCenterTextView().setText(R.string.tv_trail);
        getTitleBarRight2().setVisibility(View.VISIBLE);
        getTitleBarRight2().setOnClickListener(this);
        getTitleBarRightTextView2().setBackgroundResource(R.drawable.security_btn_calendar);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Toggles the calendar panel; calendarIsShow follows its visibility, and the date
            // listener also sets it to false when it hides the panel.
            case R.id.he_ri2:
                if (calendarIsShow) {
                    calendar.setVisibility(View.GONE);
                    calendarIsShow = false;
                } else {
                    calendar.setVisibility(View.VISIBLE);
                    calendarIsShow = true;
                }
                break;
        }
    }

    @OnClick(R.id.sdv_play)
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.sdv_play:
                // No points means no trail for the selected day or nothing loaded yet, so only a
                // toast is shown.
                if (latLngs.size() == 0) {
                    Util.showToast(this, getString(R.string.there_is_no_active_track_of_the_day));
                } else {


                    // First press after a load or after a finished replay: starts the progress
                    // ticks and the overlay from the beginning of the trail.
                    if (!isStart) {
                        Log.d("sdv_play", "isStart");
                        //---开始播放---
                        progressBar.setProgress(0);
                        mHandler.post(runnable);
                        // The static watch marker is removed so only the moving marker shows;
                        // SMOOTH_SUCCESS adds it back at the end point.
                        peopleMarker.remove();
                        isPlaying = true;
                        isStart = true;
                        playSDV.setBackgroundResource(R.drawable.security_btn_ongoing);
                        startMove(latLngs);
                        smoothMarker.setMoveListener(new MovingPointOverlay.MoveListener() {
                            @Override
                            public void move(double v) {
                                // The listener reports the distance still to go, and 0 means the
                                // overlay reached the last point. The finish goes through mHandler
                                // so the marker and button updates run on the handler's thread.
                                if (v == 0) {
                                    try {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Message msg = new Message();
                                                msg.what = SMOOTH_SUCCESS;
                                                msg.obj = "SmoothMove\u5b8c\u6210";
                                                mHandler.sendMessage(msg);
                                            }
                                        });
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                    } else {//---已经开始了
                        // Paused: posting the runnable resumes counting from the bar's current
                        // value, and startSmoothMove continues the overlay.
                        if (!isPlaying) {
//---继续播放---
                            Log.d("sdv_play", "!!!!!isPlaying");
                            mHandler.post(runnable);
                            smoothMarker.startSmoothMove();
                            playSDV.setBackgroundResource(R.drawable.security_btn_ongoing);
                            isPlaying = true;
                        } else {//---暂停播放---
                            Log.d("sdv_play", "isPlaying");
                            // Pause: cancels the next progress tick and halts the overlay where it
                            // stands.
                            mHandler.removeCallbacks(runnable);
                            smoothMarker.stopMove();
                            playSDV.setBackgroundResource(R.drawable.security_btn_suspend);
                            isPlaying = false;
                        }
                    }
                }


                break;


        }
    }

    int pro=0;
    /**
     * Each tick reads the bar rather than pro, so a resume continues where the pause left off. The
     * first tick runs at once on post and later ones every 1000 ms, so from 0 the bar reaches 60
     * after about 59 seconds, roughly matching the 60-second overlay, and then stops rescheduling.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            pro = progressBar.getProgress() + 1;
            progressBar.setProgress(pro);
            if (pro < 60) {
                mHandler.postDelayed(runnable, 1000);
            } else {
                mHandler.removeCallbacks(runnable);
            }

        }
    };

    /**
     * Builds a marker at latLng with the given icon resource; used for the start, end and
     * intermediate trail points.
     */
    private MarkerOptions getMarkerOptions(LatLng latLng, int res) {
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(res));
        options.position(latLng);
        options.period(60);
        return options;
    }

    /**
     * points.get(0) throws on an empty list; myClick calls this only when latLngs has points.
     */
    public void startMove(List<LatLng> points) {
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        // Camera bounds come from the first and last points only, with 50 px padding.
        boundsBuilder.include(points.get(0));
        boundsBuilder.include(points.get(points.size() - 1));
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50));


        // One overlay per marker: the trail handler nulls smoothMarker when it recreates marker,
        // so the first play after a load wraps the new marker.
        if (smoothMarker == null) {
            smoothMarker = new MovingPointOverlay(aMap, marker);
        }
        smoothMarker.setVisible(true);
        LatLng drivePoint = points.get(0);
        // Finds the trail point nearest drivePoint, overwrites that entry with drivePoint and
        // plays from there; set and subList act on the caller's list, which here is latLngs
        // itself.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(
                points, drivePoint);
        points.set(pair.first, drivePoint);
        List<LatLng> subList = points.subList(pair.first, points.size());
        smoothMarker.setPoints(subList);
        //---更改时间---
        smoothMarker.setTotalDuration(60);
        smoothMarker.startSmoothMove();
    }


    /**
     * Draws the day's route: a gradient polyline 16 px wide, the camera fitted to the first and
     * last points with 100 px padding, start and end markers carrying their times, and the watch
     * marker at the start.
     */
    private void addPolylineInPlayGround(List<LatLng> latLngs, String start, String end) {
        polyline = aMap.addPolyline((new PolylineOptions())
                .color(getResources().getColor(R.color.activity_bg)).addAll(latLngs).useGradient(true).width(16));
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        boundsBuilder.include(latLngs.get(0));
        boundsBuilder.include(latLngs.get(latLngs.size() - 1));
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100));

        aMap.addMarker(getMarkerOptions(latLngs.get(0), R.drawable.security_icon_start)).setSnippet(start);
        aMap.addMarker(getMarkerOptions(latLngs.get(latLngs.size() - 1), R.drawable.security_icon_end)).setSnippet(end);

        peopleMarker = aMap.addMarker(trailOption);
        peopleMarker.setSnippet(start);

        //---偏移方法---
        LatLng peopleLatlng = new LatLng(latLngs.get(0).latitude, latLngs.get(0).longitude + 0.0000001);
        // The watch marker sits 0.0000001 degrees of longitude east of the start point, so its
        // position is not identical to the start marker's.
        peopleMarker.setPosition(peopleLatlng);
        LogUtil.d("原始坐标", "lat----" + latLngs.get(0).latitude + "lng----" + latLngs.get(0).longitude);
        LogUtil.d("新坐标", "lat----" + peopleLatlng.latitude + "lng----" + peopleLatlng.longitude);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        boolean flag = true;
        // Taps on markers other than marker start a reverse lookup within 200 m in AMap
        // coordinates and return false, leaving the default tap handling to the map; the rest
        // return true and consume the tap.
        if (!marker.equals(smoothMarker) && !marker.equals(this.marker)) {
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude), 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
            // Remembered so that the asynchronous answer in onRegeocodeSearched knows which marker
            // to label.
            pointMarker = marker;
            flag = false;
        }
        return flag;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Only code 1000 carries an address; a failed lookup leaves the marker as it was.
        if (i != 1000) {
            return;
        }
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        String formatAddress = regeocodeAddress.getFormatAddress();
        // The formatted address becomes the marker's title before its info window opens.
        pointMarker.setTitle(formatAddress);
        pointMarker.showInfoWindow();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Tapping an open info window closes it.
        marker.hideInfoWindow();
    }

    /**
     * Handles both the trail response and the replay-finished message on the thread that created
     * it, which is the main thread because mHandler is built with the activity.
     */
    private class MyHandler extends Handler {
        WeakReference<TrailActivity> mWeakReference;

        public MyHandler(TrailActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ConstantHandler.WHAT_TRAIL_SUCCESS:
                    TrailModel trailModel = (TrailModel) msg.obj;
                    // The date and mileage labels update even when the day has no points.
                    dateTV.setText(trailModel.getDate());
                    kmTV.setText(getString(R.string.txt_meters) + trailModel.getMileage() + getString(R.string.txt_km));
                    int size = trailModel.getmList().size();
                    latLngs = new ArrayList<>();
                    if (size > 0) {
                        aMap.clear();
                        Log.d("size11111111111", "handleMessage: " + size);
                        for (int i = 0; i < size; i++) {
                            // Coordinates arrive as strings; a non-numeric value throws
                            // NumberFormatException here.
                            LatLng latLng = new LatLng(Double.parseDouble(trailModel.getmList().get(i).getLat()), Double.parseDouble(trailModel.getmList().get(i).getLng()));
                            latLngs.add(latLng);
                            // Intermediate points get a small marker with their time; the first
                            // and last are left to the start and end markers from
                            // addPolylineInPlayGround.
                            if (i != 0 && i != size - 1) {
                                aMap.addMarker(getMarkerOptions(latLng, R.drawable.icon_trail_point)).setSnippet(trailModel.getmList().get(i).getTime());
                            }
                        }
                        // aMap.clear() above removed marker, so both it and the overlay wrapping
                        // it are replaced; startMove builds the new overlay on the first play.
                        smoothMarker = null;
                        marker = aMap.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_middle)).anchor(0.5f, 0.5f));
                        startSnippet = trailModel.getmList().get(0).getTime();
                        endSnippet = trailModel.getmList().get(size - 1).getTime();
                        addPolylineInPlayGround(latLngs, trailModel.getmList().get(0).getTime(), trailModel.getmList().get(size - 1).getTime());
                    } else {
                        // No points: the map is emptied and, when both saved phone coordinates are
                        // present, centred on them at zoom 14.
                        aMap.clear();
                        String lat = (String) SPUtils.get(TrailActivity.this, "key_app_lat", "");
                        String lng = (String) SPUtils.get(TrailActivity.this, "key_app_lng", "");
                        if (lat != null && !lat.equals("") && lng != null && !lng.equals("")) {
                            aMap.moveCamera(CameraUpdateFactory
                                    .newLatLngZoom(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)),
                                            14));
                        }

                    }
                    break;
                case SMOOTH_SUCCESS:
                    // Replay finished: the watch marker returns at the last point with the end
                    // time, the button shows play, and isStart false lets the next press start
                    // over from the beginning.
                    peopleMarker = aMap.addMarker(trailOption);
                    LatLng peopleLatlng = new LatLng(latLngs.get(latLngs.size() - 1).latitude, latLngs.get(latLngs.size() - 1).longitude + 0.0000001);
                    peopleMarker.setPosition(peopleLatlng);
                    peopleMarker.setSnippet(endSnippet);
                    playSDV.setBackgroundResource(R.drawable.security_btn_suspend);
                    isStart = false;
                    isPlaying = false;
                    progressBar.setProgress(60);
                    pro = 0;
                    // Hiding the overlay leaves only the watch marker at the end point.
                    smoothMarker.setVisible(false);

                    break;
            }
        }
    }
}
