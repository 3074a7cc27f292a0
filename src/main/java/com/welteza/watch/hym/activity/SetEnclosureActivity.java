/*
 * Lets the user set up a circular fence on an AMap map and save it to the server as a new fence or
 * as an edit to an existing one. setData wires up the map, the geocoder and the text watchers, and
 * shows a saved location if one exists. getParm then applies intent extras when an "id" is
 * present. Typing starts asynchronous POI searches whose results fill the list. A tapped result,
 * like a long press on the map, moves the centre, and reverse geocoding fills in the address
 * fields. myLatLng holds the centre for circle drawing and for the save click. Server responses
 * and list taps both come back through MyHandler, which closes the screen when the save succeeds.
 */
package com.welteza.watch.hym.activity;

import android.content.Intent;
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

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.android.huangl.myokhttp.ClientInterface;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welteza.watch.R;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.response.CommonResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;
import com.welteza.watch.hym.adapter.PoiSearchAdapter;
import com.welteza.watch.hym.okhttp.request.AddSmartTrailRequest;
import com.welteza.watch.hym.okhttp.request.EditSmartTrailRequest;
import com.welteza.watch.hym.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The activity is its own listener for POI search, geocoding and map long presses. Each callback
 * updates myLatLng or the address fields that onClick reads later.
 */
public class SetEnclosureActivity extends TitleBarActivity implements PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnMapLongClickListener {


    /**
     * These are message codes for MyHandler. POISEARCH is given to PoiSearchAdapter for result
     * taps, and the other two are passed to upload for the add and edit responses.
     */
    private static final int POISEARCH = 0x111;
    private static final int EDIT_SMART_TRAIL = 1;
    private static final int ADD_SMART_TRAIL = 0;
    @Bind(R.id.lv_search_result)
    ListView mListview;
    @Bind(R.id.et_search)
    EditText searchET;
    @Bind(R.id.et_meter)
    EditText meterET;
    @Bind(R.id.sdv_clean)
    SimpleDraweeView cleanSDV;
    @Bind(R.id.tv_enclosure_name)
    EditText nameET;
    @Bind(R.id.tv_enclosure_center)
    TextView enclosureCenterTV;
    @Bind(R.id.map_gao_de)
    MapView GaoDeMap;
    private AMap aMap;
    private PoiSearch poiSearch;
    private String keyWord;
    private PoiSearch.Query query;
    /**
     * doSearchQuery resets this to 0 each time, so only the first page of results is ever
     * requested.
     */
    private int currentPage = 0;
    private PoiResult poiResult;
    private List<PoiItem> poiItems;
    private AMapLocationClientOption mLocationOption = null;
    private PoiSearchAdapter mAdapter;
    private GeocodeSearch geocodeSearch;
    /**
     * setData gives this a fixed point. doSearchQuery only checks that it is non-null and does not
     * pass it to the query.
     */
    private LatLonPoint latLonPoint;
    private String id;
    private CircleOptions circleOptions;
    /**
     * This is the fence centre. setData, getParm, a POI pick or a long press writes it, and the
     * radius watcher and onClick read it.
     */
    private LatLng myLatLng;
    private boolean isSelected = false;
    //记录输入文字的长度，以便判断是更多输入还是删除
    private int searchLengthBefore = 0;
    /**
     * Length of the search text after the latest change, compared with searchLengthBefore.
     */
    private int searchLengthAfter = 0;
    /**
     * The handler is created with the activity. Upload responses and adapter taps both arrive
     * here.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * ButterKnife.bind must come before GaoDeMap is used, and MapView.onCreate must run before
     * setData calls getMap.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_enclosure);
        ButterKnife.bind(this);
        GaoDeMap.onCreate(savedInstanceState);
        setData();
    }

    /**
     * AMap's MapView needs the activity lifecycle forwarded to it. That is why onResume, onPause
     * and onDestroy each pass the call on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GaoDeMap.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GaoDeMap.onDestroy();
        LoadingDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        GaoDeMap.onPause();
    }

    /**
     * msg.what picks the case. ADD and EDIT carry a CommonResponse in msg.obj, and POISEARCH
     * carries a PoiItem with the tapped view's id in arg1.
     */
    private class MyHandler extends Handler {
        WeakReference<SetEnclosureActivity> mWeakReference;

        public MyHandler(SetEnclosureActivity activity) {
            mWeakReference = new WeakReference<SetEnclosureActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ADD_SMART_TRAIL:
                    CommonResponse commonResponse = (CommonResponse) msg.obj;
                    // A result of "1" closes the screen. Any other result shows the server's
                    // message as a toast.
                    if (commonResponse.getResult().equals("1")) {
                        finish();
                    } else {
                        Util.showToast(mWeakReference.get(), commonResponse.getMessage());
                    }
                    break;
                case EDIT_SMART_TRAIL:
                    CommonResponse editResponse = (CommonResponse) msg.obj;
                    if (editResponse.getResult().equals("1")) {
                        finish();
                    } else {
                        Util.showToast(mWeakReference.get(), editResponse.getMessage());
                    }
                    break;
                case POISEARCH:
                    // Only taps on tv_address_poi are handled. Any other arg1 falls through and
                    // does nothing.
                    switch (msg.arg1) {
                        case R.id.tv_address_poi:
                            PoiItem poiItem = (PoiItem) msg.obj;
                            String provinceName = poiItem.getProvinceName();
                            // Clearing the map removes the previous circle and marker, so only the
                            // new marker remains until the radius is drawn again.
                            aMap.clear();
                            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
                            myLatLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(myLatLng));
                            aMap.addMarker(getMarkerOptions(myLatLng));
                            LogUtil.d("listclick", "11111111111111");
                            isSelected = true;
                            // For the four listed province names, the province is left out of the
                            // address. Otherwise the address joins province, city, district and
                            // snippet.
                            if (provinceName.equals("北京市") || provinceName.equals("上海市") || provinceName.equals("天津市") || provinceName.equals("重庆市")) {
                                enclosureCenterTV.setText(poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
                            } else {
                                enclosureCenterTV.setText(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
                            }
                            // Setting this text fires the watcher, which starts a new search. If
                            // the meter field holds a positive integer, the watcher also redraws
                            // the circle around the new myLatLng.
                            searchET.setText(poiItem.getTitle());
                            // Losing focus hides the result list through the focus listener set in
                            // setData.
                            searchET.clearFocus();
                            break;
                    }
                    break;
            }
        }
    }


    /**
     * The device id comes from SPUtils and is an empty string if none is stored. The response
     * comes back to mHandler under ADD_SMART_TRAIL.
     */
    private void addEnclosure(String name, String address, String longitude, String latitude, String radius) {
        String deviceID = (String) SPUtils.get(this, "key_current_device_id", "");
        AddSmartTrailRequest request = new AddSmartTrailRequest(deviceID, name, address, longitude, latitude, radius);
        ClientInterface clientInterface = ClientInterfaceImp.getInstance();
        clientInterface.upload(this, request, new CommonResponse(), null, null, ADD_SMART_TRAIL, true, "添加智能围栏", mHandler);
    }

    /**
     * This is the same as addEnclosure, but it also sends the fence id and its response comes back
     * under EDIT_SMART_TRAIL.
     */
    private void editEnclosure(String id, String name, String address, String longitude, String latitude, String radius) {
        String deviceID = (String) SPUtils.get(this, "key_current_device_id", "");
        EditSmartTrailRequest request = new EditSmartTrailRequest(id, deviceID, name, address, longitude, latitude, radius);
        ClientInterface clientInterface = ClientInterfaceImp.getInstance();
        clientInterface.upload(this, request, new CommonResponse(), null, null, EDIT_SMART_TRAIL, true, "编辑智能围栏", mHandler);
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        keyWord = searchET.getText().toString().trim();
        currentPage = 0;
        query = new PoiSearch.Query(keyWord, "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        // The field is assigned in setData, so searches only run once setData has started.
        if (latLonPoint != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // The result arrives in onPoiSearched. Every call replaces query, so results from
            // earlier keystrokes no longer match and are dropped there.
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    private void setData() {
        aMap = GaoDeMap.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMapLongClickListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // latLonPoint is only read by the null check in doSearchQuery.
        latLonPoint = new LatLonPoint(39.993743, 116.472995);
        // Both fields share one watcher body that reads searchET and meterET. Typing in either
        // field re-runs the search and the circle redraw.
        addTextChangedListener(searchET);
        addTextChangedListener(meterET);

        String latitude = (String) SPUtils.get(this, "key_app_lat", "");
        String longitude = (String) SPUtils.get(this, "key_app_lng", "");
        // A saved position is used only when both strings are non-empty. They must parse as
        // doubles, or parseDouble throws.
        if (latitude != null && !latitude.equals("") && longitude != null && !longitude.equals("")) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)), 14));
            aMap.addMarker(getMarkerOptions(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude))));
            RegeocodeQuery rQuery = new RegeocodeQuery(new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude)), 200,
                    GeocodeSearch.AMAP);
            // Only a new fence takes the watch's address; an edited one keeps its own (getParm).
            if (getIntent().getStringExtra("id") == null) {
                geocodeSearch.getFromLocationAsyn(rQuery);
            }
            // Setting the centre here lets a radius typed later draw a circle around the saved
            // position.
            myLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        }

        // getParm runs after the saved-location block, so in edit mode its centre and circle
        // replace the saved ones.
        getParm();
        // The result list is shown only while the search box has focus.
        searchET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 此处为得到焦点时的处理内容
                    LogUtil.d("onFocusChange", "有焦点");
                    mListview.setVisibility(View.VISIBLE);
                } else {
                    // 此处为失去焦点时的处理内容
                    LogUtil.d("onFocusChange", "无焦点");
                    mListview.setVisibility(View.GONE);
                }
            }
        });
        // Dropping any initial focus keeps the result list hidden when the screen opens.
        searchET.clearFocus();
    }

    /**
     * The screen is in edit mode only when the "id" extra is non-empty. In that mode, "radius"
     * must be an integer string and "lat" and "lng" must be numeric, or the parse calls throw.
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
            // Each setText here fires the shared watcher, which may search and draw before
            // myLatLng is updated below.
            searchET.setText(address);
            enclosureCenterTV.setText(address);
            meterET.setText(radius);
            nameET.setText(name);
            myLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            // drawCircle clears the map first, removing the saved marker and any circle the
            // watcher drew from the setText calls above.
            drawCircle(myLatLng, Integer.parseInt(radius));
            isSelected = true;
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 14));
            searchET.clearFocus();
        }
    }

    private void addTextChangedListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The search box length is recorded even when the change is in the meter field.
                searchLengthBefore = searchET.getText().toString().length();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchLengthAfter = searchET.getText().toString().length();
                // A shorter search text means a deletion, which clears isSelected. For example,
                // going from "abc" to "ab" is a length of 3 then 2.
                if (searchLengthAfter < searchLengthBefore) {
                    isSelected = false;
                }
                // Non-blank search text shows the clear button and searches. Blank text hides both
                // the list and the button.
                if (!searchET.getText().toString().trim().equals("")) {
                    cleanSDV.setVisibility(View.VISIBLE);
                    doSearchQuery();
                } else {
                    mListview.setVisibility(View.GONE);
                    cleanSDV.setVisibility(View.GONE);
                }
                int radius;
                try {
                    // An empty or non-numeric radius throws NumberFormatException, which is caught
                    // below, so no circle is drawn. For example, "300" draws a 300 circle around
                    // myLatLng, while "0" draws nothing.
                    radius = Integer.parseInt(meterET.getText().toString());
                    LogUtil.d("draw", "----radius---" + radius);
                    LogUtil.d("draw", "----myLatLng---" + myLatLng);
                    if (radius > 0 && myLatLng != null) {
                        LogUtil.d("draw", "111111111");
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

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        // The second right-hand title bar item is shown with the save label.
        getTitleBarCenterTextView().setText(getString(R.string.txt_set_enclosure));
        getTitleBarRight2().setVisibility(View.VISIBLE);
        getTitleBarRightTextView2().setVisibility(View.VISIBLE);
        getTitleBarRightTextView2().setText(getString(R.string.txt_save));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the he_ri2 click is handled here.
        switch (v.getId()) {
            case R.id.he_ri2:
                String name = nameET.getText().toString();
                String address = enclosureCenterTV.getText().toString();
                String radius = meterET.getText().toString();
                String longitude;
                String latitude;

                // Saving needs all three fields to be non-empty. A non-empty id sends an edit
                // request; otherwise an add request is sent.
                if (!name.equals("") && !address.equals("") && !radius.equals("")) {
                    longitude = String.valueOf(myLatLng.longitude);
                    latitude = String.valueOf(myLatLng.latitude);
                    if (id != null && !id.equals("")) {
                        editEnclosure(id, name, address, longitude, latitude, radius);
                    } else {
                        addEnclosure(name, address, longitude, latitude, radius);
                    }
                } else if (name.equals("")) {
                    Util.showToast(this, getString(R.string.input_name));
                } else if (radius.equals("")) {
                    Util.showToast(this, getString(R.string.input_radius));
                }
                break;
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 1000 is the AMap services success code. Any other code, or a null result, only removes
        // focus from the box.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                    // The old list is emptied, and the old adapter is notified, before a new
                    // adapter replaces it.
                    if (poiItems != null && poiItems.size() > 0) {
                        poiItems.clear();
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    mAdapter = new PoiSearchAdapter(this, poiItems, mHandler, POISEARCH);
                    mListview.setAdapter(mAdapter);
                    LogUtil.d("poiItems.size()", "--------" + poiItems.size());
                    // Zero results hide the list but keep focus in the box so the user can keep
                    // typing.
                    if (poiItems.size() == 0) {
                        searchET.requestFocus();
                        mListview.setVisibility(View.GONE);
                    }
                }
            } else {
                searchET.clearFocus();
                Log.d("onPoiSearched", "没有搜索结果");
            }
        } else {
            searchET.clearFocus();
            Log.d("onPoiSearched", "搜索出现错误");
        }

    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @OnClick(R.id.sdv_clean)
    public void myOnclick(View view) {
        switch (view.getId()) {
            case R.id.sdv_clean:
                searchET.setText("");
                isSelected = false;
                cleanSDV.setVisibility(View.GONE);
                searchET.clearFocus();
                break;
        }
    }


    /**
     * Clearing the map first keeps at most one circle and one marker on screen. The stroke and
     * fill use the same color resource.
     */
    private void drawCircle(LatLng latLng, int radius) {
        aMap.clear();
        circleOptions = new CircleOptions();
        circleOptions.center(latLng);
        circleOptions.radius(radius);
        circleOptions.strokeWidth(4);
        circleOptions.strokeColor(getResources().getColor(R.color.activity_bg));
        circleOptions.fillColor(getResources().getColor(R.color.activity_bg));
        aMap.addCircle(circleOptions);
        aMap.addMarker(getMarkerOptions(latLng));
    }

    /**
     * Every marker on this screen uses the same drawable, placed at the given point.
     */
    private MarkerOptions getMarkerOptions(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_watch_gaode));
        markerOptions.position(latLng);
        markerOptions.period(60);
        return markerOptions;
    }

    /**
     * 根据经纬度获取地址信息
     */
    private void getAddressByLatlng(LatLng latLng) {
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int i) {
        // A null result or a null address is ignored without any message.
        if (result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
        String formatAddress = regeocodeAddress.getFormatAddress();
        // 去掉地址开头的省市部分
        String simpleAddress = formatAddress.length() > 9 ? formatAddress.substring(9) : formatAddress;
        enclosureCenterTV.setText(formatAddress);
        searchET.setText(simpleAddress);
        searchET.clearFocus();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        myLatLng = latLng;
        aMap.clear();
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.addMarker(getMarkerOptions(latLng));
        RegeocodeQuery rQuery = new RegeocodeQuery(latLonPoint, 200,
                GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(rQuery);
        isSelected = true;
        searchET.clearFocus();
        Log.d("lat", "----- " + latLng.latitude);
        Log.d("lng", "----- " + latLng.longitude);
    }

}
