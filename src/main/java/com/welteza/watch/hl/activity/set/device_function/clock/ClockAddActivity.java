/*
 * Screen for creating or editing an alarm: two cyclic wheels pick hour and minute, an edit box
 * holds the alarm's name, and a bottom dialog toggles weekdays. onCreate binds views, then
 * initData fills the wheels and, when an Alarm_clock arrives in the intent, preloads its name,
 * time and days. Taps inside the dialog come back as Handler messages that flip a day in weekList;
 * confirm copies weekList into confirmedWeekList, and cancel copies it back. Save returns name,
 * time, day list and everyday flag as result extras and finishes.
 */
package com.welteza.watch.hl.activity.set.device_function.clock;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lvfq.pickerview.adapter.ArrayWheelAdapter;
import com.lvfq.pickerview.lib.WheelView;
import com.welteza.watch.R;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.debug.Logger;
import com.welteza.watch.hl.okhttp.response.Alarm_clock;
import com.welteza.watch.hl.utils.Util;
import com.welteza.watch.hym.adapter.WeekDialogAdapter;
import com.welteza.watch.hym.model.ModelWeekDialog;
import com.welteza.watch.hym.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

public class ClockAddActivity extends TitleBarActivity {
    /**
     * Message what value handed to WeekDialogAdapter; disposeData acts only on messages carrying
     * it.
     */
    public static final int WHAT_HANDLER_CLICK = 0x111;
    @Bind(R.id.wv_hour)
    WheelView wvHour;
    @Bind(R.id.wv_minute)
    WheelView wvMinute;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.tv_des)
    AppCompatEditText tvDes;
    @Bind(R.id.tv_week_day)
    TextView weekDayTV;
    /**
     * Rebuilt on every open by getSelectDialog; the field lets the confirm and cancel listeners
     * dismiss the instance currently shown.
     */
    private Dialog weekDialog;
    /**
     * Created once in initData over weekList itself, so changes to weekList show after
     * notifyDataSetChanged without a new adapter.
     */
    private WeekDialogAdapter weekDialogAdapter;
    /**
     * Index i holds the two-digit text of i (0 gives "00"), so a wheel position equals the hour
     * value.
     */
    private ArrayList<String> hourList = new ArrayList<String>(); // hour
    private ArrayList<String> minuteList = new ArrayList<String>(); // minute
    /**
     * weekList is the live selection the dialog edits. confirmedWeekList holds the last confirmed state,
     * so cancel can roll back.
     */
    private LinkedList<ModelWeekDialog> weekList = new LinkedList<ModelWeekDialog>();
    private LinkedList<ModelWeekDialog> confirmedWeekList = new LinkedList<ModelWeekDialog>();
    /**
     * Passed to WeekDialogAdapter in initData; its messages are routed to disposeData on the main
     * thread, where this field is created.
     */
    private MyHandler myHandler = new MyHandler(this);
    /**
     * Alarm being edited, or null when a new one is added; read only in initData.
     */
    private Alarm_clock clock;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clock_add_activity);
        // Binding must follow setContentView, because the binder searches the inflated layout, and
        // must precede initData, which uses the wheels.
        ButterKnife.bind(this);
        // Keeps a touch outside a floating window from finishing the activity.
        setFinishOnTouchOutside(false);
        initData();
    }

    private void initData() {
        // Seven entries, Monday first; a day's index plus one is its code in the week string, so
        // this order must match both the parsing below and the save in onClick.
        weekList.add(new ModelWeekDialog(getString(R.string.Monday), false));
        weekList.add(new ModelWeekDialog(getString(R.string.TuesDay), false));
        weekList.add(new ModelWeekDialog(getString(R.string.Wednesday), false));
        weekList.add(new ModelWeekDialog(getString(R.string.Thursday), false));
        weekList.add(new ModelWeekDialog(getString(R.string.Friday), false));
        weekList.add(new ModelWeekDialog(getString(R.string.Saturday), false));
        weekList.add(new ModelWeekDialog(getString(R.string.Sunday), false));
//        单位 start
        for (int i = 0; i < 24; i++) {
            // Zero-padded, so 7 becomes "07" and a saved time reads like "07:05".
            hourList.add(String.format("%02d", i));
        }

        for (int i = 0; i < 60; i++) {
            minuteList.add(String.format("%02d", i));
        }
        wvHour.setAdapter(new ArrayWheelAdapter(hourList)); // 设置显示的数据
        // Cyclic scrolling wraps from 23 back to 00.
        wvHour.setCyclic(true);// 可循环滚动
        wvHour.setTextSize(20);// 字体大小
        wvHour.setCurrentItem(0); // 初始化时显示的数据

        wvMinute.setAdapter(new ArrayWheelAdapter(minuteList));
        wvMinute.setCyclic(true);
        wvMinute.setTextSize(20);
        wvMinute.setCurrentItem(0);
//        单位 end

        clock = (Alarm_clock) getIntent().getSerializableExtra("first_param");
        // Editing an existing alarm: getTime is read as "HH:mm", so "07:30" selects wheel items 7
        // and 30, because list index equals value.
        if (clock != null) {
            tvDes.setText(clock.getName());
            String[] split = clock.getTime().split(":");
            wvHour.setCurrentItem(Integer.parseInt(split[0]));
            wvMinute.setCurrentItem(Integer.parseInt(split[1]));
            String weekText = "";
            String week = clock.getWeek();
            if (week != null) {
                // Matching is by substring, so week "1,3" selects Monday and Wednesday and shows
                // "Monday Wednesday "; a null week leaves every day unselected.
                if (week.contains("1")) {
                    weekList.get(0).setSelect(true);
                    weekText += getString(R.string.Monday) + " ";
                }
                if (week.contains("2")) {
                    weekList.get(1).setSelect(true);
                    weekText += getString(R.string.TuesDay) + " ";
                }
                if (week.contains("3")) {
                    weekList.get(2).setSelect(true);
                    weekText += getString(R.string.Wednesday) + " ";
                }
                if (week.contains("4")) {
                    weekList.get(3).setSelect(true);
                    weekText += getString(R.string.Thursday) + " ";
                }
                if (week.contains("5")) {
                    weekList.get(4).setSelect(true);
                    weekText += getString(R.string.Friday) + " ";
                }
                if (week.contains("6")) {
                    weekList.get(5).setSelect(true);
                    weekText += getString(R.string.Saturday) + " ";
                }
                if (week.contains("7")) {
                    weekList.get(6).setSelect(true);
                    weekText += getString(R.string.Sunday);
                }
            }
            // Eachday "1" overrides the parsed days: all seven become selected and the label
            // becomes the everyday text.
            if (clock.getEachday() != null && !clock.getEachday().equals("") && clock.getEachday().equals("1")) {
                for (int i = 0; i < weekList.size(); i++) {
                    weekList.get(i).setSelect(true);
                }
                weekText = getString(R.string.everyday);
            }
            weekDayTV.setText(weekText);
        }
        weekDialogAdapter = new WeekDialogAdapter(this, myHandler, weekList, WHAT_HANDLER_CLICK);
        // Snapshot of the starting selection, so a cancel before any confirm restores the loaded
        // days instead of leaving an empty set.
        changeListDate(confirmedWeekList, weekList);
    }

    /**
     * 更数据
     *
     * @param target 目标list
     * @param source 源list
     */
    private void changeListDate(LinkedList<ModelWeekDialog> target, LinkedList<ModelWeekDialog> source) {
        // Copies into new ModelWeekDialog objects rather than sharing them, so toggling weekList
        // items never alters confirmedWeekList. target is cleared and refilled rather than
        // replaced, which matters because the adapter holds weekList itself.
        target.clear();
        for (int i = 0; i < source.size(); i++) {
            target.add(new ModelWeekDialog(source.get(i).getWeek(), source.get(i).isSelect()));
        }
    }

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        getTitleBarCenterTextView().setText(R.string.txt_add_alarm);
        // The second right slot of the title bar acts as the save button; its clicks reach onClick
        // below.
        getTitleBarRight2().setVisibility(View.VISIBLE);
        getTitleBarRight2().setOnClickListener(this);
        getTitleBarRightTextView2().setText(R.string.txt_save);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Save path, run only when the trimmed name is non-empty; otherwise a toast asks for a
            // description and the screen stays open.
            case R.id.he_ri2:
                String name = tvDes.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    Intent intent = new Intent();
                    intent.putExtra("first_param", name);
                    // Reads the displayed text, so wheel items 9 and 5 give "09:05".
                    String time = hourList.get(wvHour.getCurrentItem()) + ":" + minuteList.get(wvMinute.getCurrentItem());
                    intent.putExtra(" second_param", time);
                    String week = "";
                    String eachday = "0";
                    boolean isEverday = true;
                    // Builds a comma list of one-based day codes and tracks whether every day is
                    // on; Monday and Friday give "1,5," before trimming.
                    for (int i = 0; i < weekList.size(); i++) {
                        if (weekList.get(i).isSelect()) {
                            week += (i + 1) + ",";
                        } else {
                            isEverday = false;
                        }
                    }
                    // Drops the trailing comma, so "1,5," becomes "1,5"; with no day selected,
                    // week stays empty.
                    if (!week.trim().equals("") && week.trim().length() > 0) {
                        week = week.substring(0, week.length() - 1);
                    }
                    intent.putExtra("thrid_param", week);
                    // With all seven selected, eachday "1" is sent together with the full list
                    // "1,2,3,4,5,6,7".
                    if (isEverday) {
                        eachday = "1";
                    }
                    intent.putExtra("four_param", eachday);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Util.showToast(this, R.string.txt_alarm_des);
                }
                // Runs after both branches, including the empty-name case.
                Logger.getLogger().d(wvHour.getCurrentItem() + "    " + wvMinute.getCurrentItem());
                break;
        }
    }

    /**
     * Opens the day dialog for the row; any other id falls through the switch untouched.
     */
    @OnClick({R.id.rl_select_show_dialog})
    public void myClick(View view) {
        switch (view.getId()) {
//            周期弹框
            case R.id.rl_select_show_dialog:
                getSelectDialog();
                break;
        }
    }

//        周期弹框
    private void getSelectDialog() {
        // A new Dialog is built on every open, but it reuses the same adapter and weekList, so it
        // shows the current live selection.
        weekDialog = new Dialog(this, R.style.Dialog_Fullscreen2);
        weekDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(this).inflate(R.layout.dialog_week, null);
        weekDialog.setContentView(root);

        FrameLayout fl_sure = (FrameLayout) root.findViewById(R.id.fl_sure);
        fl_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm: the live selection becomes the new rollback point, and the label is
                // then refreshed from it.
                weekDialog.dismiss();
                changeListDate(confirmedWeekList, weekList);
                for (int i = 0; i < weekList.size(); i++) {
                    LogUtil.d("确定，保存修改", "----" + i + "------" + weekList.get(i).isSelect());
                }
                weekDialogAdapter.notifyDataSetChanged();
                showWeek(weekList);

            }
        });

        FrameLayout fl_cancel = (FrameLayout) root.findViewById(R.id.fl_cancel);
        fl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel: replaces weekList's contents with copies of the last confirmed state,
                // undoing toggles made since then, and redraws the list and the label.
                weekDialog.dismiss();
                for (int i = 0; i < confirmedWeekList.size(); i++) {
                    LogUtil.d("weekList2取消，不保存", "----" + i + "------" + confirmedWeekList.get(i).isSelect());
                }
                for (int i = 0; i < weekList.size(); i++) {
                    LogUtil.d("weekList取消，不保存", "----" + i + "------" + confirmedWeekList.get(i).isSelect());
                }
                changeListDate(weekList, confirmedWeekList);
                weekDialogAdapter.notifyDataSetChanged();
                showWeek(weekList);
            }
        });

        ListView mListView = (ListView) root.findViewById(R.id.listview);
        mListView.setAdapter(weekDialogAdapter);

        // With outside touch and back both disabled, the dialog closes only through confirm or
        // cancel, so one of the two list copies always runs.
        weekDialog.setCanceledOnTouchOutside(false); // 禁止隐藏
        weekDialog.setCancelable(false);// 禁止隐藏

        // Pins the window to the bottom at full screen width, read from the default display
        // metrics.
        Window dialogWindow = weekDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        WindowManager windowManager = getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics); // 获取屏幕宽、高用
        lp.width = metrics.widthPixels;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        weekDialog.show();
    }

    /**
     * Builds the label from the selected flags by index, so Tuesday and Sunday give "Tuesday
     * Sunday". If all seven are selected, the everyday text replaces it; if none are, the label is
     * empty.
     */
    private void showWeek(LinkedList<ModelWeekDialog> list) {
        String week = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                switch (i) {
                    case 0:
                        week += mContext.getString(R.string.Monday) + " ";
                        break;
                    case 1:
                        week += mContext.getString(R.string.TuesDay) + " ";
                        break;
                    case 2:
                        week += mContext.getString(R.string.Wednesday) + " ";
                        break;
                    case 3:
                        week += mContext.getString(R.string.Thursday) + " ";
                        break;
                    case 4:
                        week += mContext.getString(R.string.Friday) + " ";
                        break;
                    case 5:
                        week += mContext.getString(R.string.Saturday) + " ";
                        break;
                    case 6:
                        week += mContext.getString(R.string.Sunday);
                        break;
                    default:
                        break;
                }
            }
        }
        boolean isEverday = true;
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isSelect()) {
                isEverday = false;
                break;
            }
        }
        if (isEverday) {
            week = getString(R.string.everyday);
        }
        weekDayTV.setText(week);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private void disposeData(Message msg) {
        switch (msg.what) {
            case WHAT_HANDLER_CLICK:
//                1.判定ViewID,2.刷新界面
                switch (msg.arg1) {
                    case R.id.fl_select:
                        ModelWeekDialog weekDay = (ModelWeekDialog) msg.obj;
                        if (weekDay.isSelect()) {
                            weekDay.setSelect(false);
                        } else {
                            weekDay.setSelect(true);
                        }
                        // Redraws the rows so the flipped state shows at once.
                        weekDialogAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Static, so it holds no implicit reference to the activity. It reaches the activity only
     * through the weak reference, and a queued message does not keep a finished screen in memory.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ClockAddActivity> mActivity;

        public MyHandler(ClockAddActivity activity) {
            this.mActivity = new WeakReference<ClockAddActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the message once the activity has been collected.
            if (mActivity.get() != null) {
                mActivity.get().disposeData(msg);
            }
        }
    }
}
