/*
 * Lists contact entries with name and phone number, and routes clicks on each row's edit and
 * delete labels to a single caller-supplied listener.
 */
package com.welteza.watch.hl.adapter;

import android.content.Context;
import android.view.View;

import com.welteza.watch.R;
import com.welteza.watch.hl.okhttp.response.White_list;
import com.welteza.watch.hl.ui.recycler.BaseRecyclerView;
import com.welteza.watch.hl.ui.recycler.RecyclerViewHolder;

public class WhiteListAdapter extends BaseRecyclerView {

    private View.OnClickListener listener;

    public WhiteListAdapter(Context context, Object mList, int resLayout) {
        super(context, mList, resLayout);
    }
    @Override
    public void bindData(final RecyclerViewHolder viewHolder, final Object o, int i) {
        final White_list contact= (White_list) o;
        viewHolder.setText(R.id.tv_name,contact.getContacts());
        viewHolder.setText(R.id.tv_phone,contact.getPhone());
    }

    @Override
    public void bindAction(RecyclerViewHolder viewHolder, Object o, int i) {
        // Both labels share one listener, so it has to tell them apart by the clicked view's id.
        // The item and position are passed along so it knows which contact to act on.
        viewHolder.setOnClickListener(R.id.tv_edit,o,listener,i);
        viewHolder.setOnClickListener(R.id.tv_delete,o,listener,i);
    }



    public void setOnClick(View.OnClickListener listener){
        this.listener=listener;
    }
}
