/*
 * Binds the six view fields of ApprenticeListActivity from the given root view, then clears them
 * and its own reference in unbind.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltetia.zhuankebao.R;

public class ApprenticeListActivity_ViewBinding<T extends ApprenticeListActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: a missing id or a view of another type makes findRequiredViewAsType
   * throw, naming the field.
   */
  @UiThread
  public ApprenticeListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'back_btn'", ImageButton.class);
    target.ts_num = Utils.findRequiredViewAsType(source, R.id.ts_num, "field 'ts_num'", TextView.class);
    target.td_num = Utils.findRequiredViewAsType(source, R.id.td_num, "field 'td_num'", TextView.class);
    target.td_money = Utils.findRequiredViewAsType(source, R.id.td_money, "field 'td_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tab = null;
    target.mVp = null;
    target.back_btn = null;
    target.ts_num = null;
    target.td_num = null;
    target.td_money = null;

    // Dropping the activity reference lets it be collected while this binding is still held.
    this.target = null;
  }
}
