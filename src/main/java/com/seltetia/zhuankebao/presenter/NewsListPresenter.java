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

/**
 * Loads article lists for one column. Successful results go to onGetNewsListSuccess, while
 * failures go through onGetCommentFailure.
 */
public class NewsListPresenter extends BasePresenter<INewsListView> {

    public NewsListPresenter(INewsListView mvpView) {
        super(mvpView);
    }

    /**
     * 获取文章列表(拉取)
     *
     * @param articlecolumn
     * @param pageIndex
     * @param pageSize
     */
    public void getNewsListPull(Context context, String articlecolumn, String pageIndex, String pageSize) {

        // Pull refresh through getArticleListPull, reporting code 1.
        addSubscription(RetrofitUtils.getGetDataApi(context).getArticleListPull(articlecolumn, pageIndex, pageSize), new SubscriberCallBack<List<News>>() {

            @Override
            protected void onSuccess(List<News> mBeans) {
                // Logs the whole list through the app's Log wrapper before the view receives it.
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
     * @param articlecolumn
     * @param pageIndex
     * @param pageSize
     */
    public void getNewsListPush(Context context, String articlecolumn, String pageIndex, String pageSize) {

        // Load-more request through getArticleListPush. Success and failure report code 2.
        addSubscription(RetrofitUtils.getGetDataApi(context).getArticleListPush(articlecolumn, pageIndex, pageSize), new SubscriberCallBack<List<News>>() {

            @Override
            protected void onSuccess(List<News> mBeans) {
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
