/*
 * Counts a TextView from base to target in integer steps, up or down, one precomputed value per
 * posted tick. startAnim cancels the runnable stored under the view's num_anim tag, builds the
 * steps, stores the new runnable in that tag and posts it, so only the newest animation runs on a
 * view. A target of zero is shown directly.
 */
package com.seltetia.zhuankebao.utils;

import android.widget.TextView;

import com.seltetia.zhuankebao.R;

import java.util.LinkedList;

public class NumIntAnim {
    public static void startAnim(TextView tv, int target, int base){
        // Stops the animation an earlier call left running on this view.
        tv.removeCallbacks((Runnable) tv.getTag(R.id.num_anim));
        if (target==0){
            tv.setText(target+"");
        }else {
            Integer[] steps = buildSteps(target, base);
            int changeLarge = target-base;
            // Total duration in milliseconds: 25 for changes larger than 25, otherwise the
            // absolute change.
            if (Math.abs(changeLarge) >25){
                IntAnimRunnable runnable = new IntAnimRunnable(tv, steps, 25);
                tv.setTag(R.id.num_anim, runnable);
                tv.post(runnable);
            }else {
                IntAnimRunnable runnable = new IntAnimRunnable(tv, steps, Math.abs(changeLarge));
                tv.setTag(R.id.num_anim, runnable);
                tv.post(runnable);
            }
        }
    }

    /**
     * 根据开始结束的差值生成相应的步数
     */
    private static Integer[] buildSteps(int target, int base) {
        //增加的最小步数
        int next=1;
        //变化的偏移
        int offset = target - base;

        // Picks the stride from the size of the change: below 25 it stays 1, bands up to 800 use 2
        // to 32, and above 800 it falls back to 1, e.g. a change of 1000 gives about 1000 steps
        // and a delay of 0.
        if (Math.abs(offset)>=25&&Math.abs(offset)<=50){
            next=2;
        }else if(Math.abs(offset)>50&&Math.abs(offset)<=100){
            next=4;
        }else if(Math.abs(offset)>100&&Math.abs(offset)<=200){
            next=8;
        }else if(Math.abs(offset)>200&&Math.abs(offset)<=300){
            next=12;
        }else if(Math.abs(offset)>300&&Math.abs(offset)<=400){
            next=16;
        }else if(Math.abs(offset)>400&&Math.abs(offset)<=500){
            next=20;
        }else if(Math.abs(offset)>500&&Math.abs(offset)<=600){
            next=24;
        }else if(Math.abs(offset)>600&&Math.abs(offset)<=700){
            next=28;
        }else if(Math.abs(offset)>700&&Math.abs(offset)<=800){
            next=32;
        }

        LinkedList<Integer> list = new LinkedList<>();
        list.add(base);

        int sum = base;
        // E.g. offset 150 uses stride 8, adding base+8 through base+144 (18 values) and then
        // target, 20 values in all, shown 1 ms apart.
        if (offset > 0) {
            while (true) {
                if (!(offset > 0 && offset-next > 0)) {
                    break;
                }
                sum = sum + next;
                list.add(sum);
                offset = offset-next;
            }
            list.add(target);
            return list.toArray(new Integer[0]);
        }else {
            while (true) {
                if (!(offset < 0 && offset + next < 0)){
                    break;
                }
                sum = sum - next;
                list.add(sum);
                offset = offset + next;
            }
            list.add(target);
            return list.toArray(new Integer[0]);
        }

    }

    static class IntAnimRunnable implements Runnable {

        private final TextView tv;
        private Integer[] steps;
        private long delay;
        private int i = 0;

        IntAnimRunnable(TextView tv, Integer[] steps, long mills) {
            this.tv = tv;
            this.steps = steps;
            // Integer division, so a duration smaller than the step count gives a delay of 0.
            this.delay = mills / steps.length;
        }

        @Override
        public void run() {
            if (i > steps.length - 1) {
                tv.removeCallbacks(this);
                return;
            }
            tv.setText(steps[i++] + "");
            tv.removeCallbacks(this);
            tv.postDelayed(this, delay);
        }
    }
}
