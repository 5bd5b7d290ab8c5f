/*
 * Base for full-screen focusable popups. The constructor sets activity, calls the subclass's
 * getPopupView, sets the result as content and wires getDismissView to dismiss. These abstract
 * getters run inside the superclass constructor, before the subclass's own fields are initialised,
 * so they can rely only on activity. showPopupWindow centres the popup over the activity's content
 * view and starts getAnimation on getAnimaView. createAnimation is a ready-made scale animation
 * that subclasses can return from getAnimation.
 */
package com.seltetia.zhuankebao.ui.view.popwinow;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;

/**
 * A full-screen popup over an activity. The subclass inflates its view in getPopupView, which the
 * constructor calls once activity is set; a tap on getDismissView closes it.
 */
public abstract class BasePopupWindow extends PopupWindow implements ViewCreate {

    protected View contentView;
    protected Activity activity;

    public BasePopupWindow(Activity activity) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.activity = activity;
        contentView = getPopupView();
        setContentView(contentView);
        // A non-null background drawable is what lets the focusable window be dismissed by
        // touching outside it or pressing back.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        // getDismissView is called twice, so it must return the same view each time, one that
        // already exists once getPopupView has built contentView.
        if (getDismissView() != null) {
            getDismissView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * The animation played on getAnimaView when shown; null for none.
     */
    public abstract Animation getAnimation();

    public abstract Animator getAnimator();

    public abstract View getInputView();

    /**
     * The view whose tap closes the popup; null for none.
     */
    public abstract View getDismissView();

    /**
     * Shows the popup over the activity's content and plays getAnimation.
     */
    public void showPopupWindow() {
        // The activity's window must already be attached, since the content view supplies the
        // token the popup is shown with.
        showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        Animation animation = getAnimation();
        if (animation != null) {
            // The animation runs on getAnimaView, which can be a child of contentView rather than
            // the whole popup.
            getAnimaView().startAnimation(animation);
        }
    }

    /**
     * Grows from 10% to full size around the centre in 300 ms, overshooting a little.
     */
    protected Animation createAnimation() {
        ScaleAnimation animation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setInterpolator(AnimationUtils.loadInterpolator(activity, android.R.anim.overshoot_interpolator));
        // fillAfter keeps the full-size end frame applied after the animation ends.
        animation.setFillAfter(true);
        return animation;
    }
}
