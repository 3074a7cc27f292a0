/*
 * Lets the user place a circular geofence on a Google map, name it, give its radius in meters and
 * send it to the server as a new or edited fence. onCreate binds the views and requests the map.
 * onMapReady then centres on the stored watch position and calls getParm, which fills in an edit
 * from the intent extras. Place searches, picked results and long-presses on the map all answer
 * through MyHandler, which updates myLatLng, the address fields and the circle. Saving sends an
 * add or edit request, and its reply also comes back through MyHandler.
 */
package com.welteza.watch.hym.activityen;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.huangl.myokhttp.ClientInterface;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.welteza.watch.R;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.response.CommonResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;
import com.welteza.watch.hym.adapter.SearchEnAdapter;
import com.welteza.watch.hym.model.LatLngModel;
import com.welteza.watch.hym.model.SearchModel;
import com.welteza.watch.hym.okhttp.HttpRequest;
import com.welteza.watch.hym.okhttp.request.AddSmartTrailRequest;
import com.welteza.watch.hym.okhttp.request.EditSmartTrailRequest;
import com.welteza.watch.hym.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class SetEnclosureActivityEn extends TitleBarActivity implements OnMapReadyCallback, GoogleMap.OnMapLongClickListener {
    private GoogleMap aMap;
    /**
     * Created during field initialization on the activity's main thread, so its messages are
     * handled on that thread. The search, geocoding, coordinate and save replies all come back
     * through it.
     */
    private MyHandler mHandler = new MyHandler(this);
    private SearchEnAdapter mAdapter;
    private CircleOptions circleOptions;
    /**
     * Center of the fence. It stays null until a picked place, a long-pressed point, the stored
     * watch position or the edit extras supply it. It is reset to null while a picked place's
     * coordinates are being fetched, and saving requires it.
     */
    private LatLng myLatLng;


    /**
     * Server ID of the fence being edited; null or empty means a new fence is being added.
     */
    private String id;

    @Bind(R.id.lv_search_result)
    ListView mListview;
    @Bind(R.id.et_search_en)
    EditText searchET;
    @Bind(R.id.et_meter)
    EditText meterET;
    @Bind(R.id.sdv_clean)
    SimpleDraweeView cleanSDV;
    @Bind(R.id.tv_enclosure_name)
    EditText nameET;
    @Bind(R.id.tv_enclosure_center)
    TextView enclosureCenterTV;

    private LinkedList<SearchModel> mList;
    private boolean isSelected = false;

    /**
     * Last search text sent as a query. The text watcher uses it to skip repeated queries, and a
     * picked result sets it to that place's simple name.
     */
    private String lastAddress = "";

    /**
     * Length of the search text before the latest edit, compared with searchLengthAfter to detect
     * deletions.
     */
    private int searchLengthBefore = 0;
    private int searchLengthAfter = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_enclosure_en);
        ButterKnife.bind(this);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later in onMapReady, which is also where the intent extras are applied,
        // because drawing and camera moves need aMap.
        mapFragment.getMapAsync(this);

        // Both fields share one watcher, so a change to either one reruns the search logic on the
        // search text and redraws the circle from the radius text.
        addTextChangedListener(searchET);
        addTextChangedListener(meterET);

        mList = new LinkedList<>();
        // The adapter is given the handler and 273, the same message code MyHandler uses when a
        // SearchModel is picked.
        mAdapter = new SearchEnAdapter(this, mList, mHandler, 273);
        mListview.setAdapter(mAdapter);

        setData();

    }

    /**
     * Shows the second right-hand title item and labels it with the save string.
     */
    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        getTitleBarCenterTextView().setText(getString(R.string.txt_set_enclosure));
        getTitleBarRight2().setVisibility(View.VISIBLE);
        getTitleBarRightTextView2().setVisibility(View.VISIBLE);
        getTitleBarRightTextView2().setText(getString(R.string.txt_save));
    }

    private void setData() {
        // The results list is visible only while the search field has focus, so the handler's
        // requestFocus and clearFocus calls are what show or hide the list.
        searchET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mListview.setVisibility(View.VISIBLE);
                } else {
                    mListview.setVisibility(View.GONE);
                }
            }
        });
        searchET.clearFocus();
    }

    /**
     * Runs from onMapReady after aMap is set, because it draws and moves the camera. With a
     * non-empty id extra it fills the form from the address, radius, lat, lng and name extras, and
     * those numeric extras must parse. For example, radius "200" with a lat and lng draws a 200 m
     * circle there at zoom 14.
     */
    private void getParm() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");

        if (id != null && !id.equals("")) {

            String address = intent.getStringExtra("address");
            String radius = intent.getStringExtra("radius");
            String lat = intent.getStringExtra("lat");
            String lng = intent.getStringExtra("lng");
            String name = intent.getStringExtra("name");
            searchET.setText(address);
            enclosureCenterTV.setText(address);
            meterET.setText(radius);
            nameET.setText(name);
            myLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            drawCircle(myLatLng, Integer.parseInt(radius));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    myLatLng, 14));
            isSelected = true;
            searchET.clearFocus();
        }
    }

    @OnClick(R.id.sdv_clean)
    public void myOnclick(View view) {
        // Emptying the search text also fires the watcher, whose empty-text branch hides the
        // results list.
        switch (view.getId()) {
            case R.id.sdv_clean:
                searchET.setText("");
                isSelected = false;
                cleanSDV.setVisibility(View.GONE);
                searchET.clearFocus();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            // Sends an edit when an id came with the intent and an add otherwise, with the
            // coordinates taken from myLatLng as decimal strings.
            case R.id.he_ri2:

                String name = nameET.getText().toString();
                String address = enclosureCenterTV.getText().toString();
                String radius = meterET.getText().toString();
                // Name, center address and radius must all be non-empty, and the center's
                // coordinates (myLatLng) known, to save.
                if (!name.equals("") && !address.equals("") && !radius.equals("") && myLatLng != null) {
                    String longitude = String.valueOf(myLatLng.longitude);
                    String latitude = String.valueOf(myLatLng.latitude);
                    if (id != null && !id.equals("")) {
                        editEnclosure(id, name, address, longitude, latitude, radius);
                    } else {
                        addEnclosure(name, address, longitude, latitude, radius);
                    }
                } else {
                    // Only a missing name or radius produces a toast; a missing address or center
                    // leaves the screen as it is with no message.
                    if (name.equals("")) {
                        Util.showToast(this, getString(R.string.input_name));
                    } else if (radius.equals("")) {
                        Util.showToast(this, getString(R.string.input_radius));
                    }
                }
                break;
        }

    }

    /**
     * 添加智能栅栏接口
     */
    private void addEnclosure(String name, String address, String longitude, String latitude, String radius) {
        // The device is the stored current-device ID, or empty if none is stored. The 0 passed to
        // upload is the message code that MyHandler's case 0 handles for this reply.
        String deviceID = (String) SPUtils.get(this, "key_current_device_id", "");
        AddSmartTrailRequest request = new AddSmartTrailRequest(deviceID, name, address, longitude, latitude, radius);
        ClientInterface clientInterface = ClientInterfaceImp.getInstance();
        clientInterface.upload(this, request, new CommonResponse(), null, null,
                0, true, "添加智能围栏", mHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoadingDialog.dismiss();
    }

    /**
     * 编辑智能栅栏接口
     */
    private void editEnclosure(String id, String name, String address, String longitude, String latitude, String radius) {
        // Same device lookup as for an add; the 1 passed to upload is the code that MyHandler's
        // case 1 handles for the edit reply.
        String deviceID = (String) SPUtils.get(this, "key_current_device_id", "");
        EditSmartTrailRequest request = new EditSmartTrailRequest(id, deviceID, name, address, longitude, latitude, radius);
        ClientInterface clientInterface = ClientInterfaceImp.getInstance();
        clientInterface.upload(this, request, new CommonResponse(), null, null, 1,
                true, "编辑智能围栏", mHandler);
    }


    /**
     * 地图加载好了自动定位
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        aMap = googleMap;
        aMap.setOnMapLongClickListener(this);

        // The stored app position is kept as text, and both parts must be non-empty before they
        // are parsed.
        String lat = (String) SPUtils.get(this, "key_app_lat", "");
        String lng = (String) SPUtils.get(this, "key_app_lng", "");
        if (lat != null && !lat.equals("") && lng != null && !lng.equals("")) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)), 14));
            aMap.addMarker(getMarkerOptions(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)),
                    R.drawable.icon_watch));
            // Only a new fence takes the watch's address; an edited one keeps its own (getParm).
            if (getIntent().getStringExtra("id") == null) {
                HttpRequest.getInstance().getGoogleAddress(lat, lng, mHandler);
            }
            // This becomes the default center, so a new fence can be saved without first picking a
            // place.
            myLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        }
        getParm();
    }

    /**
     * 画圆形
     */
    private void drawCircle(LatLng latLng, int radius) {
        // Clearing first removes the previous circle and markers, so each redraw leaves one fence
        // and one marker. The radius is in meters. Fill and stroke share one light blue with alpha
        // 45 and 65 out of 255, so the map stays visible under the fence.
        aMap.clear();
        circleOptions = new CircleOptions().center(latLng).radius(radius);
        Circle circle = aMap.addCircle(circleOptions);
        circle.setFillColor(Color.argb(45, 0, 191, 255));       //填充色
        circle.setStrokeColor(Color.argb(65, 0, 191, 255));  //边框颜色
        circle.setStrokeWidth(3);                              //边框宽度
        aMap.addCircle(circleOptions);
        aMap.addMarker(getMarkerOptions(latLng, R.drawable.icon_watch));
    }


    private void addTextChangedListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Lengths are read from the search field whichever field fired, so isSelected is
                // cleared only when the search text gets shorter.
                searchLengthBefore = searchET.getText().toString().length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchLengthAfter = searchET.getText().toString().length();
                if (searchLengthAfter < searchLengthBefore) {
                    isSelected = false;
                }
                if (!searchET.getText().toString().trim().equals("")) {
                    cleanSDV.setVisibility(View.VISIBLE);
                    // A query is sent when the text differs from lastAddress, or whenever
                    // lastAddress is shorter than 12 characters. For example, if lastAddress is
                    // "Central Park Zoo" (16 characters) and that same text is set again, no query
                    // is sent.
                    if (!searchET.getText().toString().equals(lastAddress) || lastAddress.length() < 12) {
                        lastAddress = searchET.getText().toString();
                        HttpRequest.getInstance().search(searchET.getText().toString().trim(), mHandler);
                    }

                } else {
                    mListview.setVisibility(View.GONE);
                    cleanSDV.setVisibility(View.GONE);
                }
                // An empty or non-numeric radius makes parseInt throw, and the exception is
                // ignored, so the circle stays as it was. A value such as "300" with a known
                // center redraws a 300 m circle.
                try {
                    int radius = Integer.parseInt(meterET.getText().toString());
                    if (radius > 0 && myLatLng != null) {
                        drawCircle(myLatLng, radius);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // 标记点
    private MarkerOptions getMarkerOptions(LatLng latLng, int resId) {
        // Builds a marker at the point with the given drawable as its icon.
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(resId));
        options.position(latLng);
        return options;
    }

    /**
     * 长按地图的时候生成对应标记点，并且点亮对应搜索
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        // Reverse-geocodes the pressed point; the address arrives later as message 1092 and fills
        // the search and center fields. The clear below removes the circle, which returns only on
        // the next text change or coordinate reply.
        HttpRequest.getInstance().getGoogleAddress(String.valueOf(latLng.latitude), String.valueOf(latLng.longitude), mHandler);
        aMap.clear();
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                latLng, 14));
        aMap.addMarker(getMarkerOptions(latLng, R.drawable.icon_watch));
        Log.d("onMapClick", "lat" + latLng.latitude);
        Log.d("onMapClick", "lng" + latLng.longitude);
        isSelected = true;
        myLatLng = latLng;

        searchET.clearFocus();
    }

    private class MyHandler extends Handler {
        WeakReference<SetEnclosureActivityEn> mWeakReference;

        public MyHandler(SetEnclosureActivityEn activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reverse-geocoded address: it becomes both the search text and the saved center
                // address. Setting the search text runs the watcher, which may start a place
                // search.
                case 1092:
                    final String addressGoogle = (String) msg.obj;
                    searchET.setText(addressGoogle);
                    enclosureCenterTV.setText(addressGoogle);
                    searchET.clearFocus();
                    break;
                // No place was found, so the fields and the map are cleared, while myLatLng keeps
                // its last value.
                case -1092:

                    Util.showToast(SetEnclosureActivityEn.this, getString(R.string.can_not_find_this_place));
                    isSelected = false;
                    aMap.clear();
                    searchET.setText("");
                    enclosureCenterTV.setText("");
                    searchET.clearFocus();
                    break;
                // New results replace the adapter's list. With results, focusing the search field
                // keeps the list shown; with none, focus is taken and then dropped so the focus
                // listener hides the list.
                case 546:
                    mList = (LinkedList<SearchModel>) msg.obj;
                    mAdapter.mList = mList;
                    mAdapter.notifyDataSetChanged();

                    mListview.setVisibility(View.VISIBLE);
                    if (mList.size() == 0) {
                        searchET.requestFocus();
                        searchET.clearFocus();
                    } else {
                        searchET.requestFocus();
                    }
                    break;
                case 273:
                    switch (msg.arg1) {
                        // A picked result: when its simple name differs from the search text, the
                        // search text is emptied, the full address becomes the center address and
                        // lastAddress takes the simple name.
                        case R.id.tv_address_poi:
                            SearchModel searchModel = (SearchModel) msg.obj;
                            if (!searchET.getText().toString().equals(searchModel.getSimpleName())) {
                                searchET.setText("");
                                enclosureCenterTV.setText(searchModel.getAddress());
                                lastAddress = searchModel.getSimpleName();
                            }
                            // The center is unknown until the place's coordinates arrive (819).
                            myLatLng = null;
                            HttpRequest.getInstance().getlatlng(searchModel.getPlaceId(), mHandler);
                            isSelected = true;
                            searchET.clearFocus();
                            break;
                    }
                    break;
                case 819:
                    // Place coordinates: the camera zooms to 17 and the marker is redrawn. A
                    // positive radius in the meter field also redraws the circle, and any
                    // non-blank radius text must parse as a number.
                    LatLngModel model = (LatLngModel) msg.obj;
                    myLatLng = new LatLng(Double.parseDouble(model.getLat()), Double.parseDouble(model.getLng()));
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            myLatLng, 17));
                    aMap.clear();
                    aMap.addMarker(getMarkerOptions(myLatLng, R.drawable.icon_watch));
                    if (!meterET.getText().toString().trim().equals("")) {
                        int radius = Integer.parseInt(meterET.getText().toString());
                        LogUtil.d("0x333", "----" + radius);
                        if (radius > 0) {
                            drawCircle(myLatLng, radius);
                        }
                    }
                    break;
                // Add (0) and edit (1) replies: a result of "1" closes the screen. Any other result
                // shows the server's message and keeps the form open.
                case 1:
                case 0:
                    CommonResponse response = (CommonResponse) msg.obj;
                    if (response.getResult().equals("1")) {
                        finish();
                    } else {
                        Util.showToast(mWeakReference.get(), response.getMessage());
                    }
                    break;

            }
        }
    }
}
