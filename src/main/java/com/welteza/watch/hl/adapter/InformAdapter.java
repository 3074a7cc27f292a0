/*
 * Lists notices as rows with an HTML-rendered title and description and a release date. A tap
 * anywhere on the row goes to the listener set through setOnClick, along with the notice and its
 * position.
 */
package com.welteza.watch.hl.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.welteza.watch.R;
import com.welteza.watch.hl.okhttp.response.InformListResponse;
import com.welteza.watch.hl.ui.recycler.BaseRecyclerView;
import com.welteza.watch.hl.ui.recycler.RecyclerViewHolder;
import com.welteza.watch.hl.utils.TimeUtils;

public class InformAdapter extends BaseRecyclerView {

    private View.OnClickListener listener;

    public InformAdapter(Context context, Object list, int mLayoutID) {
        super(context, list, mLayoutID);
    }


    @Override
    public void bindData(RecyclerViewHolder viewHolder, Object o, int position) {
        InformListResponse.DataBeanX.DataBean  inform = (InformListResponse.DataBeanX.DataBean) o;
        TextView tv_title = viewHolder.getView(R.id.tv_title);
        TextView tv_content = viewHolder.getView(R.id.tv_content);
        // Html.fromHtml turns markup in the title and description into styled text instead of
        // showing the tags literally.
        tv_title.setText(Html.fromHtml(inform.getTitle()));
        tv_content.setText(Html.fromHtml(inform.getDesc()));
        // TimeUtils turns the release time into a date-only string in yyyy-MM-dd form, dropping
        // the time of day.
        viewHolder.setText(R.id.tv_time, TimeUtils.getStrTime(inform.getReleasetime(),"yyyy-MM-dd"));

    }

    @Override
    public void bindAction(RecyclerViewHolder viewHolder, Object o, int position) {
        viewHolder.setOnClickListener(R.id.llt_item, o, listener, position);
    }

    public void setOnClick(View.OnClickListener listener) {
        this.listener = listener;
    }
}
