/*
 * Butter Knife binder for the message adapter's "me" row holder. bind looks up each required view
 * in the row, casts it into the matching holder field, and routes clicks on the message bubble to
 * the holder's myOnClick. unbind nulls the same fields.
 */
package com.welteza.watch.hym.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteza.watch.R;

public class MessageAdapter$MEHolder$$ViewBinder<T extends MessageAdapter.MEHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'dateTV'");
    target.dateTV = finder.castView(view, R.id.tv_date, "field 'dateTV'");
    view = finder.findRequiredView(source, R.id.sdv_avatar_me, "field 'meSDV'");
    target.meSDV = finder.castView(view, R.id.sdv_avatar_me, "field 'meSDV'");
    // A single lookup serves both the msgRL field and the click listener, so both refer to the
    // same view.
    view = finder.findRequiredView(source, R.id.rl_msg, "field 'msgRL' and method 'myOnClick'");
    target.msgRL = finder.castView(view, R.id.rl_msg, "field 'msgRL'");
    // The debouncing listener drops rapid repeat clicks, so one tap triggers myOnClick, and
    // therefore playback, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'timeTV'");
    target.timeTV = finder.castView(view, R.id.tv_time, "field 'timeTV'");
  }

  /**
   * Nulls exactly the fields that bind set, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.dateTV = null;
    target.meSDV = null;
    target.msgRL = null;
    target.timeTV = null;
  }
}
