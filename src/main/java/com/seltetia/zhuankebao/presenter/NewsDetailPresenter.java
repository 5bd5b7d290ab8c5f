/*
 * Binds an INewsDetailView to BaseDetailPresenter and adds no behavior of its own.
 */
package com.seltetia.zhuankebao.presenter;

import com.seltetia.zhuankebao.view.INewsDetailView;

public class NewsDetailPresenter extends BaseDetailPresenter {

    public NewsDetailPresenter(INewsDetailView mvpView) {
        super(mvpView);
    }


}
