/*
 * createPresenter builds the presenter, and onCreate assigns it before the base class runs its
 * setup steps. That lets processLogic start requests through mvpPresenter straight away.
 */
package com.seltetia.zhuankebao.base;

import android.os.Bundle;

import com.seltetia.zhuankebao.base.prenter.BasePresenter;

/**
 * A screen with a presenter, made before loadViewLayout runs. It is not detached on destroy:
 * detachView cancels the requests in flight, and LoginActivity and BindPhoneActivity close right
 * after sending /user/cid, which must still reach the server (the presenters' callbacks use
 * mvpView unchecked, so clearing only mvpView would crash them).
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P mvpPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, which runs processLogic; swapping the two lines would
        // leave mvpPresenter null there.
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();
}
