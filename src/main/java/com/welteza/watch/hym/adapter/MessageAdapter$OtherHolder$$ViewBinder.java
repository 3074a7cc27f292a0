/*
 * Butter Knife binder for the message adapter's incoming-message row holder. bind resolves every
 * required view by id, casts it into the holder's field, and attaches debounced click listeners to
 * the voice bubble and the SOS panel. unbind clears the same fields. findRequiredView throws when
 * an id is missing from the layout, so every id listed here must exist in the row layout.
 */
package com.welteza.watch.hym.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteza.watch.R;

public class MessageAdapter$OtherHolder$$ViewBinder<T extends MessageAdapter.OtherHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'dateTV'");
    target.dateTV = finder.castView(view, R.id.tv_date, "field 'dateTV'");
    view = finder.findRequiredView(source, R.id.sdv_avatar_other, "field 'otherSDV'");
    target.otherSDV = finder.castView(view, R.id.sdv_avatar_other, "field 'otherSDV'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'timeTV'");
    target.timeTV = finder.castView(view, R.id.tv_time, "field 'timeTV'");
    // The voice bubble and the SOS panel below both call the same myOnClick. The holder tells them
    // apart by the clicked view's id, which it forwards as the message's arg1.
    view = finder.findRequiredView(source, R.id.rl_voice_other, "field 'voiceRL' and method 'myOnClick'");
    target.voiceRL = finder.castView(view, R.id.rl_voice_other, "field 'voiceRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_msg_sos, "field 'sosRL' and method 'myOnClick'");
    target.sosRL = finder.castView(view, R.id.rl_msg_sos, "field 'sosRL'");
    // A separate debouncing listener instance for the SOS panel, with the same target method as
    // the voice bubble.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user, "field 'userTV'");
    target.userTV = finder.castView(view, R.id.tv_user, "field 'userTV'");
    view = finder.findRequiredView(source, R.id.tv_place, "field 'placeTV'");
    target.placeTV = finder.castView(view, R.id.tv_place, "field 'placeTV'");
    view = finder.findRequiredView(source, R.id.tv_processing_results, "field 'processingResultsTV'");
    target.processingResultsTV = finder.castView(view, R.id.tv_processing_results, "field 'processingResultsTV'");
    // The play icon and the unread dot are bound without click handlers; the adapter only changes
    // their background and visibility.
    view = finder.findRequiredView(source, R.id.sdv_play, "field 'playSDV'");
    target.playSDV = finder.castView(view, R.id.sdv_play, "field 'playSDV'");
    view = finder.findRequiredView(source, R.id.sdv_unread, "field 'unreadSDV'");
    target.unreadSDV = finder.castView(view, R.id.sdv_unread, "field 'unreadSDV'");
  }

  /**
   * Clears all ten fields set in bind, in the same order.
   */
  @Override public void unbind(T target) {
    target.dateTV = null;
    target.otherSDV = null;
    target.timeTV = null;
    target.voiceRL = null;
    target.sosRL = null;
    target.userTV = null;
    target.placeTV = null;
    target.processingResultsTV = null;
    target.playSDV = null;
    target.unreadSDV = null;
  }
}
