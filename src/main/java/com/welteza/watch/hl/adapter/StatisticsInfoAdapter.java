/*
 * Binds health records to list rows. Depending on a type flag, each item is read as either a heart
 * rate or a blood pressure entry and shown with an icon, a value text and its time. The share icon
 * of every row is wired to one shared click listener.
 */
package com.welteza.watch.hl.adapter;

import android.content.Context;
import android.view.View;

import com.welteza.watch.R;
import com.welteza.watch.hl.okhttp.response.BloodpressureResponse;
import com.welteza.watch.hl.okhttp.response.HeartrateResponse;
import com.welteza.watch.hl.ui.recycler.BaseRecyclerView;
import com.welteza.watch.hl.ui.recycler.RecyclerViewHolder;

public class StatisticsInfoAdapter extends BaseRecyclerView {

    private View.OnClickListener listener;

    /**
     * 0, the default, treats items as heart rate entries and any other value treats them as blood
     * pressure. The value must match the list's element class, or the cast in bindData fails.
     */
    private int TYPE;

    public StatisticsInfoAdapter(Context context, Object mList, int resLayout) {
        super(context, mList, resLayout);
    }

    @Override
    public void bindData(final RecyclerViewHolder viewHolder, final Object o, int i) {

        if(TYPE==0){
            final HeartrateResponse.DataBean.ListBean bean = (HeartrateResponse.DataBean.ListBean) o;
            viewHolder.setImageRes(R.id.img, R.drawable.home_icon_xinlv);
            // Value and unit are joined with no space, e.g. 72 and "bpm" give "72bpm".
            viewHolder.setText(R.id.tv1, bean.getValue()+bean.getUnit());
            viewHolder.setText(R.id.tv2, bean.getTime());

        }else {
            final BloodpressureResponse.DataBean.ListBean bean = (BloodpressureResponse.DataBean.ListBean) o;
            viewHolder.setImageRes(R.id.img, R.drawable.home_icon_xueya);
            // The getDbp value, a tilde, the getSbp value, then the unit; e.g. 80, 120 and "mmHg"
            // give "80~120mmHg".
            viewHolder.setText(R.id.tv1, bean.getDbp()+"~"+bean.getSbp()+bean.getUnit());
            viewHolder.setText(R.id.tv2, bean.getTime());
        }


    }


    @Override
    public void bindAction(RecyclerViewHolder viewHolder, Object o, int i) {
        // Uses whatever listener setOnClick stored, so rows bound before that call get null.
        viewHolder.setOnClickListener(R.id.img_share,o,listener,i);
    }

    public void setOnClick(View.OnClickListener listener){
        this.listener=listener;
    }

    public void setType(int TYPE){
        this.TYPE=TYPE;
    }
}
