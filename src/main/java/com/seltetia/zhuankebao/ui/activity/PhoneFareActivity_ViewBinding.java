/*
 * Binds the PhoneFareActivity layout. edit_phone and gridview_money are only looked up and
 * assigned, while fare_to_phone, btn_back and qq_numtv also get a debouncing listener that
 * forwards to the activity's onClick. unbind nulls those five fields, detaches the three listeners
 * and clears target, so a second call throws.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltetia.zhuankebao.R;

public class PhoneFareActivity_ViewBinding<T extends PhoneFareActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; setting it to null is what marks the binding as
   * released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener, as are btnBackView and qqNumView.
   */
  private View fareToPhoneView;

  private View btnBackView;

  private View qqNumView;

  @UiThread
  public PhoneFareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing from source or the view is not of the given class, so
    // a layout mismatch surfaces at bind time.
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.gridview_money = Utils.findRequiredViewAsType(source, R.id.gridview_money, "field 'gridview_money'", GridView.class);
    view = Utils.findRequiredView(source, R.id.fare_to_phone, "field 'fare_to_phone' and method 'onClick'");
    target.fare_to_phone = Utils.castView(view, R.id.fare_to_phone, "field 'fare_to_phone'", TextView.class);
    fareToPhoneView = view;
    // All three listeners call the same onClick, which branches on the clicked view's id; rapid
    // repeat clicks are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_numtv, "field 'qq_numtv' and method 'onClick'");
    target.qq_numtv = Utils.castView(view, R.id.qq_numtv, "field 'qq_numtv'", TextView.class);
    qqNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.edit_phone = null;
    target.gridview_money = null;
    target.fare_to_phone = null;
    target.btn_back = null;
    target.qq_numtv = null;

    // Clearing each listener removes the view's reference to the anonymous listener, which holds
    // target.
    fareToPhoneView.setOnClickListener(null);
    fareToPhoneView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    qqNumView.setOnClickListener(null);
    qqNumView = null;

    this.target = null;
  }
}
