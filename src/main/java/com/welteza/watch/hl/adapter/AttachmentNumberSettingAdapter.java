/*
 * ListView adapter for secondary accounts that shows each ModelOtherUser's name. It sends delete
 * taps back to the owner's Handler instead of changing the list itself. Each row's delete view
 * carries its model as a tag. The one shared click listener reads that tag and posts it, so the
 * activity decides how to remove the account and refresh the list.
 */
package com.welteza.watch.hl.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welteza.watch.R;
import com.welteza.watch.hym.model.ModelOtherUser;

import java.util.LinkedList;

/**
 * 附属帐号列表。A tap on delete is passed to the handler as a Message: what = mWhat,
 * arg1 = R.id.fl_delete, obj = that row's ModelOtherUser.
 */
public class AttachmentNumberSettingAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private Handler mHandler;
    /**
     * Reassigned by the activity before notifyDataSetChanged.
     */
    public LinkedList<ModelOtherUser> mList;
    /**
     * The message code used for every delete tap, set by the owner when the adapter is built.
     */
    private int mWhat;

    public AttachmentNumberSettingAdapter(Context context, Handler handler, LinkedList<ModelOtherUser> list, int what) {
        mContext = context;
        mHandler = handler;
        mList = list;
        mWhat = what;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are only called when a list is
        // present.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change when rows are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_attachment_number, parent, false);
            // The listener is attached only when a row is inflated; recycled rows keep it, and
            // only the tag changes.
            convertView.findViewById(R.id.fl_delete).setOnClickListener(this);
        }
        ModelOtherUser model = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(model.getName());
        // The tag is reset on every bind, so a recycled row's delete view always points at the
        // model it now shows.
        convertView.findViewById(R.id.fl_delete).setTag(model);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // arg1 is the clicked view's id, arg2 is 0 and obj is the row's model taken from the tag.
        mHandler.sendMessage(mHandler.obtainMessage(mWhat, v.getId(), 0, v.getTag()));
    }
}
