/*
 * Shows a full-screen red-packet popup whose centre panel springs open with a scale animation when
 * it is displayed. The caller sets the open button's listener and an optional dismiss listener,
 * calls showPop, and later calls dismiss. All of these act on the one PopupWindow made in the
 * constructor.
 */
package com.seltetia.zhuankebao.ui.view.popwinow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.seltetia.zhuankebao.R;

public class OpenRedPacketPopup {

    private View contentView;
    private PopupWindow popupWindow;
    private Activity activity;

    private ImageButton openButton;
    private RelativeLayout animaLayout;

    public OpenRedPacketPopup(Activity mActivity){
        this.activity = mActivity;
        this.contentView = View.inflate(mActivity, R.layout.popup_open_redpacket, null);
        this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);

        openButton= (ImageButton) contentView.findViewById(R.id.open_btn);
        animaLayout= (RelativeLayout) contentView.findViewById(R.id.popup_anima);
    }

    public void showPop(){
        popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.RIGHT, 0, 0);
        // createScaleAnimation builds a new animation on every call, so the one that is checked
        // and the one that is started are separate objects.
        if(createScaleAnimation() != null && animaLayout != null){
            animaLayout.startAnimation(createScaleAnimation());
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setOnClickOkListener(View.OnClickListener mClickListener){
        openButton.setOnClickListener(mClickListener);
    }

    protected Animation createScaleAnimation(){
        // Scales from 10% to 100% on both axes around the view's centre, with the pivot at half
        // its width and height.
        ScaleAnimation anima = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f
                , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anima.setDuration(300);
        // The overshoot interpolator makes the panel grow a little past full size before it
        // settles back, all within 300 ms.
        Interpolator interpolator = AnimationUtils.loadInterpolator(activity, android.R.anim.overshoot_interpolator);
        anima.setInterpolator(interpolator);
        anima.setFillEnabled(true);
        // Keeps the final full-size state after the animation ends instead of snapping back to
        // 10%.
        anima.setFillAfter(true);
        return anima;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener mOnDismissListener){
        popupWindow.setOnDismissListener(mOnDismissListener);
    }
}
