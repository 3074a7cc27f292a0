/*
 * Adapts a list of message items to ListView rows. Each row's sender_type picks one of two
 * layouts, and the item's type (sos/tumble, voice, threshold/smarttrailout) and status strings
 * decide what the row shows. No real work happens in the adapter: row clicks are forwarded to the
 * supplied Handler with mWhat, the view id and the item, and unresolved SOS or fall locations are
 * sent as WHAT_LATLNG requests. Voice playback goes through MediaManager. mList is public and is
 * the caller's own list, so edits made outside take effect on the next notifyDataSetChanged.
 */
package com.welteza.watch.hym.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welteza.watch.R;
import com.welteza.watch.hym.activity.MessageActivity;
import com.welteza.watch.hym.db.SqliteOpenHelper;
import com.welteza.watch.hym.model.ModelMessageItem;
import com.welteza.watch.hym.okhttp.okhttp.ConstantHandler;
import com.welteza.watch.hym.util.DateUtil;
import com.welteza.watch.hym.util.HttpDownloader;
import com.welteza.watch.hym.util.LogUtil;
import com.welteza.watch.hym.weight.MediaManager;

import java.util.LinkedList;

public class MessageAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Receives every message this adapter produces: click events, address lookups and download
     * results.
     */
    private Handler mHandler;
    public LinkedList<ModelMessageItem> mList;
    /**
     * The what value stamped on click messages, which lets the handler tell them apart from
     * WHAT_LATLNG and download results.
     */
    private int mWhat;

    public MessageAdapter(Context context,Handler handler,LinkedList<ModelMessageItem> list,int what){
        this.mContext=context;
        this.mHandler=handler;
        this.mList=list;
        this.mWhat=what;
    }

    /**
     * A null list gives zero rows. getItem and getItemViewType assume a non-null list.
     */
    @Override
    public int getCount() {
        return mList==null?0:mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    /**
     * Every row reports id 0, so ids cannot be used to identify items.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * These values must match the numeric sender_type strings, since getItemViewType parses that
     * field directly: "1" selects the "me" layout and "0" selects the incoming layout.
     */
    private final int TYPE_ME=1;
    private final int TYPE_OTHER=0;

    /**
     * A non-numeric sender_type throws NumberFormatException. ListView also requires the result to
     * lie in 0..getViewTypeCount()-1, which is 0..4 here.
     */
    @Override
    public int getItemViewType(int position) {
        return Integer.parseInt(mList.get(position).getSender_type());
    }

    /**
     * Five type slots are declared, but only types 0 and 1 get a layout in getView.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    /**
     * Recycled views are reused only when their holder class matches the wanted type. Otherwise a
     * new layout is inflated and its holder is stored as the tag that later binds read back.
     */
    @Override
    @SuppressLint("InflateParams")
    public View getView(final int i, View view, ViewGroup viewGroup) {
        //创建获取数据对象
        int type=getItemViewType(i);
        final ModelMessageItem model= (ModelMessageItem) getItem(i);
        //复用的布局类型不同时重新加载
        if (view!=null){
            // A view without a known holder keeps -1, which never equals a real type, so it is
            // always discarded. Example: a type 0 item handed a recycled MEHolder view gets
            // tmpType 1, which is not 0, so a fresh incoming layout is inflated.
            int tmpType=-1;
            if (view.getTag() instanceof MEHolder){
                tmpType=TYPE_ME;
            }else if (view.getTag() instanceof OtherHolder){
                tmpType=TYPE_OTHER;

            }
            if (type != tmpType){
                view=null;
            }
        }
        //第一次进来加载布局
        if (view==null){
            switch (type){
                case TYPE_ME:
                    Log.d("type", "getView: me");
                    //加载布局
                    view= LayoutInflater.from(mContext).inflate(R.layout.item_lv_me_msg,null);
                    //创建工具类
                    MEHolder meHolder=new MEHolder(view);
                    view.setTag(meHolder);
                    break;
                case TYPE_OTHER:
                    Log.d("type", "getView: other");
                    view=LayoutInflater.from(mContext).inflate(R.layout.item_lv_other_msg,null);
                    OtherHolder otherHolder=new OtherHolder(view);
                    view.setTag(otherHolder);
                    break;
                default:
            }
        }
        if (type==TYPE_ME){
            setMEData(model, (MEHolder) view.getTag(),i);
        }
        if (type==TYPE_OTHER){
            setOTHERData(model, (OtherHolder) view.getTag(),i);
        }
        return view;
    }

    /**
     * The date header appears when DateUtil.getMinInterval of this item's and the previous item's
     * createtime exceeds 2. For row 0 the visibility is not touched, so it keeps whatever the
     * layout or recycled view had.
     */
    @SuppressLint("SetTextI18n")
    private void setOTHERData(final ModelMessageItem model, final OtherHolder holder, final int i) {
        //判断是否有时间显示
        if (i>0){
            String date1= mList.get(i).getCreatetime();
            String date2= mList.get(i-1).getCreatetime();
            if (DateUtil.getMinInterval(date1,date2)>2){
                holder.dateTV.setVisibility(View.VISIBLE);
                holder.dateTV.setText(mList.get(i).getCreatetime());
            }else {
                holder.dateTV.setVisibility(View.GONE);
            }
        }
        holder.dateTV.setText(model.getCreatetime());

        // Uri.parse throws on a null avatar string.
        Uri avatarUri = Uri.parse(model.getAvatar());
        holder.otherSDV.setImageURI(avatarUri);

        // Passing the old controller lets Fresco reuse it for recycled rows, and tap-to-retry lets
        // the user reload a failed avatar.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(avatarUri)
                .setTapToRetryEnabled(true)
                .setOldController(holder.otherSDV.getController())
                .build();
        holder.otherSDV.setController(controller);

        if (model.getType().equals("sos") || model.getType().equals("tumble")) {//当前列表为SOS求助
            holder.sosRL.setVisibility(View.VISIBLE);
            holder.placeTV.setVisibility(View.VISIBLE);
            holder.processingResultsTV.setVisibility(View.VISIBLE);
            holder.voiceRL.setVisibility(View.GONE);
            // Each bind of an unresolved item rebuilds the placeholder text and may send another
            // lookup, so repeated scrolling can request the same address again.
            if (model.getStatus().equals("notDownload")){
                // The user name is taken only when the content splits into exactly three
                // comma-separated parts. Example: "a,b,Tom" gives "Tom"; any other count leaves it
                // empty.
                String[] parts = model.getContent().split(",");
                String user="";
                if (parts.length==3){
                    user=parts[2];
                }
                if (model.getType().equals("sos")){
                    holder.userTV.setText(mContext.getString(R.string.user) + user + mContext.getString(R.string.sos_help));
                }else {
                    holder.userTV.setText(mContext.getString(R.string.user) + user + mContext.getString(R.string.maybe_tumble)+"!");
                }
                holder.placeTV.setText(R.string.location);
                holder.processingResultsTV.setText(mContext.getString(R.string.processing_results) + model.getDispose_content());

                // For i > 0, a lookup is sent unless the previous item is also an SOS or fall that
                // is still notDownload. This way lookups go out for one unresolved item at a time,
                // in list order.
                if (i>0){  //判断有些消息只需要反编译当前的就好不用反编译之前的
                    if (mList.get(i-1).getType().equals("sos")||mList.get(i-1).getType().equals("tumble")){
                        if (!mList.get(i-1).getStatus().equals("notDownload")){ //前一条不在未反编译的情况下才发送地址
                            sendDownLoadAddress(model);
                            LogUtil.d("发送message开始反编译 >0",  "----"+model.getContent()+"---*"+i);
                        }
                    }else {
                        sendDownLoadAddress(model);  //前一条消息不是SOS或跌倒
                        LogUtil.d("发送message开始反编译 >0 else",  "----"+model.getContent()+"---*"+i);
                    }

                }
                // The first row has no predecessor, so it always sends its lookup while
                // unresolved.
                if (i==0){
                    sendDownLoadAddress(model);
                    LogUtil.d("发送message开始反编译  =0",  "----"+model.getContent()+"---*"+i);
                }
            }else if (model.getStatus().equals("downloaded")){  //表明message已经反转成位置
                holder.placeTV.setText(model.getContent());
            }
        }else if (model.getType().equals("voice")){ //当前列表为语音消息
            // The voice bubble carries the item as its tag, so the click message's obj is this
            // item.
            holder.sosRL.setVisibility(View.GONE);
            holder.voiceRL.setVisibility(View.VISIBLE);
            holder.timeTV.setText(model.getTime()+"''");
            holder.voiceRL.setTag(model);
            // While the status is playing, every rebind calls playSound again. Completion sets the
            // status to downloaded and calls notifyDataSetChanged, so the next bind shows the
            // static icon instead.
            if (model.getStatus().equals("playing")){ //正在播放show-anim   close-anim
                holder.unreadSDV.setVisibility(View.GONE);
                MediaManager.playSound(model.getContent(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        model.setStatus("downloaded");
                        holder.playSDV.setBackgroundResource(R.drawable.v_anim3_other);
                        notifyDataSetChanged();
                    }
                });
                if (holder.playSDV!=null){
                    holder.playSDV.setBackgroundResource(R.drawable.v_anim3_other);
                }
                LogUtil.d("dddddd", "4444444444444444444");
                // play_anim_other must be an animation-list drawable, or the cast to
                // AnimationDrawable fails.
                holder.playSDV.setBackgroundResource(R.drawable.play_anim_other);
                AnimationDrawable anim = (AnimationDrawable) holder.playSDV
                        .getBackground();
                anim.start();
            }else if (model.getStatus().equals("downloaded")){//已下载没有播放show-voice
                holder.playSDV.setBackgroundResource(R.drawable.v_anim3_other);
                holder.unreadSDV.setVisibility(View.GONE);
            }else if (model.getStatus().equals("notDownload")){ //没有下载
                //为达到滚动后播放动画效果，判断红点消失单独写不能用status！

                holder.playSDV.setBackgroundResource(R.drawable.v_anim3_other);
                // The dot shown here can still be hidden by the age, database and read checks
                // below, which run after the status branches and override them.
                holder.unreadSDV.setVisibility(View.VISIBLE);
            }else if (model.getStatus().equals("noplay")){  //播放过不更改动画
                holder.playSDV.setBackgroundResource(R.drawable.v_anim3_other);
            }
            // The current time comes first and createtime second, so the result grows with the
            // message's age.
            long  minutesOld=DateUtil.getMinInterval(DateUtil.getDateTOSecond(),model.getCreatetime());
            if (minutesOld >1440 ){
                holder.unreadSDV.setVisibility(View.GONE);   //大于一天不管有没有点击都隐藏未读标志
            }
            // This performs a database query on every bind of a voice row.
            if (SqliteOpenHelper.getInstance().isMessageExist(model.getId())){
                holder.unreadSDV.setVisibility(View.GONE);   //已点击过的消息存在数据库中，重绘时不恢复未读标志
            }
            // The null check is needed because read may be absent. Only the exact string hasRead
            // hides the dot.
            if (model.getRead()!=null){
               if ( model.getRead().equals("hasRead")){  //标记为已读
                   holder.unreadSDV.setVisibility(View.GONE);
               }
            }



        }else if (model.getType().equals("threshold") || model.getType().equals("smarttrailout")) { //当前列表为阈值设置
            // Threshold and trail alerts reuse the SOS panel but show only their content text in
            // userTV.
            holder.sosRL.setVisibility(View.VISIBLE);
            holder.processingResultsTV.setVisibility(View.GONE);
            holder.placeTV.setVisibility(View.GONE);
            holder.voiceRL.setVisibility(View.GONE);
            holder.userTV.setVisibility(View.VISIBLE);
            holder.userTV.setText(model.getContent());
        }
        // Set for every type, so clicks on the SOS panel always forward the current item.
        holder.sosRL.setTag(model);
    }

    /**设置手机数据*/
    @SuppressLint("SetTextI18n")
    private void setMEData(final ModelMessageItem model, final MEHolder holder,int i) {
        //判断是否有时间显示
        if (i>0){
            // Same date header rule as for incoming rows. The avatar and duration are filled the
            // same way, and the bubble is tagged with the item for the click message.
            String date1= mList.get(i).getCreatetime();
            String date2= mList.get(i-1).getCreatetime();
            if (DateUtil.getMinInterval(date1,date2)>2){
                holder.dateTV.setVisibility(View.VISIBLE);
                holder.dateTV.setText(mList.get(i).getCreatetime());
            }else {
                holder.dateTV.setVisibility(View.GONE);
            }
        }
        //赋值data数据
        holder.dateTV.setText(model.getCreatetime());
        holder.meSDV.setImageURI(model.getAvatar());
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(model.getAvatar())
                .setTapToRetryEnabled(true)
                .setOldController(holder.meSDV.getController())
                .build();
        holder.meSDV.setController(controller);
        holder.timeTV.setText(model.getTime()+"''");
        holder.msgRL.setTag(model);
    }
    /**
     * playSDV is not bound by Butter Knife. It holds the play icon this holder last animated, so a
     * later click on the same row can reset it.
     */
    class MEHolder{
        @Bind(R.id.tv_date)
        TextView dateTV;
        @Bind(R.id.sdv_avatar_me)
        SimpleDraweeView meSDV;
        @Bind(R.id.rl_msg)
        RelativeLayout msgRL;
        @Bind(R.id.tv_time)
        TextView timeTV;
        SimpleDraweeView playSDV=null;
        public MEHolder(View view){
            ButterKnife.bind(this,view);
        }
        /**
         * The click message, carrying mWhat, the view id and the item from the tag, is sent before
         * local playback starts. Only this holder's previous animation is reset, because playSDV
         * is per holder.
         */
        @OnClick(R.id.rl_msg)
        public void myOnClick(View view){
            // tvRecord is a static view on MessageActivity, so this append needs that activity's
            // view to exist.
            MessageActivity.tvRecord.append("\n\r-》点击之后播放...");
            Message msg= mHandler.obtainMessage();
            msg.what=mWhat;
            msg.arg1=view.getId();
            msg.obj=view.getTag();
            mHandler.sendMessage(msg);
            final ModelMessageItem model= (ModelMessageItem) view.getTag();
            //以前播放的动画停止
            if (playSDV!=null){
                playSDV.setBackgroundResource(R.drawable.v_anim3);
                playSDV=null;
            }
            // The play icon is looked up inside the clicked bubble, so the bubble layout must
            // contain sdv_play.
            playSDV=((SimpleDraweeView) view.findViewById(R.id.sdv_play));
            playSDV.setBackgroundResource(R.drawable.play_anim);
            AnimationDrawable anim = (AnimationDrawable) playSDV.getBackground();
            anim.start();
            // The completion callback reads playSDV when playback ends, so it resets whichever
            // icon the field holds at that time.
            MediaManager.playSound(model.getContent(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playSDV.setBackgroundResource(R.drawable.v_anim3);
                }
            });
        }
    }
    class OtherHolder{
        @Bind(R.id.tv_date)
        TextView dateTV;
        @Bind(R.id.sdv_avatar_other)
        SimpleDraweeView otherSDV;
        @Bind(R.id.tv_time)
        TextView timeTV;
        @Bind(R.id.rl_voice_other)
        RelativeLayout voiceRL;
        @Bind(R.id.rl_msg_sos)
        RelativeLayout sosRL;
        @Bind(R.id.tv_user)
        TextView userTV;
        @Bind(R.id.tv_place)
        TextView placeTV;
        @Bind(R.id.tv_processing_results)
        TextView processingResultsTV;
        @Bind(R.id.sdv_play)
        SimpleDraweeView playSDV;
        @Bind(R.id.sdv_unread)
        SimpleDraweeView unreadSDV;
        /**
         * Field binding goes through the generated binder shown with this adapter.
         */
        public OtherHolder(View view){
            ButterKnife.bind(this,view);
        }
        /**
         * Incoming rows only forward the click. Playback for these rows starts in setOTHERData
         * once the item's status is playing.
         */
        @OnClick({R.id.rl_voice_other,R.id.rl_msg_sos})
        public void myOnClick(View view){
            Message msg= mHandler.obtainMessage();
            msg.what=mWhat;
            msg.arg1=view.getId();
            msg.obj=view.getTag();
            mHandler.sendMessage(msg);
        }
    }
    
    /**发送message请求解析地址*/
    private void sendDownLoadAddress(ModelMessageItem mode){
        // WHAT_LATLNG marks an address lookup request; obj carries the item whose content is to be
        // resolved.
        Message msg = new Message();
        // A fresh Message with no arg values; the handler reads only what and obj.
        msg.what=ConstantHandler.WHAT_LATLNG;
        msg.obj=mode;
        mHandler.sendMessage(msg);
    }

    /**
     * 下载MP3线程
     **/
    class downloadMP3Thread extends Thread {
        /**
         * The source URL of the MP3 to fetch.
         */
        String url;

        downloadMP3Thread(String url) {
            this.url = url;
        }
        /**
         * Runs off the main thread. The file name comes from the current milliseconds, so
         * downloads started at different instants land in different files under voice. The raw
         * result code is sent as the message's what, so the handler must keep those codes apart
         * from mWhat and WHAT_LATLNG.
         */
        @Override
        public void run() {
            HttpDownloader httpDownloader = new HttpDownloader();
            String time = String.valueOf(System.currentTimeMillis());
            int res = httpDownloader.downloadFiles(url,"voice",time+".mp3");
            Log.d("下载结果：", "----"+res + "");
            mHandler.sendEmptyMessage(res);
        }
    }
}
