/*
 * Sends the sign-in request, registers a push cid for a token and fetches intro data, reporting
 * each to an ILoginView with codes 1, 2 and 3. login builds its JSON body by hand and posts it as
 * a RequestBody, while setCid and intro pass plain arguments to the getUserInfoApi service. Each
 * request is registered with addSubscription. Every outcome reaches the view through
 * onGetCommentSuccess, onGetCommentFailure or onError, tagged with the request's code.
 */
package com.seltetia.zhuankebao.presenter;

import android.content.Context;

import com.seltetia.zhuankebao.base.net.RetrofitUtils;
import com.seltetia.zhuankebao.base.prenter.BasePresenter;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.base.prenter.SubscriberCallBack;
import com.seltetia.zhuankebao.model.SucessResultBean;
import com.seltetia.zhuankebao.model.Tables.LoginUserInfo;
import com.seltetia.zhuankebao.view.ILoginView;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<ILoginView> {

    public LoginPresenter(ILoginView mvpView) {
        super(mvpView);
    }

    /**
     *  登录进入app
     *
     * @param code
     */
    public void login(Context context, String code, Map<String, String> map) {
        // The body is declared as JSON in UTF-8, to match the text built below.
        MediaType JSONTYPE = MediaType.parse("application/json; charset=utf-8");
        StringBuilder sb = new StringBuilder();
        // The map becomes a JSONObject, so it nests under data as an object rather than a quoted
        // string; with code "a" and map {"k":"v"}, the body is {"from":"a","data":{"k":"v"}}.
        JSONObject jsonObject = new JSONObject(map);
        sb.append("{");
        sb.append("\"from\":");
        sb.append("\"" + code + "\",");
        sb.append("\"data\":" + jsonObject.toString());
        sb.append("}");

        RequestBody requestBody = RequestBody.create(JSONTYPE, sb.toString());
        addSubscription(RetrofitUtils.getUserInfoApi(context).login(requestBody), new SubscriberCallBack<LoginUserInfo>() {

            @Override
            protected void onFailure(ResultResponse response) {
                super.onFailure(response);
                mvpView.onGetCommentFailure(response, 1);
            }

            @Override
            protected void onSuccess(LoginUserInfo mBeans) {
                // Success carries the LoginUserInfo returned by the login call, under code 1.
                mvpView.onGetCommentSuccess(mBeans, 1);
            }

            @Override
            protected void onError() {
                super.onError();

                mvpView.onError(1);
            }
        });
    }

    /**
     * 设置推送cid
     *
     * @param cid
     */
    public void setCid(Context context, String token, String cid) {
        // token and cid go as separate arguments. Every outcome reports code 2.
        addSubscription(RetrofitUtils.getUserInfoApi(context).setCid(token, cid), new SubscriberCallBack<SucessResultBean>() {

            @Override
            protected void onSuccess(SucessResultBean mBeans) {
                mvpView.onGetCommentSuccess(mBeans, 2);
            }

            @Override
            protected void onFailure(ResultResponse response) {
                super.onFailure(response);
                mvpView.onGetCommentFailure(response, 2);
            }

            @Override
            protected void onError() {
                super.onError();
                mvpView.onError(2);
            }
        });
    }

    public void intro(Context context) {
        // intro takes no token, and its SucessResultBean comes back under code 3.
        addSubscription(RetrofitUtils.getUserInfoApi(context).intro(), new SubscriberCallBack<SucessResultBean>() {

            @Override
            protected void onSuccess(SucessResultBean mBeans) {
                mvpView.onGetCommentSuccess(mBeans, 3);
            }

            @Override
            protected void onFailure(ResultResponse response) {
                super.onFailure(response);
                mvpView.onGetCommentFailure(response, 3);
            }

            @Override
            protected void onError() {
                super.onError();
                mvpView.onError(3);
            }
        });
    }

}
