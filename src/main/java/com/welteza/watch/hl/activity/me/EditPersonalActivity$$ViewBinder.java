/*
 * Connects EditPersonalActivity's annotated fields to the views of its inflated layout and wires
 * its click handlers. bind runs once after the layout is set. It looks up each view by resource
 * id, casts it to the field's type and stores it on the target. Four of those views also get a
 * click listener that forwards to onViewClicked. unbind clears the same fields, so the activity
 * stops holding its views.
 */
package com.welteza.watch.hl.activity.me;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welteza.watch.R;

public class EditPersonalActivity$$ViewBinder<T extends EditPersonalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error carrying the quoted description when the id is missing
   * from source, so a layout without any of these ids breaks binding at once instead of leaving a
   * null field. The single local view is reused for every lookup, so each listener has to be
   * attached before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img' and method 'onViewClicked'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap on the avatar does not start the picker twice. The listener
    // captures target, which is why the parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain display fields get no listener. Only the four views whose description names 'method'
    // are made clickable by this binder.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.edit_nick_name, "field 'editNickName'");
    target.editNickName = finder.castView(view, R.id.edit_nick_name, "field 'editNickName'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.img_sex_more, "field 'imgSexMore'");
    target.imgSexMore = finder.castView(view, R.id.img_sex_more, "field 'imgSexMore'");
    view = finder.findRequiredView(source, R.id.rlt_sex, "field 'rltSex' and method 'onViewClicked'");
    target.rltSex = finder.castView(view, R.id.rlt_sex, "field 'rltSex'");
    // The sex, age and region rows share one handler with the avatar, and onViewClicked tells them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.img_age_more, "field 'imgAgeMore'");
    target.imgAgeMore = finder.castView(view, R.id.img_age_more, "field 'imgAgeMore'");
    view = finder.findRequiredView(source, R.id.rlt_age, "field 'rltAge' and method 'onViewClicked'");
    target.rltAge = finder.castView(view, R.id.rlt_age, "field 'rltAge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.tv4, "field 'tv4'");
    view = finder.findRequiredView(source, R.id.edit_wechart, "field 'editWechart'");
    target.editWechart = finder.castView(view, R.id.edit_wechart, "field 'editWechart'");
    view = finder.findRequiredView(source, R.id.tv5, "field 'tv5'");
    target.tv5 = finder.castView(view, R.id.tv5, "field 'tv5'");
    view = finder.findRequiredView(source, R.id.edit_email, "field 'editEmail'");
    target.editEmail = finder.castView(view, R.id.edit_email, "field 'editEmail'");
    view = finder.findRequiredView(source, R.id.tv6, "field 'tv6'");
    target.tv6 = finder.castView(view, R.id.tv6, "field 'tv6'");
    view = finder.findRequiredView(source, R.id.tv_region, "field 'tvRegion'");
    target.tvRegion = finder.castView(view, R.id.tv_region, "field 'tvRegion'");
    view = finder.findRequiredView(source, R.id.img_abo_more, "field 'imgAboMore'");
    target.imgAboMore = finder.castView(view, R.id.img_abo_more, "field 'imgAboMore'");
    view = finder.findRequiredView(source, R.id.rlt_region, "field 'rltRegion' and method 'onViewClicked'");
    target.rltRegion = finder.castView(view, R.id.rlt_region, "field 'rltRegion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_detail_address, "field 'editDetailAddress'");
    target.editDetailAddress = finder.castView(view, R.id.edit_detail_address, "field 'editDetailAddress'");
  }

  /**
   * Sets to null every field that bind assigned, 21 in all. It does not remove the click listeners
   * attached to those views.
   */
  @Override public void unbind(T target) {
    target.img = null;
    target.tvPhone = null;
    target.tv1 = null;
    target.editNickName = null;
    target.tv2 = null;
    target.tvSex = null;
    target.imgSexMore = null;
    target.rltSex = null;
    target.tv3 = null;
    target.tvAge = null;
    target.imgAgeMore = null;
    target.rltAge = null;
    target.tv4 = null;
    target.editWechart = null;
    target.tv5 = null;
    target.editEmail = null;
    target.tv6 = null;
    target.tvRegion = null;
    target.imgAboMore = null;
    target.rltRegion = null;
    target.editDetailAddress = null;
  }
}
