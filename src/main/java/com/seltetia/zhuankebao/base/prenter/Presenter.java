package com.seltetia.zhuankebao.base.prenter;

/**
 * @Description: mvp 之 presenter的接口
 */

public interface Presenter<V> {

    /**
     * Binds the view the presenter reports to.
     */
    void attachView(V view);

    /**
     * Releases the view and the work tied to it.
     */
    void detachView();
}
