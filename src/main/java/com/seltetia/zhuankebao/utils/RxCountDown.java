/*
 * Builds a seconds countdown from an Rx interval.
 */
package com.seltetia.zhuankebao.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class RxCountDown {

    /**
     * Emits time, time - 1, ... 0, one a second starting at once, then completes; all on the main
     * thread. countDown(0) emits 0 and completes.
     */
    public static Observable<Integer> countDown(final int time) {
        // interval ticks on a background scheduler; observeOn moves delivery to the main thread,
        // and unsubscribing stops the timer.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long increaseTime) {
                        // interval emits 0, 1, 2 and so on, so with time 3 the values are 3, 2, 1,
                        // 0, and take(time + 1) completes after the fourth.
                        return time - increaseTime.intValue();
                    }
                })
                .take(time + 1)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
