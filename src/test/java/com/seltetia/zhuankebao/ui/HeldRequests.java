/*
 * Holds back every task that RxJava would run on its io scheduler, so a test can let the tasks run
 * one by one in an order it picks. hold installs a global hook that swaps the io scheduler for one
 * whose executor only queues tasks. send and sendAll run queued tasks on the calling thread, and
 * release removes the hook. The hook is global, so a test must call release or later tests keep
 * the queueing scheduler.
 */
package com.seltetia.zhuankebao.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * A slow network: each request the app makes on its io threads waits until the test sends it, so
 * the answers come in the order the test picks. A sent request's answer reaches the screen when
 * the main looper runs.
 */
public class HeldRequests {
    /**
     * Filled in the order the app schedules io work. send removes by index, so the positions shift
     * after each send.
     */
    private final List<Runnable> waiting = new ArrayList<>();

    /** From now on, until release, every request waits. */
    public static HeldRequests hold() {
        final HeldRequests held = new HeldRequests();
        final Scheduler later = Schedulers.from(new Executor() {
            @Override
            public void execute(Runnable request) {
                held.waiting.add(request);
            }
        });
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return later;
            }
        });
        return held;
    }

    public int waiting() {
        return waiting.size();
    }

    /** Sends the waiting request at this place, in the order they were asked. */
    public void send(int index) {
        // Runs the task on the caller's thread; any result it posts back to the main thread still
        // waits for the looper. Index 0 is the oldest task, and after send(0) the former index 1
        // becomes 0.
        waiting.remove(index).run();
    }

    public void sendAll() {
        while (!waiting.isEmpty()) {
            send(0);
        }
    }

    /** Requests go out at once again. */
    public static void release() {
        // Clearing the hook brings back the normal io scheduler. Tasks still in waiting are left
        // unrun.
        RxJavaHooks.setOnIOScheduler(null);
    }
}
