/*
 * Loads withdrawal amount options and submits a withdrawal for an IPhoneFareView, using codes 1
 * and 2. getPhoneMoney sends only the token through getGetDataApi. getCash posts the parameter map
 * as a JSON body through getUserInfoApi, with the token as a separate argument. Both requests
 * register with addSubscription and report through onGetCommentSuccess, onGetCommentFailure or
 * onError.
 */
package com.seltetia.zhuankebao.presenter;

import android.content.Context;

import com.seltetia.zhuankebao.base.net.RetrofitUtils;
import com.seltetia.zhuankebao.base.prenter.BasePresenter;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.base.prenter.SubscriberCallBack;
import com.seltetia.zhuankebao.model.CashMoneyBean;
import com.seltetia.zhuankebao.model.CashResultBean;
import com.seltetia.zhuankebao.view.IPhoneFareView;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class PhoneFarePresenter extends BasePresenter<IPhoneFareView> {

    public PhoneFarePresenter(IPhoneFareView mvpView) {
        super(mvpView);
    }

    /**
     * 获取提现金额列表
     */
    public void getPhoneMoney(Context context, String token) {

        // token is forwarded unchanged. The CashMoneyBean list, even if empty, goes straight to the
        // view.
        addSubscription(RetrofitUtils.getGetDataApi(context).getPhoneMoney(token), new SubscriberCallBack<List<CashMoneyBean>>() {

            @Override
            protected void onSuccess(List<CashMoneyBean> mBeans) {
                mvpView.onGetCommentSuccess(mBeans, 1);
            }

            @Override
            protected void onFailure(ResultResponse response) {
                // Failure goes to the view without calling super.onFailure, so the superclass
                // failure handling does not run for this request.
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
     * 提现请求
     * @param context
     * @param token
     * @param parms
     */
    public void getCash(Context context, String token, Map<String, String> parms) {
        MediaType JSONTYPE = MediaType.parse("application/json; charset=utf-8");
        // The map's JSON is the whole body with no wrapper object, so parms {"k":"v"} is sent as
        // exactly {"k":"v"}.
        JSONObject jsonObject = new JSONObject(parms);
        RequestBody requestBody = RequestBody.create(JSONTYPE, (jsonObject.toString()));



        addSubscription(RetrofitUtils.getUserInfoApi(context).getCash(token,requestBody), new SubscriberCallBack<CashResultBean>() {

            @Override
            protected void onSuccess(CashResultBean mBeans) {
                // Success carries a CashResultBean under code 2.
                mvpView.onGetCommentSuccess(mBeans, 2);
            }

            @Override
            protected void onFailure(ResultResponse response) {
                // As in getPhoneMoney, super.onFailure is not called before the view is told.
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
