package com.welteza.watch.hym.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.welteza.watch.R;

import java.util.List;

/**
 * 高德 POI 搜索结果。A tap on a row is passed to the handler as a Message: what = mWhat,
 * arg1 = R.id.tv_address_poi, obj = that row's PoiItem.
 */
public class PoiSearchAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<PoiItem> mList;
    private Handler mHandler;
    private int mWhat;

    public PoiSearchAdapter(Context context, List<PoiItem> list, Handler handler, int what) {
        this.context = context;
        mList = list;
        mHandler = handler;
        mWhat = what;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_search_poi, parent, false);
            convertView.findViewById(R.id.tv_address_poi).setOnClickListener(this);
        }
        PoiItem item = mList.get(position);
        TextView address = (TextView) convertView.findViewById(R.id.tv_address_poi);
        address.setText(item.getTitle());
        address.setTag(item);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        Message msg = mHandler.obtainMessage(mWhat, v.getId(), 0, v.getTag());
        mHandler.sendMessage(msg);
    }
}
