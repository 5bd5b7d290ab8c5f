/*
 * Requests two ranking lists from the data API and hands each outcome to the attached IBaseView.
 * Each method builds a call from RetrofitUtils.getGetDataApi with the caller's context and token.
 * It then passes that call to addSubscription together with a SubscriberCallBack that relays
 * success, failure or error to the view. An integer tag travels with every callback so one view
 * can tell which request answered: 1 for shoutuList and 2 for incomeList. On failure and error,
 * the base callback's handling runs before the view is told.
 */
package com.seltetia.zhuankebao.presenter;

import android.content.Context;

import com.seltetia.zhuankebao.base.net.RetrofitUtils;
import com.seltetia.zhuankebao.base.prenter.BasePresenter;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.base.prenter.SubscriberCallBack;
import com.seltetia.zhuankebao.model.IncomeRankList;
import com.seltetia.zhuankebao.model.ShoutuRankList;
import com.seltetia.zhuankebao.view.IBaseView;

public class RankPresenter extends BasePresenter<IBaseView> {
    public RankPresenter(IBaseView mvpView) {
        super(mvpView);
    }

    /**
     * The view must be attached when the reply arrives, because every callback here calls mvpView
     * without a null check.
     */
    public void shoutuList(Context context,
                           String token) {
        addSubscription(RetrofitUtils.getGetDataApi(context).shoutuList(token), new SubscriberCallBack<ShoutuRankList>() {
            @Override
            protected void onSuccess(ShoutuRankList shoutuRankList) {
                mvpView.onGetCommentSuccess(shoutuRankList, 1);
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

    public void incomeList(Context context,
                           String token) {
        addSubscription(RetrofitUtils.getGetDataApi(context).incomeList(token), new SubscriberCallBack<IncomeRankList>() {
            @Override
            protected void onSuccess(IncomeRankList incomeRankList) {
                mvpView.onGetCommentSuccess(incomeRankList, 2);
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                super.onFailure(resultResponse);
                mvpView.onGetCommentFailure(resultResponse, 2);
            }

            @Override
            protected void onError() {
                super.onError();
                mvpView.onError(2);
            }
        });
    }

}
