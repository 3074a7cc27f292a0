package com.welteza.watch.hym.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welteza.watch.R;
import com.welteza.watch.hym.model.ModelRecordsItem;

import java.util.LinkedList;

/**
 * 电子围栏列表：名称、地址、半径。Edit and delete come from the list's swipe menu.
 */
public class EnclosureAdapter extends BaseAdapter {
    private Context mContext;
    public LinkedList<ModelRecordsItem> mList;

    public EnclosureAdapter(Context context, Handler handler, LinkedList<ModelRecordsItem> list, int what) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_enclosure, parent, false);
        }
        ModelRecordsItem item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(item.getAddress());
        ((TextView) convertView.findViewById(R.id.tv_radius)).setText(mContext.getString(R.string.txt_enclosure_radius, item.getRadius()));
        return convertView;
    }
}
