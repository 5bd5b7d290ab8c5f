/*
 * Fetches article lists for an INewsListView in two forms: a pull keyed by maxPbTime and a
 * load-more keyed by minPbTime. Both call getGetDataApi with token, tid and a time string, and
 * both register the request with addSubscription. Success goes to onGetNewsListSuccess with code 1
 * for pull or 2 for load-more. Failures and errors go to onGetCommentFailure and onError with the
 * same codes.
 */
package com.seltetia.zhuankebao.presenter;

import android.content.Context;

import com.seltetia.zhuankebao.base.net.RetrofitUtils;
import com.seltetia.zhuankebao.base.prenter.BasePresenter;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.base.prenter.SubscriberCallBack;
import com.seltetia.zhuankebao.model.News;
import com.seltetia.zhuankebao.utils.Log;
import com.seltetia.zhuankebao.view.INewsListView;

import java.util.List;

public class NewsListPresenter extends BasePresenter<INewsListView> {

    public NewsListPresenter(INewsListView mvpView) {
        super(mvpView);
    }

    /**
     * 获取文章列表(拉取)
     *
     * @param token
     * @param tid
     * @param maxPbTime
     */
    public void getNewsListPull(Context context, String token, String tid, String maxPbTime) {

        addSubscription(RetrofitUtils.getGetDataApi(context).getArticleListPull(token, tid, maxPbTime), new SubscriberCallBack<List<News>>() {

            @Override
            protected void onSuccess(List<News> mBeans) {
                // Each pull success writes the list's toString to the log at error level before
                // the view receives the list.
                Log.e("NewsListPresenter", mBeans.toString());
                mvpView.onGetNewsListSuccess(mBeans, 1);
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
     * 获取文章列表(加载更多)
     *
     * @param token
     * @param tid
     * @param minPbTime
     */
    public void getNewsListPush(Context context, String token, String tid, String minPbTime) {

        // The caller supplies minPbTime as a string, and the presenter keeps no paging state
        // between calls.
        addSubscription(RetrofitUtils.getGetDataApi(context).getArticleListPush(token, tid, minPbTime), new SubscriberCallBack<List<News>>() {

            @Override
            protected void onSuccess(List<News> mBeans) {
                // Load-more results share onGetNewsListSuccess with pull results, so code 2 is the
                // only way the view can tell them apart.
                mvpView.onGetNewsListSuccess(mBeans, 2);
            }

            @Override
            protected void onError() {
                super.onError();
                mvpView.onError(2);
            }

            @Override
            protected void onFailure(ResultResponse response) {
                super.onFailure(response);
                mvpView.onGetCommentFailure(response, 2);
            }
        });

    }

}
