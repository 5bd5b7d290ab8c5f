/*
 * Binds and releases AppreticeRankFragment's refresh layout and RecyclerView in the pattern
 * ButterKnife uses for generated bindings. The constructor looks up each view by id in source,
 * checks its type and stores it in the target's package-visible field. unbind nulls those fields
 * and its own target, so a second unbind throws IllegalStateException.
 */
package com.seltetia.zhuankebao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltetia.zhuankebao.R;

public class AppreticeRankFragment_ViewBinding<T extends AppreticeRankFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AppreticeRankFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
