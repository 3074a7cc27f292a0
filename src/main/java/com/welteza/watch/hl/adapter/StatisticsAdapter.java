/*
 * Shows a strip of dates, one per row, as day-of-month numbers. The row at the selected index is
 * marked, and dates later than a given current time are greyed out. The owner must call setCurrent
 * before any row binds, call setIndex and refresh the list to move the selection, and taps go to
 * the setOnClick listener.
 */
package com.welteza.watch.hl.adapter;

import android.content.Context;
import android.view.View;

import com.welteza.watch.R;
import com.welteza.watch.hl.ui.recycler.BaseRecyclerView;
import com.welteza.watch.hl.ui.recycler.RecyclerViewHolder;
import com.welteza.watch.hl.utils.TimeUtils;

public class StatisticsAdapter extends BaseRecyclerView {

    private View.OnClickListener listener;
    /**
     * Position of the highlighted row; it stays 0 until setIndex is called.
     */
    private int index;
    private Long current;

    public StatisticsAdapter(Context context, Object list, int mLayoutID) {
        super(context, list, mLayoutID);
    }


    @Override
    public void bindData(RecyclerViewHolder viewHolder, Object o, int position) {
        String date = (String) o;
        // Dates must be dash-separated with the day third; a value ending in -07 shows "07".
        viewHolder.setText(R.id.tv, date.split("-")[2]);
        if (index == position) {
            viewHolder.setVisible(R.id.img, true);
            viewHolder.setTextColor(R.id.tv,R.color.colorWhite);
        } else {
            viewHolder.setVisible(R.id.img, false);
            viewHolder.setTextColor(R.id.tv,R.color.v666666);
        }
        // Runs after the selection colours, so a date later than current is grey even on the
        // selected row; current must be on the same time scale as TimeUtils.getTime returns.
        if (current < TimeUtils.getTime(date,"yyyy-MM-dd")) {
            viewHolder.setTextColor(R.id.tv,R.color.v999999);
        }
    }

    @Override
    public void bindAction(RecyclerViewHolder viewHolder, Object o, int position) {
        viewHolder.setOnClickListener(R.id.item_rel, o, listener, position);
    }

    public void setOnClick(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCurrent(Long current) {
        this.current = current;
    }
}
