/*
 * Row holder whose chainable setters look up a child view by id and change its image, text,
 * colour, size, checked state, visibility or click handling, each returning this so calls can be
 * strung together. The Context given at construction serves Glide loading and colour resource
 * lookups.
 */
package com.welteza.watch.hl.ui.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welteza.watch.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;

    private int DATA=0;
    private int POSITION=1;

    public RecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    /*获取相应的控件*/
    public <T extends View> T getView(int viewId) {
        // findViewById runs on every call with no caching; because the cast is unchecked, a wrong
        // target type fails with ClassCastException where the result is assigned.
        View view = itemView.findViewById(viewId);
        return (T) view;
    }

    /**
     * @param viewId
     * @param imgRes
     * @return 设置背景
     */
    public RecyclerViewHolder setImageRes(int viewId, int imgRes) {
        ImageView view = getView(viewId);
        // Sets the background, not the image source, so any source image is drawn over it.
        view.setBackgroundResource(imgRes);
        return this;
    }

    /**
     * @param viewId
     * @param imageUrl
     * @param place
     * @param error
     * @return 显示图片
     */
    public RecyclerViewHolder setImageUrl(int viewId, String imageUrl, int place, int error) {
        ImageView view = getView(viewId);
        // The placeholder shows while loading, the error image shows if loading fails, and the
        // result is centre-cropped to the view.
        Glide.with(mContext).load(imageUrl)
                .centerCrop()
                .placeholder(place)
                .error(error)
                .into(view);
        return this;
    }

    /**
     * @param viewId
     * @param text
     * @return 设置文字
     */
    public RecyclerViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * @param viewId
     * @param textColor
     * @return 设置文字颜色
     */
    public RecyclerViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        // textColor is a colour resource id resolved here, not an ARGB value; setTextColorRes does
        // the same.
        view.setTextColor(mContext.getResources().getColor(textColor));
        return this;
    }

    /**
     * @param viewId
     * @param size
     * @return 设置字体大小
     */
    public RecyclerViewHolder setTextSize(int viewId, float size) {
        TextView view = getView(viewId);
        view.setTextSize(size);
        return this;
    }

    /**
     * @param viewId
     * @param checked
     * @return 设置选中状态
     */
    public RecyclerViewHolder setChecked(int viewId, boolean checked) {
        // The view must be a RadioButton for the cast to succeed.
        RadioButton view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * @param viewId
     * @param textColorRes
     * @return 文字颜色
     */
    public RecyclerViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = getView(viewId);
        view.setTextColor(mContext.getResources().getColor(textColorRes));
        return this;
    }

    /**
     * @param viewId
     * @param visible
     * @return 是否显示
     */
    public RecyclerViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // GONE removes the view from the layout, whereas setVisiblePlaceHolder uses INVISIBLE to
        // keep its space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public RecyclerViewHolder setVisiblePlaceHolder(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * @param viewId
     * @param data
     * @param listener
     * @return 点击事件，以及传值
     */
    public RecyclerViewHolder setOnClickListener(int viewId, Object data, View.OnClickListener listener,int position) {

        View view = getView(viewId);
        // Data and position are stored as tags keyed by these string resource ids, so a shared
        // listener reads them back with view.getTag using the same ids to tell which row was
        // tapped.
        view.setTag(R.string.recyclerview_data, data);
        view.setTag(R.string.recyclerview_position, position);
        view.setOnClickListener(listener);

        return this;
    }

}
