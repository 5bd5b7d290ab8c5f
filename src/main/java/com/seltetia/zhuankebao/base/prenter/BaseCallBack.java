/*
 * RxJava Subscriber base for network calls that reports errors on the main thread. onError prints
 * the stack trace and posts to a Handler bound to the main Looper. There it passes a message
 * chosen by exception type to ToastUtils.showToast, then calls onFinished, which by default
 * forwards to the no-argument onError hook that subclasses override.
 */
package com.seltetia.zhuankebao.base.prenter;

import android.os.Handler;
import android.os.Looper;

import com.seltetia.zhuankebao.utils.ToastUtils;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

public abstract class BaseCallBack<T> extends Subscriber<T> {
    private Handler handler = new Handler(Looper.getMainLooper());
    @Override
    public void onCompleted() {
        handler = null;
    }

    @Override
    public void onError(final Throwable throwable) {
        throwable.printStackTrace();
        //主线程加载
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Timeouts are tested first. ConnectException is a kind of SocketException, so it
                // needs the nested test. Any other Throwable gets no toast but still reaches
                // onFinished.
                if (throwable instanceof SocketTimeoutException) {
                    ToastUtils.showToast("网络连接超时");
                } else if (throwable instanceof SocketException) {
                    if (throwable instanceof ConnectException) {
                        ToastUtils.showToast("网络未连接");
                    } else {
                        ToastUtils.showToast("网络错误");
                    }
                }
                onFinished();
            }
        });

    }

    /**
     * code不为200和201时调用
     *
     * @param response 后台返回的数据
     */
    protected void onResponse(ResultResponse response) {

    }

    /**
     * 请求出错后调用
     */
    protected void onFinished() {
        onError();
    }

    protected void onError() {
    }
}
