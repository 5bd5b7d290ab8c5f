/*
 * Binds the views of a NewsWebDetailActivity layout into the activity's fields and routes their
 * clicks to its onClick. The constructor finds each view by id under source and casts it to the
 * field's type. For the five clickable views it also installs a debouncing listener and keeps the
 * view in a field of its own. unbind reverses all of this, and it may run only once per instance
 * because it clears target at the end.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.ui.view.CustomWebView;

public class NewsWebDetailActivity_ViewBinding<T extends NewsWebDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, which is how a second unbind
   * is detected.
   */
  protected T target;

  /**
   * Held only so unbind can detach the listener; the other four View fields below serve the same
   * purpose.
   */
  private View backBtnView;

  private View closeBtnView;

  private View noDataView;

  private View wechatShareView;

  private View momentsShareView;

  /**
   * Runs on the UI thread. findRequiredView and castView throw if an id is missing from source or
   * the view has a different type, so a layout change that drops or retypes one of these ids fails
   * at bind time.
   */
  @UiThread
  public NewsWebDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message when the lookup fails.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'back_btn' and method 'onClick'");
    target.back_btn = Utils.castView(view, R.id.back_btn, "field 'back_btn'", ImageButton.class);
    backBtnView = view;
    // Every clickable view forwards to the same target.onClick, which tells them apart by the
    // clicked view's id; DebouncingOnClickListener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'close_btn' and method 'onClick'");
    target.close_btn = Utils.castView(view, R.id.close_btn, "field 'close_btn'", Button.class);
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", CustomWebView.class);
    view = Utils.findRequiredView(source, R.id.img_nodate, "field 'mImg_nodata' and method 'onClick'");
    target.mImg_nodata = Utils.castView(view, R.id.img_nodate, "field 'mImg_nodata'", LinearLayout.class);
    noDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wechat_share, "field 'btn_wechat_share' and method 'onClick'");
    target.btn_wechat_share = Utils.castView(view, R.id.btn_wechat_share, "field 'btn_wechat_share'", ImageButton.class);
    wechatShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_moments_share, "field 'btn_moments_share' and method 'onClick'");
    target.btn_moments_share = Utils.castView(view, R.id.btn_moments_share, "field 'btn_moments_share'", ImageButton.class);
    momentsShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails fast here instead of reaching the already nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.back_btn = null;
    target.close_btn = null;
    target.title_name = null;
    target.mWebView = null;
    target.mImg_nodata = null;
    target.btn_wechat_share = null;
    target.btn_moments_share = null;
    target.mainLayout = null;

    // Clearing each listener removes the view's reference to the anonymous listener, which holds
    // target.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    noDataView.setOnClickListener(null);
    noDataView = null;
    wechatShareView.setOnClickListener(null);
    wechatShareView = null;
    momentsShareView.setOnClickListener(null);
    momentsShareView = null;

    this.target = null;
  }
}
