/*
 * Lists SOS contacts with name and phone number, and reports taps on each row's delete button to
 * an OnItemClickListener by position. The handler is attached in bindData rather than bindAction,
 * and bindAction does nothing.
 */
package com.welteza.watch.hl.adapter;

import android.content.Context;
import android.view.View;

import com.welteza.watch.R;
import com.welteza.watch.hl.okhttp.response.GetSosListResponse;
import com.welteza.watch.hl.ui.recycler.BaseRecyclerView;
import com.welteza.watch.hl.ui.recycler.RecyclerViewHolder;

public class SosAdapter extends BaseRecyclerView {


    public SosAdapter(Context context, Object list, int mLayoutID) {
        super(context, list, mLayoutID);
    }


    @Override
    public void bindData(RecyclerViewHolder viewHolder, Object o, final int position) {
        final GetSosListResponse.Sos_list sos = (GetSosListResponse.Sos_list) o;
        viewHolder.setText(R.id.tv_name, sos.getContacts());
        viewHolder.setText(R.id.tv_phone, sos.getPhone());
        // A new click handler replaces the previous one on each bind, so a recycled row always
        // reports the position it was last bound with.
        viewHolder.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so it can be set after rows have
                // bound, as long as it is set before a delete button is tapped.
                onItemClickListener.OnItemClick(position);
            }
        });
    }

    @Override
    public void bindAction(RecyclerViewHolder viewHolder, Object o, int position) {

    }
    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
