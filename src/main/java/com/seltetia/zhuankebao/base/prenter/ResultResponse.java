/*
 * Pairs a backend string status code with a typed payload, read by SubscriberCallBack.
 */
package com.seltetia.zhuankebao.base.prenter;

/**
 * 描述：初始后台数据的封装类
 */

public class ResultResponse<T> {
    public ResultResponse(String code, T data) {
        this.code = code;
        this.data = data;
    }

    public String code;
    public T data;
}
