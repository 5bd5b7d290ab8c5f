/*
 * Shows a full-screen popup, inflated from a layout, that holds an open button and a close image.
 * The constructor inflates the layout and looks up its views once. showPop attaches the window to
 * the activity's content view and then plays a scale-up animation on the inner layout. Both
 * buttons report to one click listener, which the caller supplies. Closing goes through dismiss,
 * and the caller can be told of it through the dismiss listener passed on to the PopupWindow.
 */
package com.seltetia.zhuankebao.ui.view.popwinow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltetia.zhuankebao.R;

public class UnBindPhonePopup {

    private PopupWindow popupWindow;
    private Activity activity;
    private View popupView;
    private TextView openButton;
    private ImageView closeButton;
    private RelativeLayout animaLayout;
	public UnBindPhonePopup(Activity activity) {
		this.activity=activity;
		popupView = View.inflate(activity, R.layout.popup_unbindphone,null);
        popupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Setting a background drawable and focus is what lets the window take the back key and
        // touches outside its content.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        openButton=(TextView) popupView.findViewById(R.id.open_btn);
        closeButton=(ImageView) popupView.findViewById(R.id.close_btn);
        animaLayout=(RelativeLayout) popupView.findViewById(R.id.popup_anima);
	}
	
    public void showPop(){
        popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content),
                Gravity.RIGHT, 0, 0);
        // createAnimation builds a new object on each call, so the animation that gets tested is
        // not the one started. Since it never returns null, the test can only fail when the layout
        // has no popup_anima view.
        if(createAnimation() != null && animaLayout != null){
            animaLayout.startAnimation(createAnimation());
        }
    }
    public void dismiss(){
    	popupWindow.dismiss();
    }
    /**
     * One listener serves both buttons, so it must tell them apart by view id (open_btn or
     * close_btn).
     */
    public void setOnClickListener(OnClickListener listener){
    	openButton.setOnClickListener(listener);
    	closeButton.setOnClickListener(listener);
    }
    //弹窗动画
    protected Animation createAnimation() {
        Animation mlAnim;
        // Scales from 10% to full size on both axes. The pivots are relative to self, so 0.5/0.5
        // is the view's centre.
        mlAnim = new ScaleAnimation(0.1f, 1,0.1f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//以中心点缩放
        mlAnim.setDuration(300);
        mlAnim.setInterpolator(AnimationUtils.loadInterpolator(activity, android.R.anim.overshoot_interpolator));//使用弹力
        mlAnim.setFillEnabled(true);
        mlAnim.setFillAfter(true);
        return mlAnim;
    }
	public void setOnDismissListener(
			PopupWindow.OnDismissListener dismissListener) {
		popupWindow.setOnDismissListener(dismissListener);
	}
}
