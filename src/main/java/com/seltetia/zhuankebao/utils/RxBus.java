/*
 * Process-wide event bus. post pushes any object into one shared publish subject, and toObservable
 * returns that stream filtered to a given type. Subscribers see only events posted after they
 * subscribe. The serialized wrapper lets post be called from several threads.
 */
package com.seltetia.zhuankebao.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
    /**
     * 持有Subject当Observer订阅的时候 直接通知到该Observer
     */
    private final Subject<Object,Object>subject = new SerializedSubject<>(PublishSubject.create());
    /**
     * 单例RxBus
     */
    public static RxBus getDefault(){
        return RxBusHolder.instance;
    }

    private static class RxBusHolder{
        /**
         * Created on the first getDefault call, when the holder class initializes.
         */
        private static final RxBus instance = new RxBus();
    }
    private RxBus(){}
    //发送一个新的事件
    public void post(Object o){
        subject.onNext(o);
    }

    //根据传递的 eventType 类型返回Observable
    //当传递Object类型时，可以接收所有类型
    public <T> Observable<T> toObservable(Class<T> eventType){
        return subject.ofType(eventType);
    }

}
