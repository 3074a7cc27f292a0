/*
 * Lists health reports as rows showing each report's title and its creation time exactly as
 * received, with no formatting. bindAction is empty, so this adapter attaches no click handlers to
 * rows.
 */
package com.welteza.watch.hl.adapter;

import android.content.Context;
import android.view.View;

import com.welteza.watch.R;
import com.welteza.watch.hl.okhttp.response.HealthreportlistResponse;
import com.welteza.watch.hl.ui.recycler.BaseRecyclerView;
import com.welteza.watch.hl.ui.recycler.RecyclerViewHolder;

public class ExaminationAdapter extends BaseRecyclerView {

    private View.OnClickListener listener;

    public ExaminationAdapter(Context context, Object list, int mLayoutID) {
        super(context, list, mLayoutID);
    }


    @Override
    public void bindData(RecyclerViewHolder viewHolder, Object o, int position) {
        // Every element must be this report bean type; anything else fails the cast.
        HealthreportlistResponse.DataBeanX.DataBean report = (HealthreportlistResponse.DataBeanX.DataBean) o;
        viewHolder.setText(R.id.tv, report.getTitle());
        viewHolder.setText(R.id.tv_time, report.getCreatetime());
    }

    @Override
    public void bindAction(RecyclerViewHolder viewHolder, Object o, int position) {

    }

    public void setOnClick(View.OnClickListener listener) {
        this.listener = listener;
    }
}
