/*
 * Loads an article's detail and its comment pages through AppClient's API service. Each method
 * registers one request with addSubscription and hands the parsed result to the IBaseDetailView.
 * No failure handling is added beyond SubscriberCallBack's own.
 */
package com.seltetia.zhuankebao.presenter;

import com.seltetia.zhuankebao.base.net.AppClient;
import com.seltetia.zhuankebao.base.prenter.BasePresenter;
import com.seltetia.zhuankebao.base.prenter.SubscriberCallBack;
import com.seltetia.zhuankebao.model.CommentList;
import com.seltetia.zhuankebao.model.NewsDetail;
import com.seltetia.zhuankebao.view.IBaseDetailView;

public class BaseDetailPresenter extends BasePresenter<IBaseDetailView> {

    public BaseDetailPresenter(IBaseDetailView mvpView) {
        super(mvpView);
    }

    /**
     * 获取评论
     * @param articleid
     */
    public void getComment(String articleid, String apikey,  int pageIndex) {
        // pageIndex is 1-based and becomes a string offset with a fixed page size of "10". For
        // example, pageIndex 3 sends offset "20" and pageIndex 1 sends "0".
        addSubscription(AppClient.getApiService().getComment(articleid, apikey, "" + (pageIndex - 1) * 10, "10"),
                new SubscriberCallBack<CommentList>() {
                    @Override
                    protected void onSuccess(CommentList data) {
                        mvpView.onGetCommentSuccess(data);
                    }
                });
    }

    /**
     * 获取文章详情
     * @param articleid
     */
    public void getNewsDetail(String articleid) {
        // Only the article id is sent, and success goes straight to onGetNewsDetailSuccess.
        addSubscription(AppClient.getApiService().getNewsDetail(articleid),
                new SubscriberCallBack<NewsDetail>() {
                    @Override
                    protected void onSuccess(NewsDetail data) {
                        mvpView.onGetNewsDetailSuccess(data);
                    }
                });
    }
}
