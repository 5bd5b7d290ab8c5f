/*
 * Fills TodayIncomActivity's five bound view fields from the given source view, failing if any
 * required view is missing or of another type; unbind() sets them back to null.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltetia.zhuankebao.R;

public class TodayIncomActivity_ViewBinding<T extends TodayIncomActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TodayIncomActivity_ViewBinding(T target, View source) {
    this.target = target;

    // There are no click bindings here, so only the field assignments need undoing later.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'back_btn'", ImageButton.class);
    target.today_money = Utils.findRequiredViewAsType(source, R.id.today_money, "field 'today_money'", TextView.class);
    target.today_td_num = Utils.findRequiredViewAsType(source, R.id.today_td_num, "field 'today_td_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.back_btn = null;
    target.today_money = null;
    target.today_td_num = null;


    this.target = null;
  }
}
