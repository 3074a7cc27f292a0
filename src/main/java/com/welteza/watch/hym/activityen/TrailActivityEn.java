/*
 * Shows one device's recorded trail for a chosen day on a Google map and replays it as a marker
 * moving along the path. onMapReady and each calendar selection send a trail request with
 * mHandler, and MyHandler fills latLngs and draws the polyline and the start, end and point
 * markers. Pressing play starts two timers side by side: runnable ticks the progress bar once a
 * second on mHandler, and moveRunnable on mThread walks the marker over every segment within about
 * 60 seconds, posting position changes back through runOnUiThread. isStart and isPlaying are
 * shared by both threads and mark a replay as under way and as moving; SMOOTH_SUCCESS ends it.
 */
package com.welteza.watch.hym.activityen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.welteza.watch.R;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;
import com.welteza.watch.hym.adapter.GoogleMapInfoWindowAdapter;
import com.welteza.watch.hym.model.TrailModel;
import com.welteza.watch.hym.okhttp.HttpRequest;
import com.welteza.watch.hym.okhttp.okhttp.ConstantHandler;
import com.welteza.watch.hym.okhttp.okhttp.HttpParameterUtil;
import com.welteza.watch.hym.util.DateUtil;
import com.welteza.watch.hym.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @desc: 足迹
 */
public class TrailActivityEn extends TitleBarActivity
        implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
    /**
     * Device whose trail is requested, read from SPUtils under "key_current_device_id" with an
     * empty default.
     */
    private String deviceID;

    // GoogleMap
    private GoogleMap mGoogleMap;
    /**
     * Options for the moving replay marker. setData gives them an icon, a centered anchor and a
     * rotation, and each trail result replaces them with options placed at the first point.
     */
    private MarkerOptions trailOption;
    /**
     * The moving replay marker, added on the first play and removed when a replay ends;
     * onMarkerClick consumes taps on it.
     */
    private Marker marker;

    // 轨迹播放
    private Marker peopleMarker;
    private Polyline polyline;
    /**
     * Time texts of the first and last trail points; endSnippet labels the watch marker placed at
     * the end of a replay.
     */
    private String startSnippet;
    private String endSnippet;
    /**
     * Last value runnable set on the bar; moveRunnable moves the marker only if this is below 60
     * when it starts.
     */
    int pro = 0;

    @Bind(R.id.month_view)
    MaterialCalendarView calendar;
    @Bind(R.id.tv_date)
    TextView dateTV;
    @Bind(R.id.tv_km)
    TextView kmTV;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.sdv_play)
    SimpleDraweeView playSDV;

    /**
     * Trail points in order. The move thread reads this list while the UI thread may clear it or
     * replace it.
     */
    List<LatLng> latLngs = new ArrayList<>();
    private boolean calendarIsShow = false;

    private MyHandler mHandler;
    /**
     * Thread that runs moveRunnable for the current replay; stopThread sets it back to null.
     */
    private Thread mThread;
    private int i = 0;

    private GoogleMapInfoWindowAdapter googleMapInfoWindowAdapter;
    private Marker pointMarker;
    private double moveLng, moveLat;// 轨迹标记的当前位置
    private volatile boolean isStart = false;// 默认第一次请求数据是暂停的

    /**
     * Message code the move thread sends to MyHandler once it has been through every segment.
     */
    private final int SMOOTH_SUCCESS = 801;
    /**
     * Options for the watch-icon marker, rebuilt at the first point when a trail is drawn and at
     * the last point when a replay ends.
     */
    private MarkerOptions propelTrailOption;

    public TrailActivityEn() {
        // The handler holds the activity only through a weak reference. It is created here so it
        // exists before the first trail request.
        mHandler = new MyHandler(this);
    }

    /**
     * The views are bound before setData uses them. The trail request waits for onMapReady,
     * because MyHandler draws on mGoogleMap.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trail_en);
        ButterKnife.bind(this);
        setData();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the screen ends a replay, paused or not: the move thread leaves its loop and the
        // progress ticks stop.
        isStart = false;
        mHandler.removeCallbacks(runnable);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private Handler mMoveHandler;
    private volatile boolean isPlaying = false;

    /**
     * The bar's max of 61 is one above the 60 at which runnable stops, so only SMOOTH_SUCCESS
     * fills the bar completely.
     */
    private void setData() {
        progressBar.setProgress(0);
        progressBar.setMax(61);
        calendar.setSelectedDate(new Date());
        deviceID = (String) SPUtils.get(this, "key_current_device_id", "");
        calendar.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // getMonth() is taken as zero-based, hence the +1, and single digits get a leading
                // zero, so month index 2 and day 5 give year-03-05.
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
                // Old drawings are cleared before the new day's trail is requested, and mHandler
                // is passed in to receive the reply.
                mGoogleMap.clear();
                HttpParameterUtil.getInstance().requestTrail(deviceID, data, TrailActivityEn.this, mHandler);
                calendar.setVisibility(View.GONE);
                calendarIsShow = false;

                // Any replay goes back to idle. Clearing isStart lets a running move thread leave
                // its marker loop, and the progress ticks are removed. latLngs becomes a new empty
                // list, so play reports no track until the new trail arrives.
                isStart = false;
                isPlaying = false;
                i = 0;
                pro = 0;
                latLngs = new ArrayList<>();
                playSDV.setBackgroundResource(R.drawable.security_btn_suspend);
                mHandler.removeCallbacks(runnable);
                progressBar.setProgress(0);
            }
        });

        // The fixed rotation of 90 is only a starting value; the move thread sets the rotation
        // from each segment's direction.
        trailOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_middle))
                .anchor(0.5f, 0.5f)
                .rotation(90);
    }

    /**
     * Shows the second right-hand title-bar button with a calendar background and sends its clicks
     * to onClick.
     */
    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        getTitleBarCenterTextView().setText(R.string.tv_trail);
        getTitleBarRight2().setVisibility(View.VISIBLE);
        getTitleBarRight2().setOnClickListener(this);
        getTitleBarRightTextView2().setBackgroundResource(R.drawable.security_btn_calendar);
    }

    /**
     * destroy thread
     */
    public void stopThread() {
        // The calling thread sleeps for 500 ms before the interrupt. The interrupt only cuts short
        // the move loop's 16 ms sleep, whose exception that loop ignores; the loop itself ends
        // when isStart is false.
        if (mThread != null && mThread.isAlive()) {
            try {
                Thread.sleep(500);
                mThread.interrupt();
                LogUtil.d("3333333333333333333333", "333");
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                mThread = null;
            }
        }
    }

    /**
     * For he_ri2 this toggles the calendar's visibility, with calendarIsShow tracking the current
     * state.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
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

    /**
     * Moves between three states: idle (isStart false) starts a new replay, playing pauses it, and
     * paused resumes it. A replay needs at least two points, which make one segment.
     */
    @OnClick(R.id.sdv_play)
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.sdv_play:

                if (latLngs.size() < 2) {
                    Util.showToast(this, getString(R.string.there_is_no_active_track_of_the_day));
                    return;
                }
                if (!isStart) {
                    Log.d("runnnnnnn", "isStart");

                    progressBar.setProgress(0);
                    // Holds one elapsed-time slot per point of the trail loaded now; the move loop
                    // indexes it by segment.
                    segmentElapsedMs = new int[latLngs.size()];
                    mHandler.post(runnable);
                    isPlaying = true;
                    isStart = true;
                    // The progress ticks run on mHandler while the marker moves on its own thread,
                    // and both aim at about 60 seconds.
                    mThread = new Thread(moveRunnable);
                    mThread.start();
                    playSDV.setBackgroundResource(R.drawable.security_btn_ongoing);
                    // The watch marker gives way to the moving replay marker, which trailOption
                    // places at the first point.
                    peopleMarker.remove();
                    marker = mGoogleMap.addMarker(trailOption);
                } else {
                    if (!isPlaying) {
                        //开始滚动
                        Log.d("sdv_play", "!!!!!isPlaying");

                        mHandler.post(runnable);
                        playSDV.setBackgroundResource(R.drawable.security_btn_ongoing);
                        isPlaying = true;
                    } else {
                        //停止滚动
                        Log.d("sdv_play", "isPlaying");
                        // Pausing stops only the ticks and clears isPlaying. The move thread keeps
                        // looping without advancing t until isPlaying is true again.
                        mHandler.removeCallbacks(runnable);
                        playSDV.setBackgroundResource(R.drawable.security_btn_suspend);
                        isPlaying = false;
                    }

                }
                break;
        }
    }


    /**
     * Expects at least one point. The camera centers on the middle point at zoom 15; with 5 points
     * that is index 2. The start and end markers carry the given snippets, and the watch marker
     * starts at the first point.
     */
    private void addPolylineInPlayGround(List<LatLng> latLngs, String startSnippet, String endSnippet) {
        polyline = mGoogleMap.addPolyline(new PolylineOptions()
                .color(getResources().getColor(R.color.activity_bg))
                .addAll(latLngs)
                .width(16));

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(latLngs.get(0));
        builder.include(latLngs.get(latLngs.size() - 1));

        int index = latLngs.size() / 2;
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngs.get(index), 15));

        mGoogleMap.addMarker(getMarkerOptions(latLngs.get(0), R.drawable.security_icon_start_en)
                .anchor(0.5f, 0.5f)).setSnippet(startSnippet);
        mGoogleMap.addMarker(getMarkerOptions(latLngs.get(latLngs.size() - 1), R.drawable.security_icon_end_en)
                .anchor(0.5f, 0.5f)).setSnippet(endSnippet);
        propelTrailOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_watch))
                .position(new LatLng(latLngs.get(0).latitude, latLngs.get(0).longitude + 0.00001))
                .anchor(0.5f, 0.5f);
        peopleMarker = mGoogleMap.addMarker(propelTrailOption);
        peopleMarker.setSnippet(startSnippet);
        LatLng position = new LatLng(latLngs.get(0).latitude, latLngs.get(0).longitude + 0.0000001);
        peopleMarker.setPosition(position);

    }

    private int[] segmentElapsedMs;
    private long refresh;

    /**
     * Adds one to the bar and reposts itself every 1000 ms until the value reaches 60. Pause
     * removes it and resume posts it again, so the count carries on from where it stopped.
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
     * Runs on mThread. It spreads 60000 ms evenly over the segments and moves the marker in 16 ms
     * steps, interpolating linearly between each segment's two ends.
     */
    Runnable moveRunnable = new Runnable() {
        private int j = 0;
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new LinearInterpolator();

        @Override
        public void run() {
            LogUtil.d("runnnnnnnnn--pro", "---*" + pro);
            LogUtil.d("runnnnnnnnn---j", "----*" + j);
            if (pro < 60) {
                // Uses integer division: 5 points give 4 segments of 15000 ms each, or about 938
                // steps of 16 ms per segment.
                long interval = 60000 / (latLngs.size() - 1);
                for (j = 0; j < latLngs.size() - 1; j++) {
                    LogUtil.d("runnnnnnnnn", "jjjjjjjjj----*" + j);
                    LogUtil.d("runnnnnnnnn", "latLngs.size()----*" + latLngs.size());
                    if (j > 0) {
                        // The finished segment is marked -1 and the current one starts from 0 ms.
                        segmentElapsedMs[j - 1] = -1;
                    }
                    segmentElapsedMs[j] = 0;
                    // Marker updates must run on the UI thread, because this code runs on mThread.
                    // k is this segment's index, for the UI thread.
                    final int k = j;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (latLngs != null && latLngs.size() > k + 1)
                                marker.setRotation(getRotate(latLngs.get(k), latLngs.get(k + 1)) - 90);
                        }
                    });
                    // t runs from 0 to 1 across the segment. The loop also ends as soon as isStart
                    // is cleared, by a date change or by onDestroy.
                    float t = 0;
                    while (t < 1.0 && isStart) {
                        if (isPlaying) {
                            segmentElapsedMs[j] = segmentElapsedMs[j] + 16;
                            // With the linear interpolator, t equals elapsed time over interval:
                            // for example, 7504 ms of 15000 gives about 0.5.
                            t = interpolator.getInterpolation(((float) segmentElapsedMs[j]) / interval);
                            if (segmentElapsedMs[j] == -1) {
                                mHandler.removeCallbacks(this);
                            }

                            long elapsed = SystemClock.uptimeMillis() - start;
                            // Blends the two endpoints by t, so t=0 gives point j and t=1 gives
                            // point j+1. moveLng and moveLat are fields, and the UI runnable below
                            // reads them.
                            moveLng = (t * latLngs.get(j + 1).longitude +
                                    (1 - t) * latLngs.get(j).longitude);
                            moveLat = (t * latLngs.get(j + 1).latitude
                                    + (1 - t) * latLngs.get(j).latitude);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    marker.setPosition(new LatLng(moveLat, moveLng));
                                }
                            });
                            try {
                                Thread.sleep(16);

                            } catch (InterruptedException e) {

                            }
                        }
                    }

                }
                // Sent after the loop over all segments, including when a cleared isStart cut the
                // loop short.
                mHandler.sendEmptyMessage(SMOOTH_SUCCESS);
            }
        }
    };


    /***********************     MyHandler     *********************************************/
    private class MyHandler extends Handler {
        WeakReference<TrailActivityEn> mWeakReference;

        public MyHandler(TrailActivityEn activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Trail result: shows the date and mileage, rebuilds latLngs from the model's
                // string coordinates and redraws the map.
                case ConstantHandler.WHAT_TRAIL_SUCCESS:
                    progressBar.setProgress(0);
                    TrailModel trailModel = (TrailModel) msg.obj;
                    dateTV.setText(trailModel.getDate());
                    kmTV.setText(getString(R.string.txt_meters) + trailModel.getMileage() + getString(R.string.txt_km));
                    int size = trailModel.getmList().size();
                    latLngs.clear();
                    if (size > 0) {
                        mGoogleMap.clear();
                        for (int i = 0; i < size; i++) {
                            // The coordinates arrive as strings; Double.parseDouble throws
                            // NumberFormatException on text that is not a number.
                            LatLng latLng = new LatLng(Double.parseDouble(trailModel.getmList().get(i).getLat())
                                    , Double.parseDouble(trailModel.getmList().get(i).getLng()));
                            latLngs.add(latLng);
                            // Only the inner points get a point marker with their time; the first
                            // and last points get the start and end markers in
                            // addPolylineInPlayGround.
                            if (i != 0 && i != size - 1) {
                                mGoogleMap.addMarker(getMarkerOptions(latLng, R.drawable.icon_trail_point)
                                        .snippet(trailModel.getmList().get(i).getTime()));
                            }
                        }
                        // The replay marker's options are reset to the first point, so the next
                        // play starts there.
                        trailOption = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_middle))
                                .position(latLngs.get(0));
                        startSnippet = trailModel.getmList().get(0).getTime();
                        endSnippet = trailModel.getmList().get(size - 1).getTime();
                        addPolylineInPlayGround(latLngs, trailModel.getmList().get(0).getTime()
                                , trailModel.getmList().get(size - 1).getTime());
                    } else {
                        // With no points the map stays empty. If both a lat and a lng are stored,
                        // the camera moves to them at zoom 14.
                        mGoogleMap.clear();
                        String lat = (String) SPUtils.get(TrailActivityEn.this, "key_app_lat", "");
                        String lng = (String) SPUtils.get(TrailActivityEn.this, "key_app_lng", "");
                        if (lat != null && !lat.equals("") && lng != null && !lng.equals("")) {
                            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                    new LatLng(Double.parseDouble(lat)
                                            , Double.parseDouble(lng)), 14));
                        }
                    }
                    break;
                // End of a replay: the bar is filled to its max of 61 and the flags and counters
                // return to idle. The moving marker is removed, and the watch marker is placed at
                // the last point with the end time.
                case SMOOTH_SUCCESS:
                    // 移动成功
                    LogUtil.d("runnnnn", "SMOOTH_SUCCESS");
                    progressBar.setProgress(61);
                    playSDV.setBackgroundResource(R.drawable.security_btn_suspend);
                    isStart = false;
                    isPlaying = false;
                    i = 0;
                    pro = 0;
                    if (marker != null) {
                        marker.remove();
                    }
                    if (latLngs != null && latLngs.size() > 1) {
                        LatLng position = new LatLng(latLngs.get(latLngs.size() - 1).latitude, latLngs.get(latLngs.size() - 1).longitude + 0.00001);
                        propelTrailOption = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_watch))
                                .position(position)
                                .anchor(0.5f, 0.5f);
                        peopleMarker = mGoogleMap.addMarker(propelTrailOption);
                        peopleMarker.setSnippet(endSnippet);
                    }
                    break;
                // The address text becomes the title of the marker last tapped in onMarkerClick,
                // and that marker's info window is opened.
                case 1092:
                    String address = (String) msg.obj;
                    pointMarker.setTitle(address);
                    pointMarker.showInfoWindow();
                    break;
            }
        }

    }


    /**
     * Angle in degrees of the segment from start to end, 0 if either point is missing.
     */
    private float getRotate(LatLng start, LatLng end) {
        float rotate = 0;
        if (start != null && end != null) {
            // Takes atan2 of the latitude change over the negated longitude change, in degrees. A
            // point due north gives 90, due east 180 and due west 0; the caller subtracts 90,
            // which gives 0 for north and 90 for east.
            double angle = Math.atan2(end.latitude - start.latitude, start.longitude - end.longitude) / Math.PI * 180;
            rotate = (float) angle;
        }
        return rotate;
    }

    /**
     * Sets only the icon and position; callers add an anchor or snippet themselves.
     */
    private MarkerOptions getMarkerOptions(LatLng latLng, int resID) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromResource(resID));
        markerOptions.position(latLng);
        return markerOptions;
    }

    /**
     * Registers the marker and info window listeners and an info window adapter, then sends the
     * first trail request for DateUtil.getDate(). It does this only once the map exists.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.setOnMarkerClickListener(this);
        mGoogleMap.setOnInfoWindowClickListener(this);
        googleMapInfoWindowAdapter = new GoogleMapInfoWindowAdapter(this, "", "");
        mGoogleMap.setInfoWindowAdapter(googleMapInfoWindowAdapter);
        HttpParameterUtil.getInstance().requestTrail(deviceID, DateUtil.getDate(), TrailActivityEn.this, mHandler);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Clicking an info window only closes it.
        marker.hideInfoWindow();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true for the replay marker stops the map's default handling, so that marker
        // shows no info window. Other markers keep the default handling and start an address
        // lookup for their position, with mHandler passed in for the reply.
        boolean consumed = false;
        if (marker.equals(this.marker)) {
            consumed = true;
        } else {
            pointMarker = marker;
            String lat = String.valueOf(marker.getPosition().latitude);
            String lng = String.valueOf(marker.getPosition().longitude);
            HttpRequest.getInstance().getGoogleAddress(lat, lng, mHandler);
        }
        return consumed;
    }
}
