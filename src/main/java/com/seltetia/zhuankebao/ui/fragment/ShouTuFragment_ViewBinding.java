/*
 * Connects ShouTuFragment's annotated fields and its onClick handler to views in the inflated
 * layout, and undoes that in unbind. The constructor looks up each required view by id, casts it
 * to the field's type and fails if one is missing. The two clickable views are kept in fields so
 * unbind can detach their listeners. unbind clears the fields, the listeners and target, so a
 * second call throws IllegalStateException.
 */
package com.seltetia.zhuankebao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltetia.zhuankebao.R;

public class ShouTuFragment_ViewBinding<T extends ShouTuFragment> implements Unbinder {
  protected T target;

  private View view2131755181;

  private View view2131755249;

  @UiThread
  public ShouTuFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_nodate, "field 'mImg_nodata' and method 'onClick'");
    target.mImg_nodata = Utils.castView(view, R.id.img_nodate, "field 'mImg_nodata'", LinearLayout.class);
    view2131755181 = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before its re-enable post for
    // the previous click has run, across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_td_des, "field 'btn_td_des' and method 'onClick'");
    target.btn_td_des = Utils.castView(view, R.id.btn_td_des, "field 'btn_td_des'", TextView.class);
    view2131755249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.share_progress = Utils.findRequiredViewAsType(source, R.id.share_progress, "field 'share_progress'", RelativeLayout.class);
    target.message_tv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'message_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImg_nodata = null;
    target.btn_td_des = null;
    target.share_progress = null;
    target.message_tv = null;

    view2131755181.setOnClickListener(null);
    view2131755181 = null;
    view2131755249.setOnClickListener(null);
    view2131755249 = null;

    this.target = null;
  }
}
