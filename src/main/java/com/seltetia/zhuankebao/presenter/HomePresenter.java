/*
 * Feeds the home screen's IHomeView with the header channel list, the service link and refreshed
 * account info. Each method sends one request through RetrofitUtils and reports success, failure
 * or error to the view under a fixed tag: 1 channels, 2 service link, 3 user info. The view
 * distinguishes the replies, which have different result types, by that tag alone.
 */
package com.seltetia.zhuankebao.presenter;

import android.content.Context;

import com.seltetia.zhuankebao.base.net.RetrofitUtils;
import com.seltetia.zhuankebao.base.prenter.BasePresenter;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.base.prenter.SubscriberCallBack;
import com.seltetia.zhuankebao.model.Channel;
import com.seltetia.zhuankebao.model.ServicesLink;
import com.seltetia.zhuankebao.model.Tables.LoginUserInfo;
import com.seltetia.zhuankebao.utils.Log;
import com.seltetia.zhuankebao.view.IHomeView;

import java.util.List;

/**
 * 类描述： 首页presenter
 */

public class HomePresenter extends BasePresenter<IHomeView> {
    public HomePresenter(IHomeView mvpView) {
        super(mvpView);
    }

    /**
     * 获取头部栏目
     */
    public void getTitleList(Context context) {
        // The channel list needs no token. The whole List<Channel> is passed to the view as one
        // object under tag 1.
        addSubscription(RetrofitUtils.getGetDataApi(context).getTitleList(),
                new SubscriberCallBack<List<Channel>>() {
                    @Override
                    protected void onSuccess(List<Channel> channelList) {
                        // Logs the list's toString at error level on every success, before the
                        // view is notified.
                        Log.e("HomePresenter", channelList.toString());
                        mvpView.onGetCommentSuccess(channelList, 1);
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
     * 获取客服链接
     *
     * @param context
     */
    public void getService(Context context, String token) {
        // Fetches the service link with the token and reports under tag 2. The same request
        // appears in other presenters under their own tags.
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

    /**
     * 更新账户信息
     *
     * @param context
     * @param token
     */
    public void getUserInfo(Context context, String token) {
        // Uses the user-info API rather than the data API. The LoginUserInfo reply is reported
        // under tag 3.
        addSubscription(RetrofitUtils.getUserInfoApi(context).getUserInfo(token),
                new SubscriberCallBack<LoginUserInfo>() {
                    @Override
                    protected void onSuccess(LoginUserInfo loginUserInfo) {
                        mvpView.onGetCommentSuccess(loginUserInfo, 3);
                    }

                    @Override
                    protected void onError() {
                        super.onError();
                        // The error tag reaches the view only while mvpView is still set. Success
                        // and failure call it directly.
                        if (mvpView != null) {
                            mvpView.onError(3);
                        }
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                        mvpView.onGetCommentFailure(response, 3);
                    }
                });
    }
}
