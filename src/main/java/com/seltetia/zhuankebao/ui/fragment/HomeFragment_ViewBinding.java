/*
 * Connects HomeFragment's annotated view fields to the views in an inflated layout, and later
 * disconnects them. The constructor looks up each id under source and casts it to the field's
 * type; ButterKnife's required lookup fails if a view is missing or of another type. unbind sets
 * every field back to null, so the fragment holds no views after its layout goes away.
 */
package com.seltetia.zhuankebao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltetia.zhuankebao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Null once unbind has run, so a second unbind throws.
   */
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names its field, so a failure message says which binding broke.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.userinfo_ll = Utils.findRequiredViewAsType(source, R.id.userinfo_ll, "field 'userinfo_ll'", LinearLayout.class);
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", CircleImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.user_id = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'user_id'", TextView.class);
    target.money_tv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'money_tv'", TextView.class);
    target.money_reward = Utils.findRequiredViewAsType(source, R.id.money_reward, "field 'money_reward'", TextView.class);
    target.people_toall = Utils.findRequiredViewAsType(source, R.id.people_toall, "field 'people_toall'", TextView.class);
    target.money_all = Utils.findRequiredViewAsType(source, R.id.money_all, "field 'money_all'", TextView.class);
    target.qqnum_tv = Utils.findRequiredViewAsType(source, R.id.qqnum_tv, "field 'qqnum_tv'", TextView.class);
    target.join_qqgroup = Utils.findRequiredViewAsType(source, R.id.join_qqgroup, "field 'join_qqgroup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tab = null;
    target.mVp = null;
    target.userinfo_ll = null;
    target.img_avatar = null;
    target.user_name = null;
    target.user_id = null;
    target.money_tv = null;
    target.money_reward = null;
    target.people_toall = null;
    target.money_all = null;
    target.qqnum_tv = null;
    target.join_qqgroup = null;

    // Clearing target last marks this binding as used up.
    this.target = null;
  }
}
