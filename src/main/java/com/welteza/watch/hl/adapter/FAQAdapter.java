/*
 * Lists FAQ entries as rows showing only each entry's title. A tap on the whole row is passed,
 * with the entry and its position, to the listener set through setOnClick.
 */
package com.welteza.watch.hl.adapter;

import android.content.Context;
import android.view.View;

import com.welteza.watch.R;
import com.welteza.watch.hl.okhttp.response.FaqlistResponse;
import com.welteza.watch.hl.ui.recycler.BaseRecyclerView;
import com.welteza.watch.hl.ui.recycler.RecyclerViewHolder;

public class FAQAdapter extends BaseRecyclerView {

    private View.OnClickListener listener;

    public FAQAdapter(Context context, Object list, int mLayoutID) {
        super(context, list, mLayoutID);
    }


    @Override
    public void bindData(RecyclerViewHolder viewHolder, Object o, int position) {
        // Every element must be this FAQ bean type, or the cast fails.
        FaqlistResponse.DataBeanX.DataBean faq = (FaqlistResponse.DataBeanX.DataBean) o;
        viewHolder.setText(R.id.tv, faq.getTitle());

    }

    @Override
    public void bindAction(RecyclerViewHolder viewHolder, Object o, int position) {
        viewHolder.setOnClickListener(R.id.item_rel, o, listener, position);
    }

    public void setOnClick(View.OnClickListener listener) {
        this.listener = listener;
    }
}
