/*
 * Shows one day of heart-rate, blood-pressure or step statistics, chosen by the integer
 * "first_param" intent extra, which is read into TYPE. At creation it binds views and builds a
 * horizontal strip of the month's dates, plus either a detail list or a circular step gauge. It
 * then loads a chart page from the app's assets into a WebView and requests that day's data for
 * the stored user id. Responses arrive as Messages on MyHandler, keyed 0, 1 or 2 as in TYPE.
 * MyHandler pushes chart data into the page as a JSON argument to createChart and fills the text
 * views and the list. Picking a day in the strip or the calendar picker updates selectData and
 * repeats the request, and days after CurrentDate are refused.
 */
package com.welteza.watch.hl.activity.statistics;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.huangl.myokhttp.ClientInterface;
import com.google.gson.Gson;
import com.lvfq.pickerview.TimePickerView;
import com.welteza.watch.R;
import com.welteza.watch.hl.activity.home.ShareActivity;
import com.welteza.watch.hl.adapter.StatisticsAdapter;
import com.welteza.watch.hl.adapter.StatisticsInfoAdapter;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.data.BloodBean;
import com.welteza.watch.hl.data.HeartRateBean;
import com.welteza.watch.hl.data.StepCountBean;
import com.welteza.watch.hl.debug.Logger;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.BloodpressureRequest;
import com.welteza.watch.hl.okhttp.request.HeartrateRequest;
import com.welteza.watch.hl.okhttp.request.StepCountRequest;
import com.welteza.watch.hl.okhttp.response.BloodpressureResponse;
import com.welteza.watch.hl.okhttp.response.HeartrateResponse;
import com.welteza.watch.hl.okhttp.response.StepcountResponse;
import com.welteza.watch.hl.ui.Circle.CircularProgressView;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.ui.picker.PickerUtil;
import com.welteza.watch.hl.ui.recycler.CenterLayoutManager;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.TimeUtils;
import com.welteza.watch.hl.utils.Util;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：统计界面
 **/
public class StatisticsActivity extends TitleBarActivity {

    @Bind(R.id.rlv)
    RecyclerView rlv;
    @Bind(R.id.web)
    WebView web;
    @Bind(R.id.rlv_info)
    RecyclerView rlvInfo;
    @Bind(R.id.progress_bar)
    CircularProgressView progressBar;
    @Bind(R.id.llt_circular)
    RelativeLayout lltCircular;
    @Bind(R.id.tv_step_count)
    TextView tvStepCount;
    @Bind(R.id.tv_shrinkage)
    TextView tvShrinkage;
    @Bind(R.id.tv_diastolic)
    TextView tvDiastolic;
    @Bind(R.id.llt_blood)
    LinearLayout lltBlood;
    @Bind(R.id.tv_today_heart_rate)
    TextView tvTodayHeartRate;
    @Bind(R.id.tv_des)
    TextView tvDes;

    /**
     * Date strings, one per day of the month that contains selectData, rebuilt by setDateData and
     * shown by the horizontal adapter; OnClickLis reads the tapped day back from this list by
     * position.
     */
    private List<String> list = new ArrayList<>();

    /**
     * Rows of the latest successful heart-rate or blood-pressure response; MyHandler clears and
     * refills it, and OnClickInfoLis passes a tapped row to ShareActivity.
     */
    private List<Object> list_info = new ArrayList<>();
    private StatisticsAdapter adapter;
    private StatisticsInfoAdapter adapterInfo;
    private LinearLayoutManager manager;
    private CenterLayoutManager centerLayoutManager;

    /**
     * Today's date parsed with "yyyy-MM-dd", set once in initData; the calendar picker and the
     * date strip both compare a chosen day against it and reject any later day.
     */
    private Long CurrentDate;

    /**
     * Position of the selected day in list; setDateData derives it from the day part of the date,
     * and setSelect scrolls to it, so it must be updated before setSelect runs.
     */
    private int index;

    /**
     * Created before initData runs, because every request passes it as the target for its result
     * Message.
     */
    private MyHandler mHandler;

    //0 心率，1 血压，2 计步
    private int TYPE = 0;
    /**
     * Currently selected day as "yyyy-MM-dd"; it is sent with each request, passed to
     * ShareActivity and compared with today's date to label the heart-rate range.
     */
    private String selectData;
    /**
     * Last successful step response; it stays null until one arrives, and the share button does
     * nothing while it is null.
     */
    private StepcountResponse.DataBean step_bean;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must come before initView, which uses the bound views; initView and
        // initData both branch on TYPE, which initTitleBarView reads from the intent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics_activity);
        ButterKnife.bind(this);
        mHandler = new MyHandler(this);
        initView();
        initData();
    }

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        TYPE = getIntent().getIntExtra("first_param", 0);
        if (TYPE == 0) {
            getTitleBarCenterTextView().setText(R.string.txt_heart_rate);
            getTitleBarRight2().setVisibility(View.VISIBLE);
            getTitleBarRight2().setOnClickListener(this);
            getTitleBarRightTextView2().setBackgroundResource(R.drawable.home_btn_calendar);
        } else if (TYPE == 1) {
            getTitleBarCenterTextView().setText(R.string.txt_blood);
            getTitleBarRight2().setVisibility(View.VISIBLE);
            getTitleBarRight2().setOnClickListener(this);
            getTitleBarRightTextView2().setBackgroundResource(R.drawable.home_btn_calendar);
        } else if (TYPE == 2) {
            getTitleBarCenterTextView().setText(R.string.txt_step);
            getTitleBarRight1().setVisibility(View.VISIBLE);
            getTitleBarRight2().setVisibility(View.VISIBLE);
            getTitleBarRight1().setOnClickListener(this);
            getTitleBarRight2().setOnClickListener(this);
            getTitleBarRightImageView1().setBackgroundResource(R.drawable.home_btn_share2);
            getTitleBarRightTextView2().setBackgroundResource(R.drawable.home_btn_calendar);
        }
    }


    /**
     * The date strip uses CenterLayoutManager horizontally, so setDateData and setSelect can
     * scroll the selected day to the middle. Steps replace rlvInfo with the circular gauge; the
     * other two types get a vertical detail list whose adapter receives TYPE.
     */
    private void initView() {
        manager = new LinearLayoutManager(this);
        centerLayoutManager = new CenterLayoutManager(this);
        centerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlv.setLayoutManager(centerLayoutManager);
        adapter = new StatisticsAdapter(this, list, R.layout.statistics_item);
        adapter.setOnClick(new OnClickLis());
        rlv.setAdapter(adapter);

        if (TYPE == 2) {//计步
            lltCircular.setVisibility(View.VISIBLE);
            rlvInfo.setVisibility(View.GONE);

            // Initial gauge values, shown until a step response sets the target and total in
            // MyHandler.
            progressBar.setMaxProgress(500);
            progressBar.setProgress(30);
            progressBar.setText("" + progressBar.getProgress());

        } else {
            rlvInfo.setLayoutManager(new LinearLayoutManager(this));
            adapterInfo = new StatisticsInfoAdapter(this, list_info, R.layout.statistics_info_item);
            adapterInfo.setOnClick(new OnClickInfoLis());
            adapterInfo.setType(TYPE);
            rlvInfo.setAdapter(adapterInfo);

            if (TYPE == 0) {//心率
                tvTodayHeartRate.setVisibility(View.VISIBLE);
            } else {//血压
                lltBlood.setVisibility(View.VISIBLE);

            }
        }

    }

    private void initData() {
        // selectData and CurrentDate must be set before setDateData, which hands CurrentDate to
        // the adapter. setWebView runs before loadUrl so the asset page loads with JavaScript and
        // the client in place. Any TYPE other than 0 or 1 takes the step branch here and in
        // getData.
        String time = TimeUtils.getCurrent();
        selectData = time;
        CurrentDate = TimeUtils.getTime(selectData, "yyyy-MM-dd");
        setDateData(time);

        setWebView();
        if (TYPE == 0) {//心率
            tvDes.setText(R.string.txt_heart_rate);
            web.loadUrl("file:///android_asset/echart/heart_rate.html");
        } else if (TYPE == 1) {//血压
            tvDes.setText(R.string.txt_blood);
            web.loadUrl("file:///android_asset/echart/blood.html");
        } else {//步伐
            tvDes.setText(R.string.txt_step);
            web.loadUrl("file:///android_asset/echart/step_count.html");
        }
        getData();
    }

    private void setWebView() {
        // Configures the chart WebView for local asset pages, with JavaScript and DOM storage on
        // and caching off. It installs a client that keeps navigation inside this view and filters
        // each URL through isLoadableUrl.
        web.getSettings().setAllowFileAccess(true);
        web.getSettings().setAppCacheEnabled(true);
        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        web.getSettings().setDomStorageEnabled(true);

        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLoadWithOverviewMode(true);
        // step2：打开javascript
        web.getSettings().setJavaScriptEnabled(true);
        // step3：设置可以支持缩放
        web.getSettings().setBuiltInZoomControls(true);
        // step3：扩大比例的缩放
        web.getSettings().setSupportZoom(true);
        // step4：允许webshow访问文件数据
        web.getSettings().setAllowFileAccess(true);
        //设置启用或禁用缩放用webview提供的内置的缩放控制。
        web.getSettings().setDisplayZoomControls(false);
        // 允许 file URL 中的脚本访问任意来源
        web.getSettings().setAllowUniversalAccessFromFileURLs(true);
        //设置这个WebView可以是自动打开窗口
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //清空缓存
        web.clearCache(true);
        web.clearHistory();
        //WebViewClient 主要帮助WebView处理各种通知、请求等事件
        web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String target;
                // On API 21 and later the URL is read from the request's Uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    target = request.getUrl().toString();
                } else {
                    target = request.toString();
                }
                if (isLoadableUrl(target)) {
                    view.loadUrl(target);
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                if (isLoadableUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 默认实现会取消加载，不接受无效证书
                super.onReceivedSslError(view, handler, error);
            }

            //多次执行
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    private static boolean isLoadableUrl(String url) {
        if (url == null) {
            return false;
        }
        if (url.regionMatches(true, 0, "file:", 0, 5)) {
            return url.startsWith("file:///android_asset/") && !url.contains("..");
        }
        return true;
    }

    private void setStepCount(List<String> xAxis, List<String> yAxis) {
        // Copies the axis lists into arrays on a StepCountBean and serialises it with Gson. It
        // then runs createChart with that JSON inlined as an object literal in a javascript: URL,
        // so the chart draws only once the loaded asset page defines createChart.
        StepCountBean bean = new StepCountBean();
        bean.setxAxis(xAxis.toArray(new String[xAxis.size()]));
        bean.setyAxis(yAxis.toArray(new String[yAxis.size()]));
        bean.setTitle("");
        bean.setInterval("3");
        String json = new Gson().toJson(bean);
        web.loadUrl("javascript:createChart(" + json + ");");
    }

    private void setBloodpressure(List<String> xAxis, BloodpressureResponse.DataBean.SeriesDataBean yAxis) {
        // Follows the same path as setStepCount, but the series carries two lists, dbp and sbp,
        // and each is copied into its own array on the BloodBean.
        BloodBean bean = new BloodBean();
        bean.setxAxis(xAxis.toArray(new String[xAxis.size()]));
        List<String> dbp = yAxis.getDbp();
        bean.setyDbpAxis(dbp.toArray(new String[dbp.size()]));
        List<String> sbp = yAxis.getSbp();
        bean.setySbpAxis(sbp.toArray(new String[sbp.size()]));
        bean.setTitle("");

        bean.setInterval("3");

        String json = new Gson().toJson(bean);
        web.loadUrl("javascript:createChart(" + json + ");");
    }

    private void setHeartRate(List<String> xAxis, List<String> yAxis) {
        // Follows the same path as setStepCount, using a HeartRateBean; all three chart methods
        // send an empty title and an interval of "3".
        HeartRateBean bean = new HeartRateBean();
        bean.setxAxis(xAxis.toArray(new String[xAxis.size()]));
        bean.setyAxis(yAxis.toArray(new String[yAxis.size()]));
        bean.setTitle("");
        bean.setInterval("3");
        String json = new Gson().toJson(bean);
        web.loadUrl("javascript:createChart(" + json + ");");
    }

    private void getData() {
        // Dispatches to one request method by TYPE; each method reads selectData when called, so
        // callers must set it first.
        if (TYPE == 0) {//心率
            heartrate();

        } else if (TYPE == 1) {//血压
            bloodpressure();
        } else {//步伐
            stepcount();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // he_ri2 opens the date picker, and he_ri1 opens sharing; any other id is left to the
        // superclass handling above.
        switch (v.getId()) {
            case R.id.he_ri2:
                PickerUtil.alertTimerPicker(StatisticsActivity.this, TimePickerView.Type.YEAR_MONTH_DAY,
                        "yyyy-MM-dd", new PickerUtil.TimerPickerCallBack() {
                            @Override
                            public void onTimeSelect(String date) {
                                // Accepts today or earlier; a later day only shows a toast and
                                // keeps the current selection.
                                if (CurrentDate >= TimeUtils.getTime(date, "yyyy-MM-dd")) {
                                    setDateData(date);
                                    // selectData is assigned before getData because the request
                                    // methods read the field, while setDateData above took the
                                    // date as its argument.
                                    selectData = date;
                                    getData();
                                } else {
                                    Util.showToast(StatisticsActivity.this, R.string.txt_beyond_current_date);
                                }
                            }
                        });
                break;

            case R.id.he_ri1:

                // Sharing passes TYPE, the last step response and the selected date; nothing opens
                // until a step response has arrived.
                if (step_bean != null) {
                    Intent intent = new Intent(this, ShareActivity.class);
                    intent.putExtra("first_param", TYPE);
                    intent.putExtra(" second_param", step_bean);
                    intent.putExtra("thrid_param", selectData);
                    startActivity(intent);
                }
                Logger.getLogger().d("ssssssssss111");
                break;

        }
    }


    private void setDateData(String selectData) {
        // The day part after the second '-', minus one, so a day part of 15 gives index 14, the
        // position of that day in the rebuilt month list. A string without two '-' separators, or
        // with a non-numeric day, throws here.
        index = Integer.parseInt(selectData.split("-")[2]) - 1;
        list.clear();
        list.addAll(TimeUtils.getAllDaysMonthByDate(TimeUtils.paraseStringToDate(selectData,
                "yyyy-MM-dd"), "yyyy-MM-dd"));
        // The adapter receives the selected index and today's date before the refresh, and the
        // strip then scrolls that day to the centre.
        adapter.setIndex(index);
        adapter.setCurrent(CurrentDate);
        adapter.notifyDataSetChanged();
        centerLayoutManager.smoothScrollToPosition(rlv, null, index);
    }


    //获取心率数据
    private void heartrate() {
        // When no user id is stored under "key_current_user_info_id", no request is sent and the
        // screen keeps its previous data. The code 0 passed to upload is the case
        // MyHandler.handleMessage uses to cast msg.obj to HeartrateResponse.
        String deviceUserID = (String) SPUtils.get(StatisticsActivity.this, "key_current_user_info_id", "");

        if (!TextUtils.isEmpty(deviceUserID)) {
            HeartrateRequest heartrateRequest = new HeartrateRequest(deviceUserID, selectData);
            ClientInterface clientInterface = ClientInterfaceImp.getInstance();
            clientInterface.upload(this, heartrateRequest, new HeartrateResponse(),
                    null, null, 0, true, "统计心率", mHandler);
        }

    }

    /**
     * 血压
     * <p>
     * 根据日期查询血压数据
     */
    private void bloodpressure() {
        // Same flow as heartrate, with code 1, which MyHandler handles as a BloodpressureResponse.
        String deviceUserID = (String) SPUtils.get(StatisticsActivity.this, "key_current_user_info_id", "");

        if (!TextUtils.isEmpty(deviceUserID)) {
            BloodpressureRequest bloodpressureRequest = new BloodpressureRequest(deviceUserID, selectData);
            ClientInterface clientInterface = ClientInterfaceImp.getInstance();
            clientInterface.upload(this, bloodpressureRequest, new BloodpressureResponse(),
                    null, null, 1, true, "统计血压", mHandler);
        }
    }

    //计步
    private void stepcount() {
        // Same flow as heartrate, with code 2, which MyHandler handles as a StepcountResponse.
        String deviceUserID = (String) SPUtils.get(StatisticsActivity.this, "key_current_user_info_id", "");

        if (!TextUtils.isEmpty(deviceUserID)) {
            StepCountRequest stepCountRequest = new StepCountRequest(deviceUserID, selectData);
            ClientInterface clientInterface = ClientInterfaceImp.getInstance();
            clientInterface.upload(this, stepCountRequest, new StepcountResponse(),
                    null, null, 2, true, "统计计步", mHandler);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes LoadingDialog through its static dismiss when the activity is destroyed.
        LoadingDialog.dismiss();
    }

    /**
     * Built with Handler's no-argument constructor in onCreate, so messages run on that thread's
     * Looper. Each case casts msg.obj to the response type for its code; a result of "1" updates
     * the chart, texts and lists, and anything else shows the response message as a toast. Only
     * the toasts go through mWeakReference; every other update uses the activity's fields
     * directly.
     */
    private class MyHandler extends Handler {
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 0://heartrate
                    HeartrateResponse info = (HeartrateResponse) msg.obj;
                    if (info.getResult().equals("1")) {
                        setHeartRate(info.getData().getXAxis(), info.getData().getSeriesData());
                        list_info.clear();
                        list_info.addAll(info.getData().getList());
                        adapterInfo.notifyDataSetChanged();
                        // Uses the "today heart rate" string when selectData equals today's date,
                        // otherwise the date itself. It then appends ": low~high", so a low of 60
                        // and a high of 95 ends in ": 60~95".
                        String today = selectData.equals(TimeUtils.getCurrent()) ? StatisticsActivity.this.
                                getResources().getString(R.string.txt_today_heart_rate) : selectData;
                        tvTodayHeartRate.setText(today + ": " + info.getData().getLow() + "~" + info.getData().getHigh());
                    } else {
                        Util.showToast(mWeakReference.get(), info.getMessage());
                    }
                    break;
                case 1://bloodpressure
                    BloodpressureResponse bloodpressure = (BloodpressureResponse) msg.obj;
                    if (bloodpressure.getResult().equals("1")) {
                        setBloodpressure(bloodpressure.getData().getXAxis(), bloodpressure.getData().getSeriesData());
                        // Each blood-pressure line is its label followed by "low~high", systolic
                        // (sbp) here and diastolic (dbp) below.
                        tvShrinkage.setText(StatisticsActivity.this.getResources().
                                getString(R.string.txt_shrinkage) + bloodpressure.getData().getLow_sbp() + "~" + bloodpressure.getData().getHigh_sbp());
                        tvDiastolic.setText(StatisticsActivity.this.getResources().
                                getString(R.string.txt_diastolic) + bloodpressure.getData().getLow_dbp() + "~" + bloodpressure.getData().getHigh_dbp());

                        list_info.clear();
                        list_info.addAll(bloodpressure.getData().getList());
                        adapterInfo.notifyDataSetChanged();
                    } else {
                        Util.showToast(mWeakReference.get(), bloodpressure.getMessage());
                    }
                    break;

                case 2://stepcount
                    StepcountResponse stepcount = (StepcountResponse) msg.obj;
                    if (stepcount.getResult().equals("1")) {
                        // Keeping the bean enables the share button in onClick.
                        step_bean = stepcount.getData();
                        setStepCount(step_bean.getXAxis(), step_bean.getSeriesData());
                        // A missing or "0" target falls back to a maximum of 10000; otherwise the
                        // target string is parsed, so "8000" gives 8000. A non-numeric target or
                        // total throws NumberFormatException.
                        progressBar.setMaxProgress(TextUtils.isEmpty(step_bean.getTarget()) || step_bean.getTarget().equals("0") ? 10000 : Integer.parseInt(step_bean.getTarget()));
                        progressBar.setProgress(Integer.parseInt(step_bean.getTotal()));
                        // %02d pads to at least two digits, so a total of 7 shows "07", while 1234
                        // stays "1234".
                        progressBar.setText(String.format("%02d", Integer.parseInt(step_bean.getTotal())));
                        tvStepCount.setText(step_bean.getTarget());
                    } else {
                        Util.showToast(mWeakReference.get(), stepcount.getMessage());
                    }
                    break;


            }

        }
    }


    private class OnClickLis implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The row position comes from the view tag stored under
            // R.string.recyclerview_position. Taps on days after CurrentDate are ignored. index is
            // set before setSelect because setSelect scrolls to the field, not to its argument.
            int position = (int) v.getTag(R.string.recyclerview_position);
            if (CurrentDate >= TimeUtils.getTime(list.get(position), "yyyy-MM-dd")) {
                selectData = list.get(position);
                index = position;
                setSelect(position);
                getData();
            }
        }
    }

    private class OnClickInfoLis implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Opens ShareActivity with TYPE, the tapped detail row and the selected date; the
            // row's class must implement Serializable, or the cast throws ClassCastException.
            int position = (int) v.getTag(R.string.recyclerview_position);
            Intent intent = new Intent(StatisticsActivity.this, ShareActivity.class);
            intent.putExtra("first_param", TYPE);
            intent.putExtra(" second_param", (Serializable) list_info.get(position));
            intent.putExtra("thrid_param", selectData);
            startActivity(intent);

        }
    }

    //设置选择的日期 并且让选择的居中
    private void setSelect(int position) {
        // Unlike setDateData, this does not rebuild the month list; it only moves the highlight
        // and scrolls to the index field, which callers set first.
        adapter.setIndex(position);
        adapter.notifyDataSetChanged();
        centerLayoutManager.smoothScrollToPosition(rlv, null, index);
    }
}
