/*
 * Binds an IVideoDetailView to BaseDetailPresenter and adds no behaviour of its own.
 */
package com.seltetia.zhuankebao.presenter;

import com.seltetia.zhuankebao.view.IVideoDetailView;

public class VideoDetailPresenter extends BaseDetailPresenter {
    public VideoDetailPresenter(IVideoDetailView mvpView) {
        super(mvpView);
    }

}
