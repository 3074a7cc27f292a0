/*
 * Wires a message device row's views into its view holder. Each required view is looked up by id
 * in the row and cast into the matching holder field. The row container also gets a debounced
 * click listener that calls the holder's myOnClick. unbind clears all six fields so the holder
 * stops referring to the views.
 */
package com.welteza.watch.hl.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welteza.watch.R;

public class MessageDeviceAdapter$ViewHolder$$ViewBinder<T extends MessageDeviceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // becomes part of that error message.
    view = finder.findRequiredView(source, R.id.rl_click, "field 'clickRL' and method 'myOnClick'");
    target.clickRL = finder.castView(view, R.id.rl_click, "field 'clickRL'");
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // reaches myOnClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.myOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sdv_avatar, "field 'avatarSDV'");
    target.avatarSDV = finder.castView(view, R.id.sdv_avatar, "field 'avatarSDV'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.tv_name, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'timeTV'");
    target.timeTV = finder.castView(view, R.id.tv_time, "field 'timeTV'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'contentTV'");
    target.contentTV = finder.castView(view, R.id.tv_content, "field 'contentTV'");
    view = finder.findRequiredView(source, R.id.im_icon, "field 'iconIM'");
    target.iconIM = finder.castView(view, R.id.im_icon, "field 'iconIM'");
  }

  @Override public void unbind(T target) {
    target.clickRL = null;
    target.avatarSDV = null;
    target.nameTV = null;
    target.timeTV = null;
    target.contentTV = null;
    target.iconIM = null;
  }
}
