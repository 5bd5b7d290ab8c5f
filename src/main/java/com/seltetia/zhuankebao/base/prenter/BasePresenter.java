/*
 * Base MVP presenter that keeps the attached view and collects RxJava subscriptions. The
 * constructor attaches the view. addSubscription runs work on the io scheduler, delivers results
 * on the Android main thread and adds the subscription to a lazily made CompositeSubscription.
 * detachView drops the view and unsubscribes them all.
 */
package com.seltetia.zhuankebao.base.prenter;

import com.seltetia.zhuankebao.model.Notice;
import com.seltetia.zhuankebao.utils.RxBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * @Description: MVP 之 presenter的基类
 */

public class BasePresenter<V> implements Presenter<V> {

    public V mvpView;
    private CompositeSubscription subscriptions;

    @Override
    public void attachView(V view) {
        this.mvpView = view;
    }

    public BasePresenter(V view) {
        attachView(view);
    }

    @Override
    public void detachView() {
        mvpView = null;
        onUnsubscribe();
    }

    public void onUnsubscribe() {
        //取消注册，以避免内存泄露
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            // An unsubscribed CompositeSubscription unsubscribes anything added to it later.
            subscriptions.unsubscribe();
        }
    }

    public void post(Notice notice) {
        RxBus.getDefault().post(notice);
    }

    public void addSubscription(Observable observable, Subscriber subscriber) {

        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));


    }
}
