/*
 * Shows a week of health data as four charts, each drawn by an HTML page from the app's assets in
 * its own WebView. onCreate loads the four pages and requests the week's counts for the stored
 * user id from startTime on. The reply reaches MyHandler, which keeps it in weekcountResponse and
 * sends each series to its page as JSON through a javascript: call to createChart. The reply and
 * the page loads can finish in either order, so onPageFinished draws the kept reply again. Picking
 * a date from the title-bar calendar moves startTime and sends the request again.
 */
package com.welteza.watch.hl.activity.me.weekly;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.huangl.myokhttp.ClientInterface;
import com.google.gson.Gson;
import com.lvfq.pickerview.TimePickerView;
import com.welteza.watch.R;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.data.BloodBean;
import com.welteza.watch.hl.data.HeartRateBean;
import com.welteza.watch.hl.data.SleepBean;
import com.welteza.watch.hl.data.StepCountBean;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.WeekcountRequest;
import com.welteza.watch.hl.okhttp.response.WeekcountResponse;
import com.welteza.watch.hl.ui.picker.PickerUtil;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.TimeUtils;
import com.welteza.watch.hl.utils.Util;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Implements OnClickListener so that initTitleBarView can register the activity on the calendar
 * button in the title bar.
 */
public class WeeklyActivity extends TitleBarActivity implements View.OnClickListener {


    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.web_heart_rate)
    WebView webHeartRate;
    @Bind(R.id.web_blood)
    WebView webBlood;
    @Bind(R.id.web_step_count)
    WebView webStepCount;
    @Bind(R.id.web_sleep_count)
    WebView webSleep;
    /**
     * Date string sent with each request and shown at the start of the range in tv; initData and
     * the date picker set it through TimeUtils.getStartWeek.
     */
    private String startTime;
    private MyHandler mHandler;
    /**
     * Last reply from the server, kept even when its result is not "1"; onPageFinished and message
     * 1 redraw from it.
     */
    private WeekcountResponse weekcountResponse;

    /**
     * All four charts share the same x labels from getXAxis, and each one takes its own y series
     * from getSeriesData.
     */
    private void setData(WeekcountResponse response) {
        List<String> x = response.getData().getXAxis();
        // Passing an array sized to the list makes toArray fill that array rather than allocate a
        // new one.
        String[] xAxis = x.toArray(new String[x.size()]);
        setHeartRateData(xAxis, response);
        setBloodData(xAxis, response);
        setStepCount(xAxis, response);
        setSleepData(xAxis, response);
    }

    private void setStepCount(String[] xAxis, WeekcountResponse response) {
        StepCountBean stepCountBean = new StepCountBean();
        stepCountBean.setxAxis(xAxis);
        List<String> yStepCount = response.getData().getSeriesData().getStepcount();
        stepCountBean.setyAxis(yStepCount.toArray(new String[yStepCount.size()]));
        stepCountBean.setTitle("");
        stepCountBean.setInterval("0");
        String stepCountJson = new Gson().toJson(stepCountBean);
        // Gson output is a JSON object, which is also a valid JavaScript object literal, so it
        // goes straight in as the argument. Until the page loaded in initStepCount defines
        // createChart, the call does nothing; onPageFinished draws the data again.
        webStepCount.loadUrl("javascript:createChart(" + stepCountJson + ");");

    }

    /**
     * The blood chart takes two y series, from getDbp and getSbp, against the shared x labels; it
     * is sent to its page the same way as the step chart.
     */
    private void setBloodData(String[] xAxis, WeekcountResponse response) {
        BloodBean bloodBean = new BloodBean();
        bloodBean.setxAxis(xAxis);
        List<String> yDbp = response.getData().getSeriesData().getDbp();
        bloodBean.setyDbpAxis(yDbp.toArray(new String[yDbp.size()]));
        List<String> ySbp = response.getData().getSeriesData().getSbp();
        bloodBean.setySbpAxis(ySbp.toArray(new String[ySbp.size()]));
        bloodBean.setTitle("");
        bloodBean.setInterval("0");
        String bloodJson = new Gson().toJson(bloodBean);
        webBlood.loadUrl("javascript:createChart(" + bloodJson + ");");
    }

    /**
     * Same steps as setStepCount with the heart-rate series; like every set method, it runs on
     * every redraw and builds a fresh bean and JSON each time.
     */
    private void setHeartRateData(String[] xAxis, WeekcountResponse response) {
        HeartRateBean heartRateBean = new HeartRateBean();
        heartRateBean.setxAxis(xAxis);
        List<String> yHeartRate = response.getData().getSeriesData().getHeartrate();
        heartRateBean.setyAxis(yHeartRate.toArray(new String[yHeartRate.size()]));
        heartRateBean.setTitle("");
        heartRateBean.setInterval("0");
        String heartRateJson = new Gson().toJson(heartRateBean);
        webHeartRate.loadUrl("javascript:createChart(" + heartRateJson + ");");
    }

    /**
     * Same steps as setStepCount with the sleep series, sent to the sleep page.
     */
    private void setSleepData(String[] xAxis, WeekcountResponse response) {
        SleepBean sleepBean = new SleepBean();
        sleepBean.setxAxis(xAxis);
        List<String> ySleep = response.getData().getSeriesData().getSleep();
        sleepBean.setyAxis(ySleep.toArray(new String[ySleep.size()]));
        sleepBean.setTitle("");
        sleepBean.setInterval("0");
        String sleepJson = new Gson().toJson(sleepBean);
        webSleep.loadUrl("javascript:createChart(" + sleepJson + ");");
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.weekly_activity);
        ButterKnife.bind(this);
        // Created before initData because weekcount passes mHandler to the request.
        mHandler = new MyHandler(this);
        initData();
    }

    private void initData() {
        // The label reads startTime~ followed by the value TimeUtils.getDelayTime returns for
        // startTime and 6.
        startTime = TimeUtils.getStartWeek(TimeUtils.getCurrent());
        tv.setText(startTime + "~" + TimeUtils.getDelayTime(startTime, 6));
        // The pages start loading before the request is sent; whichever finishes first,
        // onPageFinished or the handler draws the data once createChart exists.
        initHeartRate();
        initBlood();
        initStepCount();
        initSleep();
        weekcount();
    }

    private void weekcount() {
        // SPUtils returns "" when no user id is stored, and then no request is sent and a toast
        // asks the user to bind a device.
        String userInfoId = (String) SPUtils.get(this, "key_current_user_info_id", "");
        if (!TextUtils.isEmpty(userInfoId)) {
            WeekcountRequest request = new WeekcountRequest(userInfoId, startTime);
            ClientInterface clientInterface = ClientInterfaceImp.getInstance();
            clientInterface.upload(this, request, new WeekcountResponse(), null, null, 0, true, "获得健康周报数据", mHandler);
        } else {
            Util.showToast(this, R.string.please_bind_device);
        }

    }

    /**
     * Each chart WebView gets its own asset page; setWebView must run first so JavaScript is on
     * and the client that redraws on load is installed.
     */
    private void initHeartRate() {
        setWebView(webHeartRate);
        webHeartRate.loadUrl("file:///android_asset/echart/heart_rate.html");
    }

    private void initBlood() {
        setWebView(webBlood);
        webBlood.loadUrl("file:///android_asset/echart/blood.html");
    }

    private void initStepCount() {
        setWebView(webStepCount);
        webStepCount.loadUrl("file:///android_asset/echart/step_count.html");
    }

    private void initSleep() {
        setWebView(webSleep);
        webSleep.loadUrl("file:///android_asset/echart/sleep.html");
    }

    /**
     * Each WebView is told to resume along with the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        webHeartRate.onResume();
        webBlood.onResume();
        webStepCount.onResume();
        webSleep.onResume();
    }

    /**
     * Applies the same settings and client to each of the four chart WebViews; this runs before
     * their asset page is loaded.
     */
    private void setWebView(WebView web) {
        web.getSettings().setAllowFileAccess(true);//设置是否允许访问文件数据
        web.getSettings().setAppCacheEnabled(true);//是否使用缓存
        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//设置 缓存模式
        web.getSettings().setDomStorageEnabled(true);// 开启 DOM storage API 功能
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setJavaScriptEnabled(true);
        //设置能够缩放
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setSupportZoom(true);
        //设置允许访问文件数据
        web.getSettings().setAllowFileAccess(true);
        web.getSettings().setDisplayZoomControls(false);
        web.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Clears this WebView's cache, disk files included, and its back history before the first
        // page loads.
        web.clearCache(true);
        web.clearHistory();
        // This replaces the LOAD_NO_CACHE mode set earlier, so LOAD_CACHE_ELSE_NETWORK is the mode
        // that applies.
        web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        web.setWebViewClient(new WebViewClient() {

            // Loading the request's URL in this same view and returning true keeps every
            // navigation inside the chart WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A reply that arrived while the chart pages were loading is drawn again once a
                // page has defined createChart.
                if (weekcountResponse != null && weekcountResponse.getResult().equals("1")) {
                    setData(weekcountResponse);
                }
            }
        });
    }


    /**
     * Shows the second right-hand title-bar button with a calendar background and routes its
     * clicks to onClick.
     */
    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        getTitleBarCenterTextView().setText(R.string.txt_weekly);
        getTitleBarRight2().setVisibility(View.VISIBLE);
        getTitleBarRight2().setOnClickListener(this);
        getTitleBarRightTextView2().setBackgroundResource(R.drawable.home_btn_calendar);
    }


    @Override
    public void onClick(View v) {
        // The base class handles its own title-bar clicks first; this switch then handles the
        // calendar id he_ri2.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.he_ri2:
                // The picked date, in yyyy-MM-dd form, goes through getStartWeek before the new
                // request. tv only shows the new range once a successful reply arrives.
                PickerUtil.alertTimerPicker(this, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new PickerUtil.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        startTime = TimeUtils.getStartWeek(date);
                        weekcount();
                    }
                });
                break;
        }
    }

    @Override
    public void finish() {
        // Only webHeartRate is switched to about:blank before the activity finishes; the other
        // three WebViews keep their pages.
        if (webHeartRate != null) {
            webHeartRate.loadUrl("about:blank");
        }
        super.finish();
    }

    /**
     * Created in onCreate with the no-argument constructor, so it handles messages on the main
     * thread and may update views and WebViews.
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
                case 0:
                    // Stored before the result check, so a failed reply also replaces the earlier
                    // one; onPageFinished checks the result again before drawing.
                    weekcountResponse = (WeekcountResponse) msg.obj;
                    if (weekcountResponse.getResult().equals("1")) {
                        tv.setText(startTime + "~" + TimeUtils.getDelayTime(startTime, 6));
                        // The charts are drawn now and again when message 1 is handled later in
                        // the queue. By then weekcountResponse holds whichever reply was stored
                        // last.
                        mHandler.sendEmptyMessage(1);
                        setData(weekcountResponse);
                    } else {
                        // On failure the charts keep whatever they last drew, and tv keeps the old
                        // range.
                        Util.showToast(mWeakReference.get(), weekcountResponse.getMessage());
                    }
                    break;
                case 1:
                    setData(weekcountResponse);
                    break;
            }
        }
    }
}
