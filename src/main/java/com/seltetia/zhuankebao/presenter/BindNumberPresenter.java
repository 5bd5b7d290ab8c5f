/*
 * Handles binding a master code and fetching the service link for an IBindNumberView. Both methods
 * send one request through RetrofitUtils and report success, failure or error to the same three
 * view methods. A numeric tag tells the replies apart: 1 for the binding and 2 for the service
 * link. The tag is identical across all three outcomes of a request.
 */
package com.seltetia.zhuankebao.presenter;

import android.content.Context;

import com.seltetia.zhuankebao.base.net.RetrofitUtils;
import com.seltetia.zhuankebao.base.prenter.BasePresenter;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.base.prenter.SubscriberCallBack;
import com.seltetia.zhuankebao.model.ServicesLink;
import com.seltetia.zhuankebao.model.SucessResultBean;
import com.seltetia.zhuankebao.view.IBindNumberView;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BindNumberPresenter extends BasePresenter<IBindNumberView>{
    public BindNumberPresenter(IBindNumberView mvpView) {
        super(mvpView);
    }

    public void links(Context context, String token, String number) {
        // The JSON body is built by hand. JSONObject.quote escapes the value and wraps it in
        // quotes, so a code holding a quote still yields valid JSON. A null number becomes the
        // quoted text "null" through String.valueOf.
        String str = "{" +
                "\"code\":" + JSONObject.quote(String.valueOf(number)) +
                "}";
        MediaType textType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(textType, str);
        // The token goes as a separate argument beside the JSON body. Failure and error run the
        // base handling first, then forward tag 1 to the view.
        addSubscription(RetrofitUtils.getUserInfoApi(context).bindMasterCode(token, body),
                new SubscriberCallBack<SucessResultBean>() {
                    @Override
                    protected void onSuccess(SucessResultBean result) {
                        mvpView.onGetCommentSuccess(result, 1);
                    }
                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                        mvpView.onGetCommentFailure(response, 1);
                    }
                    @Override
                    protected void onError() {
                        super.onError();
                        mvpView.onError(1);
                    }
                });
    }

    /**
     * 得到链接
     * @param context
     */
    public void getService(Context context, String token) {
        // Fetches the service link with just the token. The result is reported under tag 2 so the
        // view can tell it from the bind reply.
        addSubscription(RetrofitUtils.getGetDataApi(context).getService(token),
                new SubscriberCallBack<ServicesLink>() {
                    @Override
                    protected void onSuccess(ServicesLink servicesLink) {
                        mvpView.onGetCommentSuccess(servicesLink, 2);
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
}
