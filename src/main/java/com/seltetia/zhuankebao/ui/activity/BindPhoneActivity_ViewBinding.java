/*
 * Binds the bind-phone screen's views into fields of a BindPhoneActivity and sends clicks on four
 * of them to the activity's one onClick method. The constructor looks up each view by id in the
 * given source view and casts it to the field's type. It keeps each clickable view in a private
 * field so that unbind can take its listener off again. unbind clears the activity's fields, the
 * listeners and target. It works only once per binding, because a second call finds target already
 * null and throws.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltetia.zhuankebao.R;

/**
 * The type parameter lets a subclass of BindPhoneActivity reuse this binding with its own type as
 * target.
 */
public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  /**
   * Holds the activity whose fields are filled. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * This and the next three fields are kept only so that unbind can remove each view's click
   * listener and drop the reference.
   */
  private View viewBackLogin;

  private View viewGetVerificationBtn;

  private View viewTvService;

  private View viewBindPhone;

  @UiThread
  public BindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so a renamed id shows up at bind time and not later as a null field.
    view = Utils.findRequiredView(source, R.id.back_login, "field 'back_login' and method 'onClick'");
    target.back_login = Utils.castView(view, R.id.back_login, "field 'back_login'", ImageButton.class);
    viewBackLogin = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the first one
    // has been handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same onClick, and the activity tells the views apart by the
        // id of v.
        target.onClick(v);
      }
    });
    // findRequiredViewAsType looks up the view and casts it in one call, and fails if the view has
    // another type.
    target.title_image = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'title_image'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RelativeLayout.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.get_verification_btn, "field 'get_verification_btn' and method 'onClick'");
    target.get_verification_btn = Utils.castView(view, R.id.get_verification_btn, "field 'get_verification_btn'", Button.class);
    viewGetVerificationBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.getVer = Utils.findRequiredViewAsType(source, R.id.get_verification, "field 'getVer'", TextView.class);
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    target.ed_verification = Utils.findRequiredViewAsType(source, R.id.ed_verification, "field 'ed_verification'", EditText.class);
    target.btn_name = Utils.findRequiredViewAsType(source, R.id.btn_name, "field 'btn_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tv_service' and method 'onClick'");
    target.tv_service = Utils.castView(view, R.id.tv_service, "field 'tv_service'", TextView.class);
    viewTvService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.qq_ll = Utils.findRequiredViewAsType(source, R.id.qq_ll, "field 'qq_ll'", LinearLayout.class);
    // bind_phone has a click handler but no field, so the view is only found and stored, never
    // cast.
    view = Utils.findRequiredView(source, R.id.bind_phone, "method 'onClick'");
    viewBindPhone = view;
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
    // A second unbind on the same binding ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_login = null;
    target.title_image = null;
    target.progress = null;
    target.tv_message = null;
    target.get_verification_btn = null;
    target.getVer = null;
    target.ed_phone = null;
    target.ed_verification = null;
    target.btn_name = null;
    target.tv_service = null;
    target.qq_ll = null;

    // Removing each listener stops the view from keeping the activity reachable through the
    // anonymous listener once the screen is gone.
    viewBackLogin.setOnClickListener(null);
    viewBackLogin = null;
    viewGetVerificationBtn.setOnClickListener(null);
    viewGetVerificationBtn = null;
    viewTvService.setOnClickListener(null);
    viewTvService = null;
    viewBindPhone.setOnClickListener(null);
    viewBindPhone = null;

    this.target = null;
  }
}
