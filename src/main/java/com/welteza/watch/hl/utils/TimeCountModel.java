/*
 * Runs a countdown on a button, such as a resend-code button. Each tick shows the whole seconds
 * left and makes the button unclickable. When the countdown ends, the button gets fixed retry text
 * and can be clicked and used again. The caller starts the timer through CountDownTimer.start().
 */
package com.welteza.watch.hl.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.welteza.watch.R;

public class TimeCountModel extends CountDownTimer {

    private Button btn;
    private Context context;

    public TimeCountModel(Context context, Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        this.btn = button;
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59999 ms left shows as 59 followed by the unit
        // string.
        btn.setText(millisUntilFinished / 1000 + context.getResources().getString(R.string.txt_second));//设置倒计时
        btn.setTextColor(context.getResources().getColor(R.color.v00B466));
        btn.setClickable(false);
    }

    @Override
    public void onFinish() {
        // This text is a fixed literal, not a string resource, so it stays the same whatever the
        // app language.
        btn.setText("重新获取");
        btn.setEnabled(true);
        btn.setTextColor(context.getResources().getColor(R.color.v00B466));
        btn.setClickable(true);
    }
}
