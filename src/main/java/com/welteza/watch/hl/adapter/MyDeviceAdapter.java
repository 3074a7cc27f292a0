/*
 * Lists devices by name, each with a button showing whether it is the device currently being
 * monitored. The current device id is read from shared preferences on every bind, so the list must
 * be refreshed after that value changes for the buttons to update. Taps on the button go to the
 * setOnClick listener with the device and its position.
 */
package com.welteza.watch.hl.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welteza.watch.R;
import com.welteza.watch.hl.okhttp.response.DevicelistResponse;
import com.welteza.watch.hl.ui.recycler.BaseRecyclerView;
import com.welteza.watch.hl.ui.recycler.RecyclerViewHolder;
import com.welteza.watch.hl.utils.SPUtils;

public class MyDeviceAdapter extends BaseRecyclerView {

    private View.OnClickListener listener;
    private Context context;

    public MyDeviceAdapter(Context context, Object list, int mLayoutID) {
        super(context, list, mLayoutID);
        this.context = context;
    }


    @Override
    public void bindData(RecyclerViewHolder viewHolder, Object o, int position) {
        DevicelistResponse.DataBeanX.DataBean device = (DevicelistResponse.DataBeanX.DataBean) o;
        viewHolder.setText(R.id.tv_name, device.getTruename());
        TextView tv_set = viewHolder.getView(R.id.tv_set);
        // A device whose id differs from the stored key_current_device_id gets the set-monitoring
        // label in white text on the drawable background. The matching device gets the
        // current-monitoring label in grey on white.
        if (!device.getDevice_id().equals(SPUtils.get(context, "key_current_device_id", ""))) {
            tv_set.setText(R.string.txt_set_monitoring);
            tv_set.setBackgroundResource(R.drawable.set_bg);
            tv_set.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            tv_set.setText(R.string.txt_current_monitoring);
            tv_set.setBackgroundResource(R.color.colorWhite);
            tv_set.setTextColor(context.getResources().getColor(R.color.v999999));
        }

    }

    @Override
    public void bindAction(RecyclerViewHolder viewHolder, Object o, int position) {
        viewHolder.setOnClickListener(R.id.tv_set, o, listener, position);
    }

    public void setOnClick(View.OnClickListener listener) {
        this.listener = listener;
    }
}
