/*
 * Connects MeFragment's annotated fields and its onClick handler to the views of an inflated
 * layout, and undoes that link in unbind. The constructor looks up each id in source and fails
 * when a required view is absent. It stores the typed views into the fragment's fields and
 * attaches a debouncing click listener that forwards to target.onClick. Each clickable view is
 * also kept in a private field so unbind can remove its listener. unbind then nulls the fragment's
 * fields and the target, and a second call throws.
 */
package com.seltetia.zhuankebao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltetia.zhuankebao.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T may be MeFragment or any subclass of it, so the same binding serves both.
 */
public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  protected T target;

  /**
   * The views that carry listeners are held here only so unbind can detach them.
   */
  private View newsView;

  private View moreMoneyView;

  private View aboutUsView;

  private View serviceView;

  private View questionView;

  private View bindSfView;

  private View quitView;

  private View businessView;

  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is not found in source or the view has another
    // type; the description string names the field in that error message.
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", CircleImageView.class);
    target.txt_user_name = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txt_user_name'", TextView.class);
    target.user_money = Utils.findRequiredViewAsType(source, R.id.user_money, "field 'user_money'", TextView.class);
    target.tv_todaytudi = Utils.findRequiredViewAsType(source, R.id.tv_todaytudi, "field 'tv_todaytudi'", TextView.class);
    target.tv_todaymoney = Utils.findRequiredViewAsType(source, R.id.tv_todaymoney, "field 'tv_todaymoney'", TextView.class);
    target.user_id = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'user_id'", TextView.class);
    // For a view that is both a field and a click target, one lookup serves both: the raw view is
    // kept for the listener, and castView checks its type before it goes into the field.
    view = Utils.findRequiredView(source, R.id.layout_news, "field 'layout_news' and method 'onClick'");
    target.layout_news = Utils.castView(view, R.id.layout_news, "field 'layout_news'", RelativeLayout.class);
    newsView = view;
    // DebouncingOnClickListener drops a click that comes before the previous one has been posted
    // back, so a fast double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_moremoney, "field 'layout_moremoney' and method 'onClick'");
    target.layout_moremoney = Utils.castView(view, R.id.layout_moremoney, "field 'layout_moremoney'", RelativeLayout.class);
    moreMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_aboutus, "field 'layout_aboutus' and method 'onClick'");
    target.layout_aboutus = Utils.castView(view, R.id.layout_aboutus, "field 'layout_aboutus'", RelativeLayout.class);
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_service, "field 'layout_service' and method 'onClick'");
    target.layout_service = Utils.castView(view, R.id.layout_service, "field 'layout_service'", RelativeLayout.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_question, "field 'layout_question' and method 'onClick'");
    target.layout_question = Utils.castView(view, R.id.layout_question, "field 'layout_question'", RelativeLayout.class);
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bind_sf, "field 'layout_bind_sf' and method 'onClick'");
    target.layout_bind_sf = Utils.castView(view, R.id.layout_bind_sf, "field 'layout_bind_sf'", RelativeLayout.class);
    bindSfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // MeFragment has no field for layout_quit or layout_business, so these two are looked up only
    // to attach their click listener.
    view = Utils.findRequiredView(source, R.id.layout_quit, "method 'onClick'");
    quitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_business, "method 'onClick'");
    businessView = view;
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
    // The first call leaves target null, which makes a second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields lets the view tree be released while the fragment object
    // stays alive.
    target.img_avatar = null;
    target.txt_user_name = null;
    target.user_money = null;
    target.tv_todaytudi = null;
    target.tv_todaymoney = null;
    target.user_id = null;
    target.layout_news = null;
    target.layout_moremoney = null;
    target.layout_aboutus = null;
    target.layout_service = null;
    target.layout_question = null;
    target.layout_bind_sf = null;

    // Each listener is removed before its reference is dropped, so the view can no longer call
    // into the fragment.
    newsView.setOnClickListener(null);
    newsView = null;
    moreMoneyView.setOnClickListener(null);
    moreMoneyView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    bindSfView.setOnClickListener(null);
    bindSfView = null;
    quitView.setOnClickListener(null);
    quitView = null;
    businessView.setOnClickListener(null);
    businessView = null;

    this.target = null;
  }
}
