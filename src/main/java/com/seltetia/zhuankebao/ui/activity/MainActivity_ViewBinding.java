/*
 * A Butter Knife binding for MainActivity's view tree. The constructor fills each field with the
 * required view, cast to its type. btn_task and tip_ok also get debounced click listeners that
 * forward to target.onClick. unbind nulls the fields, removes both listeners and drops the target,
 * so a second unbind throws.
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

/**
 * Binds MainActivity's views and sends the tip_ok and btn_task clicks to its onClick(View).
 * fl_content is bound to the field flContent.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View viewBtnTask;

  /**
   * Same role as viewBtnTask, for the tip_ok view.
   */
  private View viewTipOk;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    // Kept so unbind can later null out the target's fields.
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message, so a layout change that drops one of these views fails right away here.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.ivIconHome = Utils.findRequiredViewAsType(source, R.id.ivIconHome, "field 'ivIconHome'", ImageView.class);
    target.tvTextHome = Utils.findRequiredViewAsType(source, R.id.tvTextHome, "field 'tvTextHome'", TextView.class);
    target.ivIconSt = Utils.findRequiredViewAsType(source, R.id.ivIconSt, "field 'ivIconSt'", ImageView.class);
    target.tvStText = Utils.findRequiredViewAsType(source, R.id.tvStText, "field 'tvStText'", TextView.class);
    target.ivIconWithdraw = Utils.findRequiredViewAsType(source, R.id.ivIconWithdraw, "field 'ivIconWithdraw'", ImageView.class);
    target.tvWithdrawText = Utils.findRequiredViewAsType(source, R.id.tvWithdrawText, "field 'tvWithdrawText'", TextView.class);
    target.ivIconMe = Utils.findRequiredViewAsType(source, R.id.ivIconMe, "field 'ivIconMe'", ImageView.class);
    target.tvTextMe = Utils.findRequiredViewAsType(source, R.id.tvTextMe, "field 'tvTextMe'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    // One lookup serves both the btn_task field and its click listener.
    view = Utils.findRequiredView(source, R.id.btn_task, "field 'btn_task' and method 'onClick'");
    target.btn_task = Utils.castView(view, R.id.btn_task, "field 'btn_task'", ImageView.class);
    viewBtnTask = view;
    // The debouncing listener drops repeat clicks in quick succession, so a double tap is not
    // handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.unlogin_image = Utils.findRequiredViewAsType(source, R.id.unlogin_image, "field 'unlogin_image'", ImageView.class);
    target.task_tip_rl = Utils.findRequiredViewAsType(source, R.id.task_tip_rl, "field 'task_tip_rl'", RelativeLayout.class);
    // tip_ok, like btn_task, is both a field and a click target, and its view is kept in
    // viewTipOk.
    view = Utils.findRequiredView(source, R.id.tip_ok, "field 'tip_ok' and method 'onClick'");
    target.tip_ok = Utils.castView(view, R.id.tip_ok, "field 'tip_ok'", TextView.class);
    viewTipOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so the activity no longer holds the destroyed views.
    target.flContent = null;
    target.ivIconHome = null;
    target.tvTextHome = null;
    target.ivIconSt = null;
    target.tvStText = null;
    target.ivIconWithdraw = null;
    target.tvWithdrawText = null;
    target.ivIconMe = null;
    target.tvTextMe = null;
    target.mainLayout = null;
    target.llBottom = null;
    target.btn_task = null;
    target.unlogin_image = null;
    target.task_tip_rl = null;
    target.tip_ok = null;

    // Listeners are removed so the views stop holding the activity through them.
    viewBtnTask.setOnClickListener(null);
    viewBtnTask = null;
    viewTipOk.setOnClickListener(null);
    viewTipOk = null;

    // Cleared last; it is what marks the binding as used up.
    this.target = null;
  }
}
