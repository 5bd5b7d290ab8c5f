/*
 * Simulates a pull-to-refresh on a SwipeRefreshLayout with a synthetic touch sequence, then makes
 * the refresh callback that the missing animation would otherwise never reach.
 */
package com.seltetia.zhuankebao.ui;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;

import java.lang.reflect.Field;

import static org.junit.Assert.assertTrue;

/** What a finger does on the app's screens. */
public class Gestures {

    /** A finger pulls the list down from its top and lets go. */
    public static void pull(SwipeRefreshLayout srl) {
        long t = SystemClock.uptimeMillis();
        // All events share the down time t. The finger goes down at y 10 and moves in 30-pixel
        // steps to 1200, far enough that lifting it leaves the layout refreshing, as the assert
        // checks.
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 1200; y += 30) {
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 100, 1200, 0));
        assertTrue(srl.isRefreshing());
        // the spinner's move into place ends in its listener's onRefresh; Robolectric draws no
        // frames, so the test makes that last call itself
        try {
            // mListener is SwipeRefreshLayout's private field holding the listener set with
            // setOnRefreshListener. If the field cannot be found, the test fails with an
            // AssertionError.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

}
