/*
 * Shows a centered two-button dialog and reports the user's choice through a Handler rather than a
 * callback. Each button dismisses the dialog, then posts a message whose what is the caller's
 * msgWhat and whose obj is "left" or "right". The caller's handler tells dialogs apart by what and
 * buttons by that string.
 */
package com.welteza.watch.hym.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welteza.watch.R;
import com.welteza.watch.hym.util.LogUtil;

/**
 * 简单弹窗
 */

public class SimpleDialog {
    /**
     * When content, leftStr or rightStr is null or empty, that view keeps the text from the
     * layout; mHandler is used on every button press, so it must not be null.
     */
    public static void showBaseDialog(Context context, final Handler mHandler, final int msgWhat, String content, String leftStr, String rightStr) {
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        LinearLayout layout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_base_confirm_cancel, null);
        dlg.setView(layout);
        dlg.show();

        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        // The content is replaced after show(), so the views found below come from this second
        // inflation, not from the layout passed to setView.
        window.setContentView(R.layout.dialog_base_confirm_cancel);
        // An empty BitmapDrawable as the window background removes the dialog's default frame, so
        // only the layout's own background shows.
        window.setBackgroundDrawable(new BitmapDrawable());

        TextView contentTV = (TextView) window.findViewById(R.id.tv_content);
        TextView leftBTN = (TextView) window.findViewById(R.id.tv_left);
        TextView rightBTN = (TextView) window.findViewById(R.id.tv_right);

        if (!TextUtils.isEmpty(content))
            contentTV.setText(content);
        if (!TextUtils.isEmpty(leftStr))
            leftBTN.setText(leftStr);
        if (!TextUtils.isEmpty(rightStr))
            rightBTN.setText(rightStr);

        window.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the message is sent, and the handler processes
                // the message later on its own looper.
                dlg.dismiss();
                // obtainMessage returns a message already targeted at mHandler, so sendMessage
                // delivers it to that handler.
                Message msg = mHandler.obtainMessage();
                msg.what = msgWhat;
                msg.obj = "left";
                mHandler.sendMessage(msg);
            }
        });

        window.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                Message msg = mHandler.obtainMessage();
                msg.what = msgWhat;
                msg.obj = "right";
                LogUtil.d("setOnClickListener","11111111111");
                mHandler.sendMessage(msg);
            }
        });
    }
}
