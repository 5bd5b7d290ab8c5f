/*
 * Animates a TextView counting from base to target with two decimals, by posting a runnable that
 * shows one precomputed value per tick. startAnim first cancels any runnable stored under the
 * view's num_anim tag, then builds the steps, stores the new runnable in that tag and posts it, so
 * only the latest animation runs on a view. A target of zero is shown at once, with no animation.
 */
package com.seltetia.zhuankebao.utils;

import android.widget.TextView;

import com.seltetia.zhuankebao.R;

import java.util.LinkedList;
import java.util.Random;

public class NumFloatAnim {

    public static void startAnim(TextView tv, float target, float base) {
        // Stops the animation an earlier call left running on this view.
        tv.removeCallbacks((Runnable) tv.getTag(R.id.num_anim));
        if (target == 0) {
            tv.setText(NumUtil.NumberFormat(target, 2));
        } else {
            // The change in hundredths, e.g. base 1.00 and target 1.50 give 50.
            int changeLarge = (int) (NumUtil.NumberFormatFloat(target - base, 2) * 100);
            Float[] steps = buildSteps(target, base, changeLarge);
            // Total duration in milliseconds: capped at 30 for changes above 25 hundredths,
            // otherwise equal to the change in hundredths.
            if (Math.abs(changeLarge) > 25) {
                FloatAnimRunnable runnable = new FloatAnimRunnable(tv, steps, 30);
                tv.setTag(R.id.num_anim, runnable);
                tv.post(runnable);
            } else {
                FloatAnimRunnable runnable = new FloatAnimRunnable(tv, steps, Math.abs(changeLarge));
                tv.setTag(R.id.num_anim, runnable);
                tv.post(runnable);
            }
        }
    }

    /**
     * 根据开始结束的差值生成相应的步数
     */
    private static Float[] buildSteps(float target, float base, int changeLarge) {
        //随机数对象
        Random random = new Random();

        // For a decrease, rest is negative, so the loop below exits at once and the list holds
        // only base and target.
        float rest = target - base;
        int maxRest = changeLarge;

        //设置变化的最多次数
        if (maxRest > 25) {
            maxRest = 25;
        }

        LinkedList<Float> list = new LinkedList<>();
        list.add(base);

        float sum = base;
        float next = 0;
        // Splits the change into at most 25 equal rounded parts, e.g. 0.50 gives 0.02 per step and
        // about 24 intermediate values before target is appended.
        next = NumUtil.NumberFormatFloat(rest / maxRest, 2);
        while (true) {
            System.out.println("next:" + next);

            if (!(rest > 0)) {
                break;
            }
            if (!(rest - next > 0)) {
                break;
            }
            sum = NumUtil.NumberFormatFloat(sum + next, 2);
            System.out.println("sum:" + sum);
            list.add(sum);
            rest -= next;
        }
        list.add(target);
        return list.toArray(new Float[0]);
    }

    static class FloatAnimRunnable implements Runnable {

        private final TextView tv;
        private Float[] steps;
        private long delay;
        private int i = 0;

        FloatAnimRunnable(TextView tv, Float[] steps, long mills) {
            this.tv = tv;
            this.steps = steps;
            // Integer division, e.g. 30 ms over 26 steps gives 1 ms per tick, and fewer
            // milliseconds than steps gives 0.
            this.delay = mills / steps.length;
        }

        @Override
        public void run() {
            // After the last value the runnable stops posting itself; the tag still holds it, and
            // the next startAnim removes it without effect.
            if (i > steps.length - 1) {
                tv.removeCallbacks(this);
                return;
            }
            tv.setText(NumUtil.NumberFormat(steps[i++], 2));
            // Drops any queued copy so that only one post of this runnable is pending.
            tv.removeCallbacks(this);
            tv.postDelayed(this, delay);
        }
    }
}
