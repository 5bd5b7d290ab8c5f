/*
 * Fills SplashActivity's bound view fields from the given source view and routes clicks on
 * skip_real to the activity's onClick; unbind() clears both again.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltetia.zhuankebao.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it set on this view.
   */
  private View skipRealView;

  @UiThread
  public SplashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing from the layout or the view is not of
    // the stated type.
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", ImageView.class);
    target.mSplashView = Utils.findRequiredViewAsType(source, R.id.splash_view, "field 'mSplashView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.skip_real, "field 'mSkipReal' and method 'onClick'");
    target.mSkipReal = Utils.castView(view, R.id.skip_real, "field 'mSkipReal'", TextView.class);
    skipRealView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession, so
    // a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView) {
        target.onClick (clickedView);
      }
    });
    target.mAdClickSmall = Utils.findRequiredViewAsType(source, R.id.ad_click_small, "field 'mAdClickSmall'", ImageView.class);
    target.mAdClick = Utils.findRequiredViewAsType(source, R.id.ad_click, "field 'mAdClick'", LinearLayout.class);
    target.mAdIgnore = Utils.findRequiredViewAsType(source, R.id.ad_ignore, "field 'mAdIgnore'", FrameLayout.class);
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBannerView = null;
    target.mSplashView = null;
    target.mSkipReal = null;
    target.mAdClickSmall = null;
    target.mAdClick = null;
    target.mAdIgnore = null;
    target.mSplashContainer = null;

    // Detaching the listener stops the click from calling onClick on an activity whose views are
    // gone.
    skipRealView.setOnClickListener(null);
    skipRealView = null;


    this.target = null;
  }
}
