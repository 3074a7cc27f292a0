/*
 * Connects SetActivity's settings rows, logout text, version label and new-version dot to their
 * layout views, and routes clicks on five of them to onViewClicked. unbind clears the six view
 * fields afterwards.
 */
package com.welteza.watch.hl.activity.set;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteza.watch.R;

public class SetActivity$$ViewBinder<T extends SetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout;
    // castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.rlt_change_pwd, "field 'rltChangePwd' and method 'onViewClicked'");
    target.rltChangePwd = finder.castView(view, R.id.rlt_change_pwd, "field 'rltChangePwd'");
    // DebouncingOnClickListener drops further clicks until a re-enable posted after the first
    // click has run, so a fast double tap opens one screen or dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlt_about, "field 'rltAbout' and method 'onViewClicked'");
    target.rltAbout = finder.castView(view, R.id.rlt_about, "field 'rltAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlt_account_cancellation, "field 'rltAccountCancellation' and method 'onViewClicked'");
    target.rltAccountCancellation = finder.castView(view, R.id.rlt_account_cancellation, "field 'rltAccountCancellation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'onViewClicked'");
    target.tvLoginOut = finder.castView(view, R.id.tv_login_out, "field 'tvLoginOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_version, "field 'versionTV'");
    target.versionTV = finder.castView(view, R.id.tv_version, "field 'versionTV'");
    view = finder.findRequiredView(source, R.id.viewNewVersion, "field 'viewNewVersion'");
    // viewNewVersion is declared as a plain View, so it is stored without castView.
    target.viewNewVersion = view;
    // rl_update gets a click listener but no field, so nothing is assigned to target here and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_update, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the six bound fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.rltChangePwd = null;
    target.rltAbout = null;
    target.rltAccountCancellation = null;
    target.tvLoginOut = null;
    target.versionTV = null;
    target.viewNewVersion = null;
  }
}
