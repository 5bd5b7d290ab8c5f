/*
 * Routes each ResultResponse by its code: "200" or "201" casts data to T and goes through onData
 * to onSuccess; every other code, "2001" included, goes through onResponse to onFailure.
 */
package com.seltetia.zhuankebao.base.prenter;

public abstract  class SubscriberCallBack<T> extends BaseCallBack<ResultResponse<T>> {


    protected void onData(T result) {
        onSuccess(result);
    }

    protected void onSuccess(T result) {
    }

    @Override
    protected void onResponse(ResultResponse response) {
        onFailure(response);
    }

    protected void onFailure(ResultResponse response) {
    }

    @Override
    public void onNext(ResultResponse response) {
        // code must be non-null, since equals is called on it.
        if (response.code.equals("200") || response.code.equals("201")) {
            onData((T) response.data);
        } else if (response.code.equals("2001")) {
            onResponse(response);

        } else {
            onResponse(response);
        }
    }
}
