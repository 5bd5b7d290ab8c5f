/*
 * Connects WithdrawFragment's fields and click handler to the inflated layout. The constructor
 * looks up each required view, assigns it to the fragment field and, for clickable views, installs
 * a listener that forwards to target.onClick. It keeps its own references to the clickable views
 * so that unbind can detach those listeners. unbind then clears the fragment fields, the listeners
 * and the target; a second unbind throws.
 */
package com.seltetia.zhuankebao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltetia.zhuankebao.R;

public class WithdrawFragment_ViewBinding<T extends WithdrawFragment> implements Unbinder {
  /**
   * Set to null at the end of unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * This field and the other View fields below are held only so that unbind can remove their click
   * listeners.
   */
  private View leanCashrecordView;

  private View todayIncomRecordView;

  private View cashmoneyRecordView;

  private View withdrawToWxView;

  private View withdrawToPhoneView;

  private View acticleRecordView;

  private View shoutuRecordView;

  @UiThread
  public WithdrawFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error quoting the description string when the id is
    // missing from the layout or has another type.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.gold_tv_total = Utils.findRequiredViewAsType(source, R.id.gold_tv_total, "field 'gold_tv_total'", TextView.class);
    View view;
    // Views that have both a field and a click binding are looked up and cast in two steps, so the
    // raw View is kept for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.lean_cashrecord, "field 'lean_cashrecord' and method 'onClick'");
    target.lean_cashrecord = Utils.castView(view, R.id.lean_cashrecord, "field 'lean_cashrecord'", TextView.class);
    leanCashrecordView = view;
    // The debouncing listener drops repeated clicks in quick succession before forwarding to the
    // fragment's onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.wihtdraw_today_money = Utils.findRequiredViewAsType(source, R.id.wihtdraw_today_money, "field 'wihtdraw_today_money'", TextView.class);
    target.wihtdraw_all_money = Utils.findRequiredViewAsType(source, R.id.wihtdraw_all_money, "field 'wihtdraw_all_money'", TextView.class);
    target.gridview_money = Utils.findRequiredViewAsType(source, R.id.gridview_money, "field 'gridview_money'", GridView.class);
    target.withdraw_tv_one = Utils.findRequiredViewAsType(source, R.id.withdraw_tv_one, "field 'withdraw_tv_one'", WebView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_to_wx, "field 'withdraw_to_wx' and method 'onClick'");
    target.withdraw_to_wx = Utils.castView(view, R.id.withdraw_to_wx, "field 'withdraw_to_wx'", TextView.class);
    withdrawToWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.acticle_record_rl, "field 'acticle_record_rl' and method 'onClick'");
    target.acticle_record_rl = Utils.castView(view, R.id.acticle_record_rl, "field 'acticle_record_rl'", RelativeLayout.class);
    acticleRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoutu_record_rl, "field 'shoutu_record_rl' and method 'onClick'");
    target.shoutu_record_rl = Utils.castView(view, R.id.shoutu_record_rl, "field 'shoutu_record_rl'", RelativeLayout.class);
    shoutuRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.today_incom_record_rl, "field 'today_incom_record_rl' and method 'onClick'");
    target.today_incom_record_rl = Utils.castView(view, R.id.today_incom_record_rl, "field 'today_incom_record_rl'", RelativeLayout.class);
    todayIncomRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cashmoney_record_rl, "field 'cashmoney_record_rl' and method 'onClick'");
    target.cashmoney_record_rl = Utils.castView(view, R.id.cashmoney_record_rl, "field 'cashmoney_record_rl'", RelativeLayout.class);
    cashmoneyRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // withdraw_to_phone has only a click binding and no field in the fragment.
    view = Utils.findRequiredView(source, R.id.withdraw_to_phone, "method 'onClick'");
    withdrawToPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The null target is what makes a second unbind fail instead of clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding views after they are released.
    target.scrollView = null;
    target.gold_tv_total = null;
    target.lean_cashrecord = null;
    target.wihtdraw_today_money = null;
    target.wihtdraw_all_money = null;
    target.gridview_money = null;
    target.withdraw_tv_one = null;
    target.withdraw_to_wx = null;
    target.acticle_record_rl = null;
    target.shoutu_record_rl = null;
    target.today_incom_record_rl = null;
    target.cashmoney_record_rl = null;

    // Removing each listener drops the view's reference to the target fragment.
    leanCashrecordView.setOnClickListener(null);
    leanCashrecordView = null;
    withdrawToWxView.setOnClickListener(null);
    withdrawToWxView = null;
    acticleRecordView.setOnClickListener(null);
    acticleRecordView = null;
    shoutuRecordView.setOnClickListener(null);
    shoutuRecordView = null;
    todayIncomRecordView.setOnClickListener(null);
    todayIncomRecordView = null;
    cashmoneyRecordView.setOnClickListener(null);
    cashmoneyRecordView = null;
    withdrawToPhoneView.setOnClickListener(null);
    withdrawToPhoneView = null;

    // The target is cleared last, after every field and listener that uses it.
    this.target = null;
  }
}
