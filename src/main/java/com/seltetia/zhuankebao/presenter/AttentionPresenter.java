/*
 * Presenter for an IAttentionView that only passes the view to BasePresenter and sends no
 * requests.
 */
package com.seltetia.zhuankebao.presenter;

import com.seltetia.zhuankebao.base.prenter.BasePresenter;
import com.seltetia.zhuankebao.view.IAttentionView;

public class AttentionPresenter extends BasePresenter<IAttentionView> {
    public AttentionPresenter(IAttentionView mvpView) {
        super(mvpView);
    }
}
