/*
 * Serves the withdrawal screen with three requests whose results reach an IWithdrawView under tags
 * 1, 2 and 5. getCashMoney loads a list of CashMoneyBean from the data API. getCash posts a JSON
 * body built from a map to the user-info API. getUserInfo loads a LoginUserInfo from the user-info
 * API. Each request is registered through addSubscription with a SubscriberCallBack that relays
 * the outcome. Null checks on mvpView and calls to the base onFailure differ between the methods,
 * so check each callback before changing it.
 */
package com.seltetia.zhuankebao.presenter;

import android.content.Context;

import com.seltetia.zhuankebao.base.net.RetrofitUtils;
import com.seltetia.zhuankebao.base.prenter.BasePresenter;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.base.prenter.SubscriberCallBack;
import com.seltetia.zhuankebao.model.CashMoneyBean;
import com.seltetia.zhuankebao.model.CashResultBean;
import com.seltetia.zhuankebao.model.Tables.LoginUserInfo;
import com.seltetia.zhuankebao.view.IWithdrawView;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class Withdrawpresenter extends BasePresenter<IWithdrawView> {
    public Withdrawpresenter(IWithdrawView mvpView) {
        super(mvpView);
    }


    public void getCashMoney(Context context,
                             String token) {
        addSubscription(RetrofitUtils.getGetDataApi(context).getCashMoney(token),new SubscriberCallBack<List<CashMoneyBean>>() {
            @Override
            protected void onSuccess(List<CashMoneyBean> result) {
                if (mvpView!=null)
                mvpView.onGetCommentSuccess(result, 1);
            }

            // This onFailure does not call super.onFailure, so the base failure handling is
            // skipped for this request.
            @Override
            protected void onFailure(ResultResponse resultResponse) {
                if (mvpView!=null)
                mvpView.onGetCommentFailure(resultResponse, 1);
            }

            @Override
            protected void onError() {
                super.onError();
                if (mvpView!=null)
                mvpView.onError(1);
            }
        });
    }

    public void getCash(Context context,
                        String token, Map<String, String> map) {
        //调用提现
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // Each map entry becomes one JSON field, so a map {a=1} is sent as {"a":"1"}. Entries are
        // passed through without filtering.
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());
        addSubscription(RetrofitUtils.getUserInfoApi(context).getCash(token, requestBody), new SubscriberCallBack<CashResultBean>() {
            @Override
            protected void onSuccess(CashResultBean result) {
                mvpView.onGetCommentSuccess(result, 2);
            }

            // As in getCashMoney, super.onFailure is not called, and here the view is also called
            // without a null check.
            @Override
            protected void onFailure(ResultResponse resultResponse) {
                mvpView.onGetCommentFailure(resultResponse, 2);
            }

            @Override
            protected void onError() {
                super.onError();
                if (mvpView!=null)
                mvpView.onError(2);
            }
        });
    }


    /**
     * Tag 5. Only the token is sent, and success hands the LoginUserInfo to the view.
     */
    public void getUserInfo(Context context,
                            String token) {
        addSubscription(RetrofitUtils.getUserInfoApi(context).getUserInfo(token), new SubscriberCallBack<LoginUserInfo>() {
            @Override
            protected void onSuccess(LoginUserInfo result) {
                mvpView.onGetCommentSuccess(result, 5);
            }

            @Override
            protected void onError() {
                super.onError();
                if (mvpView != null)
                    mvpView.onError(5);
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                super.onFailure(resultResponse);
                mvpView.onGetCommentFailure(resultResponse, 5);
            }
        });
    }
}
