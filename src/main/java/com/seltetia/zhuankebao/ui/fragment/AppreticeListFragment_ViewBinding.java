/*
 * Binds AppreticeListFragment's loading view, list and refresh layout. The constructor looks each
 * one up by id, writes it straight into the fragment's field and keeps the fragment in target.
 * unbind nulls those fields and then target. The binding must be built before the fragment uses
 * the views, and unbind may run only once.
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
import com.seltetia.zhuankebao.ui.view.LoadingFlashView;

/**
 * Fills the three view fields from the inflated layout. findRequiredViewAsType throws if an id is
 * missing or has another type.
 */
public class AppreticeListFragment_ViewBinding<T extends AppreticeListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AppreticeListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadingView = null;
    target.recyclerView = null;
    target.srl = null;

    // Clearing target last is what makes a second unbind fail the null check, instead of clearing
    // the fields again.
    this.target = null;
  }
}
