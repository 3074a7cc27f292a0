/*
 * Looks up each view of the message screen by id, stores it in the matching field of a
 * MessageActivity, and routes clicks on five views to that activity's myClick. bind must run
 * before the activity reads any bound field, and unbind clears the eight field references again.
 * Each lookup goes through findRequiredView, so a layout without one of these ids fails at bind
 * time instead of later with a null field.
 */
package com.welteza.watch.hym.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteza.watch.R;
import com.welteza.watch.hym.weight.AudioRecorderButton;

/**
 * The type parameter lets a subclass of MessageActivity be bound with the same lookups.
 */
public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.tv_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.rl_sos_msg, "field 'sosRL'");
    target.sosRL = finder.castView(view, R.id.rl_sos_msg, "field 'sosRL'");
    view = finder.findRequiredView(source, R.id.tv_who_sos, "field 'UserSosTV'");
    target.UserSosTV = finder.castView(view, R.id.tv_who_sos, "field 'UserSosTV'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.id_recorder_button, "field 'mAudioRecorderButton'");
    target.mAudioRecorderButton = finder.castView(view, R.id.id_recorder_button, "field 'mAudioRecorderButton'");
    view = finder.findRequiredView(source, R.id.ll_call_null, "field 'callNullLL'");
    target.callNullLL = finder.castView(view, R.id.ll_call_null, "field 'callNullLL'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'cancel' and method 'myClick'");
    target.cancel = finder.castView(view, R.id.tv_cancel, "field 'cancel'");
    // The debouncing listener filters rapid repeated taps before doClick forwards the view to
    // myClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'confirm' and method 'myClick'");
    target.confirm = finder.castView(view, R.id.tv_confirm, "field 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // These three views get only a click handler and no field, so myClick can reach them only
    // through its view argument.
    view = finder.findRequiredView(source, R.id.he_le, "method 'myClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_call, "method 'myClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_emergency_call, "method 'myClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the views keep their click listeners, which still
   * capture target.
   */
  @Override
  public void unbind(T target) {
    target.titleTV = null;
    target.sosRL = null;
    target.UserSosTV = null;
    target.listView = null;
    target.mAudioRecorderButton = null;
    target.callNullLL = null;
    target.cancel = null;
    target.confirm = null;
  }
}
