/*
 * Fetches the system message list for a view typed as IIncomeInfoView, so message results arrive
 * through the same callbacks the income screen uses. getMessagesList registers one getUserInfoApi
 * request with addSubscription and reports its outcome with code 1. That outcome is a List of
 * Messages on success, the ResultResponse on failure, or onError.
 */
package com.seltetia.zhuankebao.presenter;

import android.content.Context;

import com.seltetia.zhuankebao.base.net.RetrofitUtils;
import com.seltetia.zhuankebao.base.prenter.BasePresenter;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.base.prenter.SubscriberCallBack;
import com.seltetia.zhuankebao.model.Messages;
import com.seltetia.zhuankebao.view.IIncomeInfoView;

import java.util.List;

public class MessagesPresenter extends BasePresenter<IIncomeInfoView> {

    public MessagesPresenter(IIncomeInfoView mvpView) {
        super(mvpView);
    }

    /**
     * 获取系统消息列表
     */
    public void getMessagesList(Context context, String token, String type) {

        // token and type are forwarded as strings without any checks.
        addSubscription(RetrofitUtils.getUserInfoApi(context).getMessagesList(token, type), new SubscriberCallBack<List<Messages>>() {

            @Override
            protected void onSuccess(List<Messages> mBeans) {
                // An empty list is still passed on as success.
                mvpView.onGetCommentSuccess(mBeans, 1);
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

}
