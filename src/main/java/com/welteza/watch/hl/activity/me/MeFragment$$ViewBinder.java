/*
 * Connects MeFragment to its layout. bind looks up each required view by id, casts it to its
 * field's type and stores it. It also gives every clickable row a listener that forwards to the
 * fragment's single onViewClicked, which tells the rows apart by view id. unbind clears the stored
 * fields, but the listeners stay on the views.
 */
package com.welteza.watch.hl.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welteza.watch.R;

public class MeFragment$$ViewBinder<T extends com.welteza.watch.hl.activity.me.MeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when the source lacks the id, so every view
   * listed here must exist in the layout. The description strings only show up in that error.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.<TextView>castView(view, R.id.tv_nickname, "field 'tvNickname'");
    // Each clickable row follows the same steps: find it, cast it into its field, then attach a
    // listener that passes the clicked view on.
    view = finder.findRequiredView(source, R.id.llt_edit, "field 'lltEdit' and method 'onViewClicked'");
    target.lltEdit = finder.<LinearLayout>castView(view, R.id.llt_edit, "field 'lltEdit'");
    // DebouncingOnClickListener ignores further clicks on any such listener until the main thread
    // runs the re-enabling step it posts, so a fast double tap on a row acts only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.<SimpleDraweeView>castView(view, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.llt_weekly, "field 'lltWeekly' and method 'onViewClicked'");
    target.lltWeekly = finder.<LinearLayout>castView(view, R.id.llt_weekly, "field 'lltWeekly'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_txt_examination, "field 'lltTxtExamination' and method 'onViewClicked'");
    target.lltTxtExamination = finder.<LinearLayout>castView(view, R.id.llt_txt_examination, "field 'lltTxtExamination'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_add_device, "field 'lltAddDevice' and method 'onViewClicked'");
    target.lltAddDevice = finder.<LinearLayout>castView(view, R.id.llt_add_device, "field 'lltAddDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_device_info, "field 'lltDeviceInfo' and method 'onViewClicked'");
    target.lltDeviceInfo = finder.<LinearLayout>castView(view, R.id.llt_device_info, "field 'lltDeviceInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_function_info, "field 'lltFunctionInfo' and method 'onViewClicked'");
    target.lltFunctionInfo = finder.<LinearLayout>castView(view, R.id.llt_function_info, "field 'lltFunctionInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_feedback, "field 'lltFeedback' and method 'onViewClicked'");
    target.lltFeedback = finder.<LinearLayout>castView(view, R.id.llt_feedback, "field 'lltFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_FAQ, "field 'lltFAQ' and method 'onViewClicked'");
    target.lltFAQ = finder.<LinearLayout>castView(view, R.id.llt_FAQ, "field 'lltFAQ'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_set, "field 'lltSet' and method 'onViewClicked'");
    target.lltSet = finder.<LinearLayout>castView(view, R.id.llt_set, "field 'lltSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row is looked up even when the fragment sets it to GONE. A gone view is still in the
    // layout, so the lookup succeeds.
    view = finder.findRequiredView(source, R.id.ll_Attachment_number_setting, "field 'attachmentNumberSettingLL' and method 'onViewClicked'");
    target.attachmentNumberSettingLL = finder.<LinearLayout>castView(view, R.id.ll_Attachment_number_setting, "field 'attachmentNumberSettingLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored so the fragment can show or hide the red dot when notice events arrive.
    view = finder.findRequiredView(source, R.id.iv_notice_red_point, "field 'redPointIV'");
    target.redPointIV = finder.<ImageView>castView(view, R.id.iv_notice_red_point, "field 'redPointIV'");
    // The notice row gets a listener but no field, so unbind has nothing to clear for it. Together
    // with the ten rows above, this makes eleven views that route clicks to onViewClicked.
    view = finder.findRequiredView(source, R.id.ll_notice, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the same thirteen fields that bind filled. After this the fragment's view fields must
   * not be read until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.tvNickname = null;
    target.lltEdit = null;
    target.imgHead = null;
    target.lltWeekly = null;
    target.lltTxtExamination = null;
    target.lltAddDevice = null;
    target.lltDeviceInfo = null;
    target.lltFunctionInfo = null;
    target.lltFeedback = null;
    target.lltFAQ = null;
    target.lltSet = null;
    target.attachmentNumberSettingLL = null;
    target.redPointIV = null;
  }
}
