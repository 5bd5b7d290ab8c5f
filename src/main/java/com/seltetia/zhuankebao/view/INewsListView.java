/*
 * Mirrors IBaseView's shape without extending it; success delivers a typed List<News>, and failure
 * and error keep IBaseView's signatures.
 */
package com.seltetia.zhuankebao.view;

import com.seltetia.zhuankebao.model.News;

import java.util.List;

public interface INewsListView {

    void onGetNewsListSuccess(List<News> newsList, int requestCode);

    void onGetCommentFailure(Object data, int requestCode);

    void onError(int requestCode);
}
