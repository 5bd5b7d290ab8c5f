/*
 * A Butter Knife binding for LoginActivity's view tree. The constructor finds each required view,
 * casts it to its field's type and fills the field. It also attaches debounced click listeners
 * that forward to target.onClick. unbind undoes all of this and clears the target, so a second
 * unbind throws.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltetia.zhuankebao.R;

/**
 * Binds LoginActivity's views and sends the back and WeChat-login clicks to its onClick(View).
 * back_login is bound to the field close_btn.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View viewBackLogin;

  private View viewLoginByWx;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    // Kept so unbind can later null out the target's fields.
    this.target = target;

    View view;
    // Throws if the id is missing or the view has a different type; the quoted text names the
    // field in the error message.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RelativeLayout.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    // One lookup serves both the close_btn field and the click listener, and the view is kept in
    // viewBackLogin for unbind.
    view = Utils.findRequiredView(source, R.id.back_login, "field 'close_btn' and method 'onClick'");
    target.close_btn = Utils.castView(view, R.id.back_login, "field 'close_btn'", ImageButton.class);
    viewBackLogin = view;
    // The debouncing listener drops repeat clicks in quick succession, so a double tap does not
    // start an action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.login_app_info = Utils.findRequiredViewAsType(source, R.id.login_app_info, "field 'login_app_info'", TextView.class);
    // login_by_wx has no field, only a click listener, so it is found without a cast.
    view = Utils.findRequiredView(source, R.id.login_by_wx, "method 'onClick'");
    viewLoginByWx = view;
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

    target.progress = null;
    target.tv_message = null;
    target.close_btn = null;
    target.login_app_info = null;

    // Listeners are removed so the views stop holding the activity through them.
    viewBackLogin.setOnClickListener(null);
    viewBackLogin = null;
    viewLoginByWx.setOnClickListener(null);
    viewLoginByWx = null;

    this.target = null;
  }
}
