/*
 * Shows picked images in a grid followed by one extra add-picture cell. The item count is the
 * image list size plus one, so the position equal to the list size is the trailing cell. For that
 * cell onBindViewHolder passes null to both bindAction and bindData, and for every other position
 * it passes the list item. bindData then either loads the photo and shows the delete icon, or sets
 * the add drawable and hides the delete icon. Clicks on both views go to the listener from
 * setOnClick, which is read when a row binds.
 */
package com.welteza.watch.hl.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.util.Utils;
import com.welteza.watch.R;
import com.welteza.watch.hl.ui.recycler.BaseRecyclerView;
import com.welteza.watch.hl.ui.recycler.RecyclerViewHolder;

import java.util.ArrayList;

public class AddExaminationAdapter extends BaseRecyclerView {
    private int mImageSize;
    private ImagePicker imagePicker;
    private ArrayList<ImageItem> list;
    private Context context;
    private View.OnClickListener listener;
    public AddExaminationAdapter(Context context, ImagePicker imagePicker, Object list, int mLayoutID) {
        super(context, list, mLayoutID);
        // Keeps the same list as a typed reference, and every trailing-cell test compares a
        // position against its size.
        this.list = (ArrayList<ImageItem>) list;
        this.imagePicker = imagePicker;
        this.context=context ;
        // The cast means this adapter must be built with an Activity context; any other Context
        // type throws ClassCastException here and again when images load.
        mImageSize = Utils.getImageItemWidth((Activity) context);

    }


    @Override
    public void bindData(RecyclerViewHolder viewHolder, Object o, int position) {
        ImageItem imageItem = (ImageItem) o;
        final AppCompatImageView img = viewHolder.getView(R.id.img);
        // Only the extra cell has position equal to list.size(); with 3 images, positions 0 to 2
        // show photos and 3 shows the add icon. There o is null, so imageItem is left unused in
        // that branch.
        if (position == list.size()) {
            viewHolder.setImageRes(R.id.img, R.drawable.report_addpicture);
            viewHolder.setVisible(R.id.img_delete, false);
        } else {
            // Requests the photo at 100 by 100 through whatever loader the picker was configured
            // with.
            imagePicker.getImageLoader().displayImage((Activity) context, imageItem.path, img, 100, 100); //显示图片
            viewHolder.setVisible(R.id.img_delete, true);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        if (position != list.size()) { //如果不是最后一个，显示图片
            bindAction(holder, ((ArrayList<ImageItem>) mList).get(holder.getLayoutPosition()), position);
            bindData(holder, ((ArrayList<ImageItem>) mList).get(position), position);
        } else {  //最后一个显示加号图片
            bindAction(holder, null, position);
            bindData(holder, null, position);
        }

    }

    @Override
    public int getItemCount() {
        return list.size() + 1; //最后一个为加号
    }

    @Override
    public void bindAction(RecyclerViewHolder viewHolder, Object o, int position) {

        // Both views carry the same item and position, so the shared listener must tell delete
        // from image by view id; on the trailing cell the item is null.
        viewHolder.setOnClickListener(R.id.img_delete, o, listener, position);
        viewHolder.setOnClickListener(R.id.img, o, listener, position);
    }

    public void setOnClick(View.OnClickListener listener) {
        this.listener = listener;
    }
}
