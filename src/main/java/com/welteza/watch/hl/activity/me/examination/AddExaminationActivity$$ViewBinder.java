/*
 * Binds the three views the add-examination screen uses, looking each one up by id in the source
 * and casting it into the target's field of the same name. unbind sets those same fields back to
 * null so the screen no longer holds the views.
 */
package com.welteza.watch.hl.activity.me.examination;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welteza.watch.R;

public class AddExaminationActivity$$ViewBinder<T extends AddExaminationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id fails here with the quoted field name in the error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_title, "field 'editTitle'");
    target.editTitle = finder.castView(view, R.id.edit_title, "field 'editTitle'");
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.edit_content, "field 'editContent'");
    view = finder.findRequiredView(source, R.id.rlv, "field 'rlv'");
    target.rlv = finder.castView(view, R.id.rlv, "field 'rlv'");
  }

  @Override public void unbind(T target) {
    target.editTitle = null;
    target.editContent = null;
    target.rlv = null;
  }
}
