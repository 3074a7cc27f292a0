/*
 * Assigns the feedback text box to the activity's editContent field on bind and clears it on
 * unbind. Binding fails if the layout has no edit_content view.
 */
package com.welteza.watch.hl.activity.feedback;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.ButterKnife;

import com.welteza.watch.R;

public class FeedBackActivity$$ViewBinder<T extends com.welteza.watch.hl.activity.feedback.FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = (AppCompatEditText) finder.castView(view, R.id.edit_content, "field 'editContent'");
  }

  @Override
  public void unbind(T target) {
    target.editContent = null;
  }
}
