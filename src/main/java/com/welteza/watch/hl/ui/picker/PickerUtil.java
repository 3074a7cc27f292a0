/*
 * Builds two kinds of pickers. One is a single-column wheel in a full-width bottom dialog that
 * reports the chosen index. The other is a time picker that reports the chosen date as a formatted
 * string. Each call builds a new picker and keeps no state between calls, and results reach the
 * caller only through the two callback interfaces declared here.
 */
package com.welteza.watch.hl.ui.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lvfq.pickerview.TimePickerView;
import com.lvfq.pickerview.adapter.ArrayWheelAdapter;
import com.lvfq.pickerview.lib.WheelView;
import com.welteza.watch.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 底部滚轮选择和时间选择
 */
public class PickerUtil {

    public interface OnWheelViewClick {
        /**
         * Receives the tapped confirm view and the wheel's current index into the list that was
         * passed in.
         */
        void onClick(View view, int postion);
    }

    public interface TimerPickerCallBack {
        void onTimeSelect(String date);
    }

    /**
     * 底部单列滚轮；确定时先关闭再回调所选下标（回调里可以再打开下一个）
     */
    @SuppressWarnings("unchecked")
    public static void alertBottomWheelOption(Context context, ArrayList<?> list, final OnWheelViewClick click) {
        final Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.picker_wheel_dialog);
        final WheelView wheel = (WheelView) dialog.findViewById(R.id.wv_picker);
        // The adapter is created as a raw type, which is why the method suppresses unchecked
        // warnings.
        wheel.setAdapter(new ArrayWheelAdapter(list));
        wheel.setCyclic(false);
        // The wheel always opens on the first item rather than on any earlier choice.
        wheel.setCurrentItem(0);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                click.onClick(v, wheel.getCurrentItem());
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Bottom gravity plus full width and content height make the dialog sit along the lower
        // edge of the screen. These settings go on the window because the dialog's content view
        // cannot set them.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * 时间选择，回调按 format 格式化的日期
     */
    public static void alertTimerPicker(Context context, TimePickerView.Type type, final String format, final TimerPickerCallBack callBack) {
        TimePickerView picker = new TimePickerView(context, type);
        // The picker starts at the current moment each time it opens.
        picker.setTime(new Date());
        picker.setCyclic(false);
        picker.setCancelable(true);
        picker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // A new SimpleDateFormat is built on each selection with the default locale. An
                // invalid pattern throws IllegalArgumentException only here, when the user
                // confirms, not when the picker opens.
                callBack.onTimeSelect(new SimpleDateFormat(format).format(date));
            }
        });
        picker.show();
    }
}
