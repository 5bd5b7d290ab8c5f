/*
 * Loads contact-service links and user info for an IMineView, each through one request registered
 * with addSubscription. getService uses getGetDataApi and reports code 1; getUserInfo uses
 * getUserInfoApi and reports code 3. Results, failures and errors all reach the view through
 * onGetCommentSuccess, onGetCommentFailure and onError with those codes. The view branches on the
 * code to cast the payload.
 */
package com.seltetia.zhuankebao.presenter;

import android.content.Context;

import com.seltetia.zhuankebao.base.net.RetrofitUtils;
import com.seltetia.zhuankebao.base.prenter.BasePresenter;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.base.prenter.SubscriberCallBack;
import com.seltetia.zhuankebao.model.ServicesLink;
import com.seltetia.zhuankebao.model.Tables.LoginUserInfo;
import com.seltetia.zhuankebao.view.IMineView;

public class MinePresenter extends BasePresenter<IMineView> {

    public MinePresenter(IMineView mvpView) {
        super(mvpView);
    }

    /**
     * 获取联系方式
     *
     * @param context
     */
    public void getService(Context context, String token) {
        // token is forwarded to getService through getGetDataApi, and the response is parsed as
        // ServicesLink.
        addSubscription(RetrofitUtils.getGetDataApi(context).getService(token), new SubscriberCallBack<ServicesLink>() {

            @Override
            protected void onSuccess(ServicesLink mBeans) {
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


    /**
     * 获取user信息
     */
    public void getUserInfo(Context context, String token) {
        // Success passes one LoginUserInfo under code 3, which the view must keep apart from
        // getService's code 1.
        addSubscription(RetrofitUtils.getUserInfoApi(context).getUserInfo(token), new SubscriberCallBack<LoginUserInfo>() {

            @Override
            protected void onSuccess(LoginUserInfo mBeans) {
                mvpView.onGetCommentSuccess(mBeans, 3);
            }

            @Override
            protected void onError() {
                super.onError();
                // If mvpView is null, only the superclass onError runs.
                if (mvpView!=null)
                mvpView.onError(3);
            }

            @Override
            protected void onFailure(ResultResponse response) {
                super.onFailure(response);
                mvpView.onGetCommentFailure(response, 3);
            }
        });
    }

}
