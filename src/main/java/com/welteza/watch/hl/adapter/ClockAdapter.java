/*
 * Shows alarm clocks as rows with name, time and a line of weekday names built from the alarm's
 * week string. Taps on the edit and delete views go to one listener set through setOnClick, along
 * with the alarm and its position. The listener can then tell which row and which action was
 * chosen.
 */
package com.welteza.watch.hl.adapter;

import android.content.Context;
import android.view.View;

import com.welteza.watch.R;
import com.welteza.watch.hl.okhttp.response.Alarm_clock;
import com.welteza.watch.hl.ui.recycler.BaseRecyclerView;
import com.welteza.watch.hl.ui.recycler.RecyclerViewHolder;

public class ClockAdapter extends BaseRecyclerView {

    private View.OnClickListener listener;
    private Context mContext;

    public ClockAdapter(Context context, Object list, int mLayoutID) {
        super(context, list, mLayoutID);
        mContext = context;
    }


    @Override
    public void bindData(RecyclerViewHolder viewHolder, Object o, int position) {
        Alarm_clock clock = (Alarm_clock) o;
        viewHolder.setText(R.id.tv_name, clock.getName());
        viewHolder.setText(R.id.tv_time, clock.getTime());
        // Each digit 1 to 7 found anywhere in the week string adds its day, Monday for 1 through
        // Sunday for 7, always in Monday-first order; "513" yields Monday Wednesday Friday. A null
        // or empty string leaves the text empty.
        String weekText = "";
        if (clock.getWeek() != null && !clock.getWeek().equals("")) {
            if (clock.getWeek().contains("1")) {
                weekText += mContext.getString(R.string.Monday) + " ";
            }
            if (clock.getWeek().contains("2")) {
                weekText += mContext.getString(R.string.TuesDay) + " ";
            }
            if (clock.getWeek().contains("3")) {
                weekText += mContext.getString(R.string.Wednesday) + " ";
            }
            if (clock.getWeek().contains("4")) {
                weekText += mContext.getString(R.string.Thursday) + " ";
            }
            if (clock.getWeek().contains("5")) {
                weekText += mContext.getString(R.string.Friday) + " ";
            }
            if (clock.getWeek().contains("6")) {
                weekText += mContext.getString(R.string.Saturday)  + " ";
            }
            // Sunday comes last, so it gets no trailing space; the other days each add one.
            if (clock.getWeek().contains("7")) {
                weekText += mContext.getString(R.string.Sunday);
            }
        }


        // An eachday value of exactly "1" replaces any weekday text with the everyday label; any
        // other value keeps the weekday list.
        if (clock.getEachday() != null && !clock.getEachday().equals("")) {

            if (clock.getEachday().equals("1")) {
                weekText=mContext.getString(R.string.everyday);
            }
        }
        viewHolder.setText(R.id.tv_week, weekText);

    }

    @Override
    public void bindAction(RecyclerViewHolder viewHolder, Object o, int position) {
        viewHolder.setOnClickListener(R.id.tv_edit, o, listener, position);
        viewHolder.setOnClickListener(R.id.tv_delete, o, listener, position);
    }

    public void setOnClick(View.OnClickListener listener) {
        this.listener = listener;
    }
}
