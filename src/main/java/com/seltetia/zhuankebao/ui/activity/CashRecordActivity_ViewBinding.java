/*
 * Fills eight view fields of a CashRecordActivity by looking up their ids in a layout, and clears
 * them again in unbind. No listeners are attached here, so unbind only sets the fields to null.
 * Calling unbind a second time throws, because target is null by then.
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

public class CashRecordActivity_ViewBinding<T extends CashRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CashRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type.
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageButton.class);
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.all_money = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'all_money'", TextView.class);
    target.td_num = Utils.findRequiredViewAsType(source, R.id.td_num, "field 'td_num'", TextView.class);
    target.td_money = Utils.findRequiredViewAsType(source, R.id.td_money, "field 'td_money'", TextView.class);
    target.cashmoney_all = Utils.findRequiredViewAsType(source, R.id.cashmoney_all, "field 'cashmoney_all'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind on the same binding stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_btn = null;
    target.title_name = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.all_money = null;
    target.td_num = null;
    target.td_money = null;
    target.cashmoney_all = null;

    this.target = null;
  }
}
