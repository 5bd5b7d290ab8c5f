/*
 * Fetches a user's cash-withdrawal records page by page and refreshes the user's info for an
 * ICashRecordView. Each method sends one request through RetrofitUtils.getUserInfoApi. It reports
 * success, failure and error to the view under a fixed tag: 1 for records, 2 for user info.
 */
package com.seltetia.zhuankebao.presenter;

import android.content.Context;

import com.seltetia.zhuankebao.base.net.RetrofitUtils;
import com.seltetia.zhuankebao.base.prenter.BasePresenter;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.base.prenter.SubscriberCallBack;
import com.seltetia.zhuankebao.model.CashRecords;
import com.seltetia.zhuankebao.model.Tables.LoginUserInfo;
import com.seltetia.zhuankebao.view.ICashRecordView;

public class CashRecordPresenter extends BasePresenter<ICashRecordView> {
    public CashRecordPresenter(ICashRecordView mvpView) {
        super(mvpView);
    }


    /**
     * 获取提现记录
     * @param context
     * @param token
     * @param page
     */
    public void getCashRecords(Context context, String token, final int page) {
        // The page number is passed as given, with no offset conversion. Paging rules are left to
        // the server.
        addSubscription(RetrofitUtils.getUserInfoApi(context).getcashRecord(token, page),
                new SubscriberCallBack<CashRecords>() {
                    @Override
                    protected void onSuccess(CashRecords result) {
                        mvpView.onGetCommentSuccess(result, 1);
                    }

                    @Override
                    protected void onError() {
                        super.onError();
                        mvpView.onError(1);
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                        mvpView.onGetCommentFailure(response, 1);
                    }
                });
    }

    /**
     * 得到用户信息
     * @param context
     * @param token
     */
    public void getUserInfo(Context context, String token) {
        // User info comes back as LoginUserInfo and is reported under tag 2.
        addSubscription(RetrofitUtils.getUserInfoApi(context).getUserInfo(token),
                new SubscriberCallBack<LoginUserInfo>() {
                    @Override
                    protected void onSuccess(LoginUserInfo result) {
                        mvpView.onGetCommentSuccess(result, 2);
                    }
                    @Override
                    protected void onError() {
                        super.onError();
                        // The error tag reaches the view only while mvpView is still set.
                        if (mvpView != null) {
                            mvpView.onError(2);
                        }
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        // Base failure handling runs first, then the response object itself goes
                        // to the view with tag 2.
                        super.onFailure(response);
                        mvpView.onGetCommentFailure(response, 2);
                    }
                });
    }
}
