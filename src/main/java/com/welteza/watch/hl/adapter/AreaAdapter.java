/*
 * Binds each area entry to a row showing its title and its code, and passes the entry and position
 * to the setOnClick listener when the whole row is tapped.
 */
package com.welteza.watch.hl.adapter;

import android.content.Context;
import android.view.View;

import com.welteza.watch.R;
import com.welteza.watch.hl.okhttp.request.CodeJson;
import com.welteza.watch.hl.ui.recycler.BaseRecyclerView;
import com.welteza.watch.hl.ui.recycler.RecyclerViewHolder;

public class AreaAdapter extends BaseRecyclerView {

    private View.OnClickListener listener;

    public AreaAdapter(Context context, Object list, int mLayoutID) {
        super(context, list, mLayoutID);
    }


    @Override
    public void bindData(RecyclerViewHolder viewHolder, Object o, int position) {
        // Every list element must be a CodeJson, or this cast fails.
        CodeJson area = (CodeJson) o;
        viewHolder.setText(R.id.tv1, area.getTitle());
        viewHolder.setText(R.id.tv2, area.getCode());

    }

    @Override
    public void bindAction(RecyclerViewHolder viewHolder, Object o, int position) {
        viewHolder.setOnClickListener(R.id.item_rel, o, listener, position);
    }

    public void setOnClick(View.OnClickListener listener) {
        this.listener = listener;
    }
}
