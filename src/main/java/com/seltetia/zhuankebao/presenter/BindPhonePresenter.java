/*
 * Runs the phone-binding flow for an IBindPhoneView. It checks a phone number, binds it with a
 * verification code, registers a cid and fetches the service link. Each method sends one request
 * through RetrofitUtils and reports to the same view methods under a fixed tag: 1 bind, 3 cid, 4
 * check, 5 service link. Tag 2 is not used here. The view must switch on the tag, because
 * onGetCommentSuccess receives a different result type for each one.
 */
package com.seltetia.zhuankebao.presenter;

import android.content.Context;

import com.seltetia.zhuankebao.base.net.RetrofitUtils;
import com.seltetia.zhuankebao.base.prenter.BasePresenter;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.base.prenter.SubscriberCallBack;
import com.seltetia.zhuankebao.model.BindPhoneData;
import com.seltetia.zhuankebao.model.Data;
import com.seltetia.zhuankebao.model.ServicesLink;
import com.seltetia.zhuankebao.model.SucessResultBean;
import com.seltetia.zhuankebao.view.IBindPhoneView;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BindPhonePresenter extends BasePresenter<IBindPhoneView>{
    public BindPhonePresenter(IBindPhoneView mvpView) {
        super(mvpView);
    }


    /**
     * 绑定手机号
     * @param context
     * @param token
     * @param phoneNumber
     */
    public void bindPhone(Context context, String token, String phoneNumber, String code) {
        // Unlike the other bodies, the token travels inside the JSON rather than as a separate
        // argument. Every value is escaped by JSONObject.quote, and a null turns into the quoted
        // text "null".
        String str = "{" +
                "\"token\":" + JSONObject.quote(String.valueOf(token)) + "," +
                "\"phone\":" + JSONObject.quote(String.valueOf(phoneNumber)) + "," +
                "\"checkCode\":" + JSONObject.quote(String.valueOf(code)) +
                "}";
        MediaType textType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(textType, str);
        // The bind call takes only the body, since the token is already in it. The reply is parsed
        // as BindPhoneData and reported under tag 1.
        addSubscription(RetrofitUtils.getUserInfoApi(context).bindPhone(body),
                new SubscriberCallBack<BindPhoneData>() {
                    @Override
                    protected void onSuccess(BindPhoneData result) {
                        mvpView.onGetCommentSuccess(result, 1);
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                        // Failure and error both call the base handling before passing tag 1 to
                        // the view.
                        mvpView.onGetCommentFailure(response, 1);
                    }

                    @Override
                    protected void onError() {
                        super.onError();
                        mvpView.onError(1);
                    }
                });
    }

    public void setCid(Context context, String token, String cid) {
        // Sends token and cid as plain arguments with no JSON body. Success yields a
        // SucessResultBean under tag 3.
        addSubscription(RetrofitUtils.getUserInfoApi(context).setCid(token, cid),
                new SubscriberCallBack<SucessResultBean>() {
                    @Override
                    protected void onSuccess(SucessResultBean result) {
                        mvpView.onGetCommentSuccess(result, 3);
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

    /**
     * 校验手机号
     * @param context
     * @param phoneNumber
     * @param iphoneType
     */
    public void checkPhone(Context context, String phoneNumber, String iphoneType) {
        // Builds a two-field body of phone and type with no token, so this check can run before
        // the user has one. The type string is passed through as given.
        String str = "{" +
                "\"phone\":" + JSONObject.quote(String.valueOf(phoneNumber)) + "," +
                "\"type\":" + JSONObject.quote(String.valueOf(iphoneType)) +
        "}";
        MediaType textType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(textType, str);
        // The reply is parsed as Data and reported under tag 4 for success, failure and error
        // alike.
        addSubscription(RetrofitUtils.getUserInfoApi(context).checkPhone(body),
                new SubscriberCallBack<Data>() {
                    @Override
                    protected void onSuccess(Data datas) {
                        mvpView.onGetCommentSuccess(datas, 4);
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                        mvpView.onGetCommentFailure(response, 4);
                    }

                    @Override
                    protected void onError() {
                        super.onError();
                        mvpView.onError(4);
                    }
                });
    }

    public void getService(Context context, String token) {
        // Same request as in the other presenters, but tagged 5 here so it does not clash with
        // this view's other tags.
        addSubscription(RetrofitUtils.getGetDataApi(context).getService(token),
                new SubscriberCallBack<ServicesLink>() {
                    @Override
                    protected void onSuccess(ServicesLink servicesLink) {
                        mvpView.onGetCommentSuccess(servicesLink, 5);
                    }
                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                        mvpView.onGetCommentFailure(response, 5);
                    }

                    @Override
                    protected void onError() {
                        super.onError();
                        mvpView.onError(5);
                    }
                });
    }
}
