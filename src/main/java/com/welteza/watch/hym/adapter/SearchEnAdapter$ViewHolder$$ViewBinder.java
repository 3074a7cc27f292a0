/*
 * Connects the search row's address TextView to SearchEnAdapter.ViewHolder when ButterKnife.bind
 * runs in the holder's constructor. bind finds tv_address_poi, stores it in poisearch_address and
 * sends its clicks to myOnClick, and unbind clears that field.
 */
package com.welteza.watch.hym.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteza.watch.R;

public class SearchEnAdapter$ViewHolder$$ViewBinder<T extends SearchEnAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_address_poi, "field 'poisearch_address' and method 'myOnClick'");
    target.poisearch_address = finder.castView(view, R.id.tv_address_poi, "field 'poisearch_address'");
    // The debouncing listener lets ButterKnife drop rapid repeat clicks before they reach
    // myOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });}

  @Override public void unbind(T target) {
    target.poisearch_address = null;
  }
}
