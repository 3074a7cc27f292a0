package com.welteza.watch.hym.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welteza.watch.R;
import com.welteza.watch.hym.model.ModelWeekDialog;

import java.util.LinkedList;

/**
 * 闹钟重复的星期选择。A tap on a row is passed to the handler as a Message: what = mWhat,
 * arg1 = R.id.fl_select, obj = that row's ModelWeekDialog.
 */
public class WeekDialogAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private Handler mHandler;
    private LinkedList<ModelWeekDialog> mList;
    private int mWhat;

    public WeekDialogAdapter(Context context, Handler handler, LinkedList<ModelWeekDialog> list, int what) {
        mContext = context;
        mHandler = handler;
        mList = list;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_week_dialog, parent, false);
            convertView.findViewById(R.id.fl_select).setOnClickListener(this);
        }
        ModelWeekDialog model = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_week)).setText(model.getWeek());
        ((CheckBox) convertView.findViewById(R.id.cb_select)).setChecked(model.isSelect());
        convertView.findViewById(R.id.fl_select).setTag(model);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        mHandler.sendMessage(mHandler.obtainMessage(mWhat, v.getId(), 0, v.getTag()));
    }
}
