/*
 * Shared view contract; most view interfaces here extend it without adding methods, so they all
 * get exactly these three callbacks.
 */
package com.seltetia.zhuankebao.view;

/**
 * Callbacks of a presenter request. requestCode tells the request apart; a failure passes the
 * ResultResponse, onError follows a network error.
 */
public interface IBaseView {

    void onGetCommentSuccess(Object data, int requestCode);

    void onGetCommentFailure(Object data, int requestCode);

    void onError(int requestCode);
}
