/*
 * Fetches sharing data for an INewsWebDetailView: a ShareUrl for an article and a ShareSDkBean.
 * Both requests go through getGetDataApi and are registered with addSubscription. They report to
 * the view through onGetCommentSuccess, onGetCommentFailure or onError, with code 1 for
 * articleShare and 2 for getShareSDK. The two requests share no state and can run in either order.
 */
package com.seltetia.zhuankebao.presenter;

import android.content.Context;

import com.seltetia.zhuankebao.base.net.RetrofitUtils;
import com.seltetia.zhuankebao.base.prenter.BasePresenter;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.base.prenter.SubscriberCallBack;
import com.seltetia.zhuankebao.model.ShareSDkBean;
import com.seltetia.zhuankebao.model.ShareUrl;
import com.seltetia.zhuankebao.view.INewsWebDetailView;

public class NewsWebDetailPresenter extends BasePresenter<INewsWebDetailView> {

    public NewsWebDetailPresenter(INewsWebDetailView mvpView) {
        super(mvpView);

    }

    /**
     * 文章分享相关
     */
    public void articleShare(Context context, String token, String tk, String time, String id) {

        // token, tk, time and id are forwarded in that order, and the response
        // is parsed as ShareUrl.
        addSubscription(RetrofitUtils.getGetDataApi(context).articleShare(token, tk,time,id), new SubscriberCallBack<ShareUrl>() {

            @Override
            protected void onFailure(ResultResponse response) {
                super.onFailure(response);
                // After the superclass handler, the view receives the ResultResponse with code 1.
                mvpView.onGetCommentFailure(response, 1);
            }

            @Override
            protected void onSuccess(ShareUrl mBeans) {
                // Success passes one ShareUrl under code 1.
                mvpView.onGetCommentSuccess(mBeans, 1);
            }

            @Override
            protected void onError() {
                super.onError();
                mvpView.onError(1);
            }
        });
    }


    /**
     * 分享相关
     *
     * @param token
     */
    public void getShareSDK(Context context, String token) {
        // token is forwarded unchanged, and the response is parsed as ShareSDkBean.
        addSubscription(RetrofitUtils.getGetDataApi(context).getShareSDK(token), new SubscriberCallBack<ShareSDkBean>() {

            @Override
            protected void onFailure(ResultResponse response) {
                super.onFailure(response);
                // Failure reports code 2, matching this method's success and error paths.
                mvpView.onGetCommentFailure(response, 2);
            }

            @Override
            protected void onSuccess(ShareSDkBean mBeans) {
                mvpView.onGetCommentSuccess(mBeans, 2);
            }

            @Override
            protected void onError() {
                super.onError();
                mvpView.onError(2);
            }
        });
    }

}
