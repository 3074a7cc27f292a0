/*
 * Binds the examination list screen's five views by id into its fields and wires the date icon to
 * onViewClicked through a debouncing listener. unbind sets every one of those fields back to null
 * so the screen stops holding the views.
 */
package com.welteza.watch.hl.activity.me.examination;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteza.watch.R;
import com.welteza.watch.hl.ui.recycler.VerticalSwipeRefreshLayout;

public class ExaminationActivity$$ViewBinder<T extends ExaminationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_no, "field 'tvNo'");
    target.tvNo = finder.castView(view, R.id.tv_no, "field 'tvNo'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    // The description names both the field and the method, because this view gets a click handler
    // as well as a field.
    view = finder.findRequiredView(source, R.id.img_date, "field 'imgDate' and method 'onViewClicked'");
    target.imgDate = finder.castView(view, R.id.img_date, "field 'imgDate'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap opens the month picker
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rlv, "field 'rlv'");
    target.rlv = finder.castView(view, R.id.rlv, "field 'rlv'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override public void unbind(T target) {
    target.tvNo = null;
    target.tvMonth = null;
    target.imgDate = null;
    target.rlv = null;
    target.refresh = null;
  }
}
