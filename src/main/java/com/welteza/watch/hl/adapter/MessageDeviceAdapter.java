/*
 * Feeds a ListView of devices; each row shows a name, the time and text of the last message, an
 * avatar, and an unread marker. getView reuses rows through a view holder kept in the view's tag,
 * and setData fills it. setData also recomputes read state from the local SQLite store on every
 * bind. Taps are not handled here: the holder posts a Message with the configured what code, the
 * clicked view id and the row's model to the handler given at construction. The owning screen
 * reacts on that handler's thread.
 */
package com.welteza.watch.hl.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welteza.watch.R;
import com.welteza.watch.hl.utils.ImageUtils;
import com.welteza.watch.hym.db.SqliteOpenHelper;
import com.welteza.watch.hym.model.ModelMessageDevice;
import com.welteza.watch.hym.util.DateUtil;
import com.welteza.watch.hym.util.LogUtil;

import java.util.LinkedList;

//设备中心的adapter.
public class MessageDeviceAdapter extends BaseAdapter {
    /**
     * Receives row click messages; together with mWhat it lets the owner tell this adapter's
     * clicks apart from other messages.
     */
    private Handler mHandler;
    private int mWhat;

    private Context mContext;
    /**
     * Public and held by reference rather than copied, so changes made by the owner appear after
     * notifyDataSetChanged.
     */
    public LinkedList<ModelMessageDevice> mList;

    public MessageDeviceAdapter(Context context, Handler handler, LinkedList<ModelMessageDevice> list, int what) {
        mContext = context;
        mHandler = handler;
        mList = list;
        mWhat = what;
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so no row can be told apart by its id.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            // Inflating with a null parent means the row root's layout params from the XML are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_message_device, null);
            viewHolder = new ViewHolder(convertView);
            // Storing the holder in the tag lets a recycled view skip the view lookups, as the
            // else branch shows.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ModelMessageDevice model = (ModelMessageDevice) getItem(position);
        setData(model, viewHolder);

        return convertView;
    }


    class ViewHolder {
        @Bind(R.id.rl_click)
        RelativeLayout clickRL;
        @Bind(R.id.sdv_avatar)
        SimpleDraweeView avatarSDV;
        @Bind(R.id.tv_name)
        TextView nameTV;
        @Bind(R.id.tv_time)
        TextView timeTV;
        @Bind(R.id.tv_content)
        TextView contentTV;
        @Bind(R.id.im_icon)
        ImageView iconIM;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.rl_click})
        public void myOnClick(View v) {
            // arg1 carries the clicked view id, and obj carries the model that setData put in the
            // view's tag.
            Message msg = mHandler.obtainMessage();
            msg.what = mWhat;
            msg.arg1 = v.getId();
            msg.obj = v.getTag();
            mHandler.sendMessage(msg);
        }
    }

    private void setData(ModelMessageDevice model, ViewHolder viewHolder) {
        viewHolder.nameTV.setText(model.getName());
        // The time is converted only when a non-empty timestamp is present; else the row shows none.
        if (model.getLastmessage_time() != null && !model.getLastmessage_time().equals("")) {
            viewHolder.timeTV.setText(DateUtil.timestamp2Date(model.getLastmessage_time()));
        } else {
            viewHolder.timeTV.setText("");
        }

        viewHolder.contentTV.setText(model.getLastmessage_content());
        // Putting the model on the click target lets myOnClick send it without knowing the row
        // position.
        viewHolder.clickRL.setTag(model);
        ImageUtils.netFile(viewHolder.avatarSDV, model.getAvatar());

        // Read state is looked up by last message id on every bind, overwriting whatever value the
        // model held before.
        if (SqliteOpenHelper.getInstance().isMessageRead(model.getLastmessage_id())) {
            model.setRead(true);
        } else {
            model.setRead(false);
        }

        // A row whose last content is empty always shows as read, whatever the database says.
        if (model.getLastmessage_content().equals("")){
            model.setRead(true);
        }

         if (model.isRead()) {
            LogUtil.d("判断是否以读", "----已读，隐藏");
            viewHolder.iconIM.setVisibility(View.GONE);
        } else {
            LogUtil.d("判断是否以读", "----未读，显示");
            viewHolder.iconIM.setVisibility(View.VISIBLE);
        }

    }


}
