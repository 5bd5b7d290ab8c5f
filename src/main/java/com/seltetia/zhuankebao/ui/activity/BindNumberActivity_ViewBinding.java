/*
 * Connects BindNumberActivity's fields and click handling to a given root view, and undoes this
 * later. The constructor looks up each required view by id and casts it into the target's field.
 * For back_btn, submit_links and qq_numtv it also keeps the view and attaches a listener that
 * forwards to target.onClick. unbind clears those fields and listeners.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltetia.zhuankebao.R;

@SuppressWarnings("unchecked")
public class BindNumberActivity_ViewBinding<T extends BindNumberActivity> implements Unbinder {

  /**
   * Set by the constructor and nulled by unbind, which uses the null to detect a second call.
   */
  protected T target;
  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View backBtnView;
  private View submitLinksView;
  private View qqNumtvView;

  @UiThread
  public BindNumberActivity_ViewBinding(final T target, View view) {
    this.target = target;

    // findRequiredView fails with an error naming this field and method when the layout lacks the
    // id.
    View backBtn =
        Utils.findRequiredView(view, R.id.back_btn, "field 'back_btn' and method 'onClick'");
    target.back_btn = Utils.castView(backBtn, R.id.back_btn, "field 'back_btn'", ImageButton.class);
    backBtnView = backBtn;
    // The debouncing listener collapses rapid repeat taps into one onClick call with the tapped
    // view.
    backBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {

        target.onClick(clickedView);
      }
    });
    target.title_name = Utils.findRequiredViewAsType(view, R.id.title_name, "field 'title_name'", TextView.class);
    target.ed_bindnum = Utils.findRequiredViewAsType(view, R.id.ed_bindnum, "field 'ed_bindnum'", EditText.class);
    View submitLinks =
        Utils.findRequiredView(view, R.id.submit_links, "field 'submit_links' and method 'onClick'");
    target.submit_links = Utils.castView(submitLinks, R.id.submit_links, "field 'submit_links'", RelativeLayout.class);
    submitLinksView = submitLinks;
    submitLinks.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {

        target.onClick(clickedView);
      }
    });
    target.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", RelativeLayout.class);
    View qqNumtv =
        Utils.findRequiredView(view, R.id.qq_numtv, "field 'qq_numtv' and method 'onClick'");
    target.qq_numtv = Utils.castView(qqNumtv, R.id.qq_numtv, "field 'qq_numtv'", TextView.class);
    qqNumtvView = qqNumtv;
    qqNumtv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {

        target.onClick(clickedView);
      }
    });
    target.qq_ll = Utils.findRequiredViewAsType(view, R.id.qq_ll, "field 'qq_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_btn = null;
    target.title_name = null;
    target.ed_bindnum = null;
    target.submit_links = null;
    target.progress = null;
    target.qq_numtv = null;
    target.qq_ll = null;

    // Removing the listeners stops the views from holding the anonymous classes that refer to
    // target.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    submitLinksView.setOnClickListener(null);
    submitLinksView = null;
    qqNumtvView.setOnClickListener(null);
    qqNumtvView = null;

    this.target = null;
  }
}
