/*
 * Turns a rightward drag into the activity's back action. onDown clears a flag at the start of
 * each touch. onScroll measures the drag from the down event and presses back at most once per
 * gesture. The other callbacks do nothing.
 */
package com.seltetia.zhuankebao.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.seltetia.zhuankebao.base.BaseActivity;

public class BackGestureListener implements GestureDetector.OnGestureListener {
    BaseActivity activity;
    // Set once a gesture has pressed back, so its later scroll events press it no more.
    boolean backPressed;

    public BackGestureListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        backPressed = false;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean result = false;
        // 向右滑动超过100且纵向偏移小于60时返回
        if (!backPressed && (e2.getX() - e1.getX() > 100) && (Math.abs(e1.getY() - e2.getY()) < 60)) {
            backPressed = true;
            activity.onBackPressed();
            result = true;
        }
        return result;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
