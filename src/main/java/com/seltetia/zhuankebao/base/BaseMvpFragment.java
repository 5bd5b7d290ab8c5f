/*
 * Each time the view is built, a fresh presenter is made and then detached in onDestroyView. A
 * pager page that is torn down and rebuilt therefore gets a new presenter for each view.
 */
package com.seltetia.zhuankebao.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltetia.zhuankebao.base.prenter.BasePresenter;

/**
 * A page with a presenter, made for each view before loadViewLayout runs and detached with it.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {

    protected P mvpPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before super.onCreateView, whose processLogic may use it.
        mvpPresenter = createPresenter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super clears the load flags. createPresenter must not return null, or this
        // call throws.
        mvpPresenter.detachView();
    }

    protected abstract P createPresenter();
}
