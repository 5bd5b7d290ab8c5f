/*
 * Lets a popup expose the view whose touches it reacts to and the view it animates.
 */
package com.seltetia.zhuankebao.ui.view.popwinow;

import android.view.View;

public interface ViewCreate {
	//获取点击Touch返回的view
	public View getPopupView();
	//获取动画的view
	public View getAnimaView();
}
