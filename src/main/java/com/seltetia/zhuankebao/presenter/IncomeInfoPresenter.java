/*
 * Fetches income, promoted-article, award-income, user and apprentice data for one
 * IIncomeInfoView. Each method sends one request through RetrofitUtils.getUserInfoApi and
 * registers it with addSubscription. Every method answers the view through the same three calls,
 * onGetCommentSuccess, onGetCommentFailure and onError, each with a fixed integer code: 1 incomes,
 * 2 share info, 3 award incomes, 4 user info, 5 apprentice list. Success passes a plain object, so
 * the view must switch on that code to know which payload type arrived. The presenter keeps no
 * state besides its view, so the requests need no particular order.
 */
package com.seltetia.zhuankebao.presenter;

import android.content.Context;

import com.seltetia.zhuankebao.base.net.RetrofitUtils;
import com.seltetia.zhuankebao.base.prenter.BasePresenter;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.base.prenter.SubscriberCallBack;
import com.seltetia.zhuankebao.model.ApprenticeList;
import com.seltetia.zhuankebao.model.Incomes;
import com.seltetia.zhuankebao.model.ShareArticleInfos;
import com.seltetia.zhuankebao.model.Tables.LoginUserInfo;
import com.seltetia.zhuankebao.model.TudiAwardIncomes;
import com.seltetia.zhuankebao.view.IIncomeInfoView;

import java.util.List;

public class IncomeInfoPresenter extends BasePresenter<IIncomeInfoView> {

    /**
     * Passes the view to BasePresenter; every callback below reports to mvpView.
     */
    public IncomeInfoPresenter(IIncomeInfoView mvpView) {
        super(mvpView);
    }

    /**
     * 获取收入列表
     *
     * @param token
     * @param type
     */
    public void getIncomesList(Context context, String token, String type) {

        // token and type are forwarded unchanged as strings. Success, failure and error
        // all report code 1.
        addSubscription(RetrofitUtils.getUserInfoApi(context).getIncomesList(token, type), new SubscriberCallBack<List<Incomes>>() {

            @Override
            protected void onSuccess(List<Incomes> mBeans) {
                // The list is handed on as it is, so an empty list still counts as success under
                // code 1.
                mvpView.onGetCommentSuccess(mBeans, 1);
            }

            @Override
            protected void onFailure(ResultResponse response) {
                // The superclass handler runs first, then the view receives the ResultResponse
                // itself with the request's code.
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
     * 获取我的推广文
     *
     * @param context
     */
    public void getShareInfo(Context context, String token) {
        // Only the token is sent, and success carries a List of ShareArticleInfos under code 2.
        addSubscription(RetrofitUtils.getUserInfoApi(context).getShareInfo(token), new SubscriberCallBack<List<ShareArticleInfos>>() {

            @Override
            protected void onSuccess(List<ShareArticleInfos> mBeans) {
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


    /**
     * 获取徒弟提成列表
     *
     * @param token
     * @param type
     */
    public void getAwardIncomesList(Context context, String token, String type) {

        // Sends the same token and type pair as getIncomesList, but the list holds
        // TudiAwardIncomes and every outcome uses code 3, which lets the view tell the two list
        // responses apart.
        addSubscription(RetrofitUtils.getUserInfoApi(context).getAwardIncomesList(token, type), new SubscriberCallBack<List<TudiAwardIncomes>>() {

            @Override
            protected void onSuccess(List<TudiAwardIncomes> mBeans) {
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



    /**
     * 获取user信息
     */
    public void getUserInfo(Context context, String token) {
        // Success passes a single LoginUserInfo, not a list, under code 4.
        addSubscription(RetrofitUtils.getUserInfoApi(context).getUserInfo(token), new SubscriberCallBack<LoginUserInfo>() {

            @Override
            protected void onSuccess(LoginUserInfo mBeans) {
                mvpView.onGetCommentSuccess(mBeans, 4);
            }

            @Override
            protected void onError() {
                super.onError();
                // When mvpView is null, only the superclass onError runs.
                if (mvpView!=null)
                mvpView.onError(4);
            }

            @Override
            protected void onFailure(ResultResponse response) {
                super.onFailure(response);
                mvpView.onGetCommentFailure(response, 4);
            }
        });
    }

    /**
     *  徒弟列表
     */
    public void getApprenticelist(Context context, String token, String page, String type) {
        // type is forwarded after token and page, in this order. Every outcome reports code 5.
        addSubscription(RetrofitUtils.getUserInfoApi(context).apprenticeList(token, page,type), new SubscriberCallBack<ApprenticeList>() {

            // page travels as a string, so the caller formats the page number; success passes one
            // ApprenticeList object.
            @Override
            protected void onSuccess(ApprenticeList mBeans) {
                mvpView.onGetCommentSuccess(mBeans, 5);
            }

            @Override
            protected void onError() {
                super.onError();
                if (mvpView!=null)
                mvpView.onError(5);
            }

            @Override
            protected void onFailure(ResultResponse response) {
                super.onFailure(response);
                mvpView.onGetCommentFailure(response, 5);
            }
        });

    }

}
