/*
 * Binds the seven view fields of ArticleIncomeActivity from the given root view in its constructor
 * and sets them back to null in unbind; ButterKnife.bind in bindViews creates it.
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

public class ArticleIncomeActivity_ViewBinding<T extends ArticleIncomeActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: a missing id or a view of another type makes findRequiredViewAsType
   * throw, with the field name in its message.
   */
  @UiThread
  public ArticleIncomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'back_btn'", ImageButton.class);
    target.all_money = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'all_money'", TextView.class);
    target.td_num = Utils.findRequiredViewAsType(source, R.id.td_num, "field 'td_num'", TextView.class);
    target.td_money = Utils.findRequiredViewAsType(source, R.id.td_money, "field 'td_money'", TextView.class);
    target.today_atricle_money = Utils.findRequiredViewAsType(source, R.id.today_atricle_money, "field 'today_atricle_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.back_btn = null;
    target.all_money = null;
    target.td_num = null;
    target.td_money = null;
    target.today_atricle_money = null;

    // Dropping the activity reference lets it be collected even while this binding is still held.
    this.target = null;
  }
}
