/*
 * Supplies a list of search results from a LinkedList of SearchModel and shows each item's simple
 * name in a single TextView per row. getView reuses recycled rows through a ViewHolder kept in the
 * row's tag, and it tags the TextView with that row's model. A tap reaches the holder's myOnClick,
 * which posts a Message to the handler passed to the constructor, so the caller gets the chosen
 * model without holding the rows.
 */
package com.welteza.watch.hym.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welteza.watch.R;
import com.welteza.watch.hym.model.SearchModel;

import java.util.LinkedList;

public class SearchEnAdapter extends BaseAdapter {
    private Context context;
    public LinkedList<SearchModel> mList;
    /**
     * Copied into Message.what on every click so the receiving handler can tell this adapter's
     * clicks from its other messages.
     */
    public int mWhat;

    public SearchEnAdapter(Context context, LinkedList<SearchModel> list, Handler handler, int mwhat) {
        this.context = context;
        this.mList = list;
        mHandler = handler;
        mWhat = mwhat;
    }
    private Handler mHandler;
    @Override
    public int getCount() {
        // A null list counts as zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d("getView", "----1111111111111111");
        ViewHolder holder = null;
        if (convertView == null) {
            Log.d("getView", "----22222222");
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_search_poi, null);
            holder = new ViewHolder(convertView);
            Log.d("getView", "----33333333333333");
            convertView.setTag(holder);
        } else {
            Log.d("getView", "----44444444444444444");
            holder = (ViewHolder) convertView.getTag();
        }

        SearchModel model = (SearchModel) getItem(position);

        Log.d("getView", "----" + model.getSimpleName());

        holder.poisearch_address.setText(model.getSimpleName());

        // Storing the model on the view lets myOnClick send it as msg.obj without knowing the row
        // position.
        holder.poisearch_address.setTag(model);

        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.tv_address_poi)
        TextView poisearch_address;

        @OnClick(R.id.tv_address_poi)
        public void myOnClick(View view) {
            // The message carries what=mWhat, arg1 as the clicked view's id and obj as the
            // SearchModel set in getView. The handler must be non-null, or the click throws.
            Message msg = mHandler.obtainMessage();
            msg.what = mWhat;
            msg.arg1 = view.getId();
            msg.obj = view.getTag();
            mHandler.sendMessage(msg);
        }

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
