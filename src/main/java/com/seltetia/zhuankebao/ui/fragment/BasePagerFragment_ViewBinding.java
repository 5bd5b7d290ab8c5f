/*
 * Connects BasePagerFragment's tab strip and ViewPager to views looked up by id in source,
 * checking that each is of the expected type. unbind clears both fields and drops the target, so
 * any later unbind call throws IllegalStateException and the fragment must not touch tab or vp
 * afterwards.
 */
package com.seltetia.zhuankebao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.ui.view.colortrackview.ColorTrackTabLayout;

public class BasePagerFragment_ViewBinding<T extends BasePagerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BasePagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", ColorTrackTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tab = null;
    target.vp = null;

    this.target = null;
  }
}
