/*
 * Binds a RankFragment's pager and radio group to views found by id in a root view, and later
 * nulls them; unbind works once, then throws.
 */
package com.seltetia.zhuankebao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltetia.zhuankebao.R;

public class RankFragment_ViewBinding<T extends RankFragment> implements Unbinder {
  protected T fragment;

  @UiThread
  public RankFragment_ViewBinding(T fragment, View source) {
    this.fragment = fragment;

    // The quoted string names the field in the error raised when the view is missing or of the
    // wrong type.
    fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'mViewPager'", ViewPager.class);
    fragment.rank_rg = Utils.findRequiredViewAsType(source, R.id.rank_rg, "field 'rank_rg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");

    fragment.mViewPager = null;
    fragment.rank_rg = null;

    // Clearing this makes any later unbind call throw.
    this.fragment = null;
  }
}
