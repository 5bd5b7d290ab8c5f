/*
 * Sends the qq and wenxin values entered by the user. links wraps them in a JSON body and posts it
 * with the token through the user-info API. It then reports the Data reply, a failure
 * ResultResponse or an error to the IUserLinksView under tag 1.
 */
package com.seltetia.zhuankebao.presenter;

import android.content.Context;

import com.seltetia.zhuankebao.base.net.RetrofitUtils;
import com.seltetia.zhuankebao.base.prenter.BasePresenter;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.base.prenter.SubscriberCallBack;
import com.seltetia.zhuankebao.model.Data;
import com.seltetia.zhuankebao.view.IUserLinksView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UserLinksPresenter extends BasePresenter<IUserLinksView> {
    public UserLinksPresenter(IUserLinksView mvpView) {
        super(mvpView);
    }

    public void links(Context context,
                      String token, String qq, String wenxin) {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // user input is quoted and escaped so it cannot break the JSON body
        String jsonData = "{\"qq\":" + JSONObject.quote(qq) + ",\"weixin\":" + JSONObject.quote(wenxin) + "}";
        RequestBody requestBody = RequestBody.create(JSON, jsonData);
        // Failure and error run the base handlers before notifying the view.
        addSubscription(RetrofitUtils.getUserInfoApi(context).links(token, requestBody), new SubscriberCallBack<Data>() {
            @Override
            protected void onSuccess(Data result) {
                mvpView.onGetCommentSuccess(result, 1);
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                super.onFailure(resultResponse);
                mvpView.onGetCommentFailure(resultResponse, 1);
            }

            @Override
            protected void onError() {
                super.onError();
                mvpView.onError(1);
            }
        });
    }
}
