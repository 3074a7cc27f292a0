/*
 * Connects the share screen's layout to a ShareActivity instance. bind looks up fourteen views by
 * id in the source, casts each one to its field's type and stores it on the target. It gives seven
 * of those views a click listener, and every listener forwards to the single target.onViewClicked
 * method, which tells the buttons apart by view id. unbind clears the same fourteen fields. bind
 * has to run after the layout is inflated, because every lookup is required.
 */
package com.welteza.watch.hl.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welteza.watch.R;

/**
 * T is bound to ShareActivity so the binder can write straight into its package-visible view
 * fields.
 */
public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch variable reused for every lookup. Each result is cast and stored before the next
    // lookup overwrites it.
    View view;
    // findRequiredView throws an exception that names the description string when the id is not in
    // the layout, so binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    // castView casts to the field's declared type and uses the same id and description in its
    // error when the view has the wrong type.
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, R.id.tv_unit, "field 'tvUnit'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.llt_wechart, "field 'lltWechart' and method 'onViewClicked'");
    target.lltWechart = finder.castView(view, R.id.llt_wechart, "field 'lltWechart'");
    // DebouncingOnClickListener ignores clicks that arrive too soon after one it has handled, so a
    // double tap on a share button starts only one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Passing the clicked view lets onViewClicked pick the action by switching on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_moments, "field 'lltMoments' and method 'onViewClicked'");
    target.lltMoments = finder.castView(view, R.id.llt_moments, "field 'lltMoments'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_facebook, "field 'lltFacebook' and method 'onViewClicked'");
    target.lltFacebook = finder.castView(view, R.id.llt_facebook, "field 'lltFacebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_twitter, "field 'lltTwitter' and method 'onViewClicked'");
    target.lltTwitter = finder.castView(view, R.id.llt_twitter, "field 'lltTwitter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_ins, "field 'lltIns' and method 'onViewClicked'");
    target.lltIns = finder.castView(view, R.id.llt_ins, "field 'lltIns'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_save_pic, "field 'lltSavePic' and method 'onViewClicked'");
    target.lltSavePic = finder.castView(view, R.id.llt_save_pic, "field 'lltSavePic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'onViewClicked'");
    target.cancle = finder.castView(view, R.id.cancle, "field 'cancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // lltContent gets no listener. It is the region captured as an image when the user saves a
    // picture.
    view = finder.findRequiredView(source, R.id.llt_content, "field 'lltContent'");
    target.lltContent = finder.castView(view, R.id.llt_content, "field 'lltContent'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are dropped. The click listeners set in bind stay attached to the views.
    target.imgHead = null;
    target.tvNickname = null;
    target.tvType = null;
    target.tvNum = null;
    target.tvUnit = null;
    target.tvTime = null;
    target.lltWechart = null;
    target.lltMoments = null;
    target.lltFacebook = null;
    target.lltTwitter = null;
    target.lltIns = null;
    target.lltSavePic = null;
    target.cancle = null;
    target.lltContent = null;
  }
}
