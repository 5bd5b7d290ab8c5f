/*
 * Binds WebBrowerFragement's web view and no-network layout from the inflated view, and routes
 * taps on that layout through a debouncing listener to onClick. A missing view makes the
 * constructor throw. unbind clears both fields, detaches the listener and clears target, so a
 * second call throws IllegalStateException.
 */
package com.seltetia.zhuankebao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltetia.zhuankebao.R;

public class WebBrowerFragement_ViewBinding<T extends WebBrowerFragement> implements Unbinder {
  protected T target;

  private View view2131755181;

  @UiThread
  public WebBrowerFragement_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webviews, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.img_nodate, "field 'mImg_nodata' and method 'onClick'");
    target.mImg_nodata = Utils.castView(view, R.id.img_nodate, "field 'mImg_nodata'", LinearLayout.class);
    // Kept so unbind can remove this view's click listener.
    view2131755181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mImg_nodata = null;

    view2131755181.setOnClickListener(null);
    view2131755181 = null;

    this.target = null;
  }
}
