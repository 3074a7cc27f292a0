/*
 * Binds the login screen's views to the fields of a MainActivity instance and wires click handling
 * for it. bind looks up each view in the source by resource id, casts it and stores it on the
 * target. The image, code-image, login button and two text links also get a click listener that
 * calls onViewClicked on the target, while the three input fields get none. unbind clears the
 * eight fields again, so the target stops holding the views after teardown.
 */
package com.welteza.watch.hl.activity.main;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welteza.watch.R;
import com.welteza.watch.hl.ui.editview.ClearEditText;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs the lookups in a fixed order, one id at a time, reusing the local view for each.
     * findRequiredView fails if the id is absent from the layout, and the description string names
     * the field or method in that error.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The lookup and the cast are separate steps, so the listener below can be set on the
        // plain View while the typed field is assigned from the cast.
        view = (View) finder.findRequiredView(source, R.id.img_la, "field 'imgLa' and method 'onViewClicked'");
        target.imgLa = (ImageView) finder.castView(view, R.id.img_la, "field 'imgLa'");
        // The debouncing listener collapses rapid repeated taps into one doClick. Every clickable
        // view hands its click to the same onViewClicked, which tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The input fields are bound without a listener; text watchers for them are added in the
        // activity itself.
        view = (View) finder.findRequiredView(source, R.id.edit_accout, "field 'editAccout'");
        target.editAccout = (ClearEditText) finder.castView(view, R.id.edit_accout, "field 'editAccout'");
        view = (View) finder.findRequiredView(source, R.id.edit_pwd, "field 'editPwd'");
        target.editPwd = (ClearEditText) finder.castView(view, R.id.edit_pwd, "field 'editPwd'");
        view = (View) finder.findRequiredView(source, R.id.edit_code, "field 'editCode'");
        target.editCode = (AppCompatEditText) finder.castView(view, R.id.edit_code, "field 'editCode'");
        view = (View) finder.findRequiredView(source, R.id.img_code, "field 'imgCode' and method 'onViewClicked'");
        target.imgCode = (SimpleDraweeView) finder.castView(view, R.id.img_code, "field 'imgCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = (AppCompatButton) finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_reg, "field 'tvReg' and method 'onViewClicked'");
        target.tvReg = (TextView) finder.castView(view, R.id.tv_reg, "field 'tvReg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_for_pwd, "field 'tvForPwd' and method 'onViewClicked'");
        target.tvForPwd = (TextView) finder.castView(view, R.id.tv_for_pwd, "field 'tvForPwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners stay attached to the views, which still
     * capture the target.
     */
    @Override
    public void unbind(T target) {
        target.imgLa = null;
        target.editAccout = null;
        target.editPwd = null;
        target.editCode = null;
        target.imgCode = null;
        target.btnLogin = null;
        target.tvReg = null;
        target.tvForPwd = null;
    }
}
