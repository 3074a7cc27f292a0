package com.welteza.watch.hym.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welteza.watch.R;
import com.welteza.watch.hl.utils.SPUtils;

/**
 * 拨打手表电话Dialog. The number is the extra "phone", else the stored number of the current
 * device.
 */
public class CallDialog extends Activity implements View.OnClickListener {
    /**
     * The result code EmergencyCallActivity returns with the saved number (the same value as
     * UrgentCallDialog's request code).
     */
    public static int PHONE_CALL = UrgentCallDialog.PHONE_CALL;
    private String phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mine_setsex);
        phone = getIntent().getStringExtra("phone");
        if (TextUtils.isEmpty(phone)) {
            phone = (String) SPUtils.get(this, "key_current_device_phone", "");
        }
        ((TextView) findViewById(R.id.tvContext)).setText(TextUtils.isEmpty(phone)
                ? getString(R.string.tv_fill_phone_number) : getString(R.string.pickerview_tocall) + phone);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnConfirm).setOnClickListener(this);
    }

    /**
     * Confirm calls directly when CALL_PHONE is granted, otherwise opens the dialer with the number.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnConfirm && !TextUtils.isEmpty(phone)) {
            boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED;
            startActivity(new Intent(granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
        finish();
    }
}
