/*
 * Attaches an IVideoView to the generic BasePresenter without adding any requests of its own.
 */
package com.seltetia.zhuankebao.presenter;

import com.seltetia.zhuankebao.base.prenter.BasePresenter;
import com.seltetia.zhuankebao.view.IVideoView;

public class VideoPresenter extends BasePresenter<IVideoView> {
    public VideoPresenter(IVideoView mvpView) {
        super(mvpView);
    }
}
