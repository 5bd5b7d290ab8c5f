/*
 * Connects the activity's annotated fields to views in the inflated layout, casting each to its
 * declared type. Four clickable views, the back, close, placeholder and recruit controls, have
 * their clicks routed to the activity's onClick. The binding keeps those four views so unbind can
 * detach their listeners. unbind then clears every field, and calling it a second time throws.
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

public class WebBrowserActivity_ViewBinding<T extends WebBrowserActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the same holds for the next three view fields.
   */
  private View backBtnView;

  private View closeBtnView;

  private View imgNodataView;

  private View stTvView;

  /**
   * Looking up a missing id or a view of the wrong type throws here, so the layout must contain
   * every listed view with the declared class.
   */
  @UiThread
  public WebBrowserActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'back_btn' and method 'onClick'");
    target.back_btn = Utils.castView(view, R.id.back_btn, "field 'back_btn'", ImageButton.class);
    backBtnView = view;
    // DebouncingOnClickListener drops a second click that arrives in the same frame, so a double
    // tap on back triggers goBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'close_btn' and method 'onClick'");
    target.close_btn = Utils.castView(view, R.id.close_btn, "field 'close_btn'", Button.class);
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", CustomWebView.class);
    view = Utils.findRequiredView(source, R.id.img_nodate, "field 'mImg_nodata' and method 'onClick'");
    target.mImg_nodata = Utils.castView(view, R.id.img_nodate, "field 'mImg_nodata'", LinearLayout.class);
    imgNodataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.withdraw_tv = Utils.findRequiredViewAsType(source, R.id.withdraw_tv, "field 'withdraw_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.st_tv, "field 'st_tv' and method 'onClick'");
    target.st_tv = Utils.castView(view, R.id.st_tv, "field 'st_tv'", TextView.class);
    stTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.share_progress = Utils.findRequiredViewAsType(source, R.id.share_progress, "field 'share_progress'", RelativeLayout.class);
    target.message_tv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'message_tv'", TextView.class);
  }

  /**
   * Fields are cleared before listeners are detached; this must run at most once.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_btn = null;
    target.close_btn = null;
    target.title_name = null;
    target.mWebView = null;
    target.mImg_nodata = null;
    target.withdraw_tv = null;
    target.st_tv = null;
    target.share_progress = null;
    target.message_tv = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    imgNodataView.setOnClickListener(null);
    imgNodataView = null;
    stTvView.setOnClickListener(null);
    stTvView = null;

    this.target = null;
  }
}
