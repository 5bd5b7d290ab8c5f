/*
 * Two success callbacks, delivering a CommentList and a NewsDetail, each through its own method.
 */
package com.seltetia.zhuankebao.view;

import com.seltetia.zhuankebao.model.CommentList;
import com.seltetia.zhuankebao.model.NewsDetail;

public interface IBaseDetailView {

    void onGetCommentSuccess(CommentList response);

    void onGetNewsDetailSuccess(NewsDetail newsDetail);
}
