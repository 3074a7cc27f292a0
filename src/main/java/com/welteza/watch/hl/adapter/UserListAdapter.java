/*
 * Shows each user entry's true-name text in a list row and forwards clicks on that text to one
 * listener supplied by the caller, together with the item and its position.
 */
package com.welteza.watch.hl.adapter;

import android.content.Context;
import android.view.View;

import com.welteza.watch.R;
import com.welteza.watch.hl.okhttp.response.UserListResponse;
import com.welteza.watch.hl.ui.recycler.BaseRecyclerView;
import com.welteza.watch.hl.ui.recycler.RecyclerViewHolder;

public class UserListAdapter extends BaseRecyclerView {

    private View.OnClickListener listener;

    public UserListAdapter(Context context, Object mList, int resLayout) {
        super(context, mList, resLayout);
    }

    @Override
    public void bindData(final RecyclerViewHolder viewHolder, final Object o, int i) {
        final UserListResponse.DataBean bean = (UserListResponse.DataBean) o;
        viewHolder.setText(R.id.tv,bean.getTruename());
    }


    @Override
    public void bindAction(RecyclerViewHolder viewHolder, Object o, int i) {
        // The same text view both shows the name and takes the click, so tapping the name is the
        // row's only action. setOnClick should be called before rows bind, or a null listener is
        // passed.
        viewHolder.setOnClickListener(R.id.tv,o,listener,i);
    }

    public void setOnClick(View.OnClickListener listener){
        this.listener=listener;
    }
}
