/*
 * Tracks the current loading dialog in a static field. Creating a new dialog first dismisses
 * whatever the field holds, then shows a title-less, transparent dialog containing a spinner,
 * which touches outside it do not close.
 */
package com.welteza.watch.hl.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中对话框（全局只有一个）
 */
public class LoadingDialog {
    public static Dialog loadingDialog;

    public static void createLoadingDialog(Context context) {
        dismiss();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The field is assigned only after show returns, so if show throws, the field stays null
        // from the dismiss call at the top.
        loadingDialog = dialog;
    }

    /**
     * 可在任意线程、多次调用
     */
    public static void dismiss() {
        // The field is copied and cleared before dismissing, so a second call finds null and does
        // nothing. The isShowing check skips dialogs that are already hidden.
        Dialog dialog = loadingDialog;
        loadingDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // its activity is already gone
                e.printStackTrace();
            }
        }
    }
}
