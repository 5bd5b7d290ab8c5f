/*
 * Loads the red-packet history for the given token and passes the outcome to an IRedPacketHistory
 * view. hongbaoList sends the data API call through addSubscription. Its SubscriberCallBack
 * forwards the whole List<RedPacketList> on success, or the ResultResponse on failure, with tag 1
 * on all three paths. Failure and error run the base callback before notifying the view.
 */
package com.seltetia.zhuankebao.presenter;

import android.content.Context;

import com.seltetia.zhuankebao.base.net.RetrofitUtils;
import com.seltetia.zhuankebao.base.prenter.BasePresenter;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.base.prenter.SubscriberCallBack;
import com.seltetia.zhuankebao.model.RedPacketList;
import com.seltetia.zhuankebao.view.IRedPacketHistory;

import java.util.List;

public class RedPacketHistoryPresenter extends BasePresenter<IRedPacketHistory> {

    public RedPacketHistoryPresenter(IRedPacketHistory mvpView) {
        super(mvpView);
    }
    /**
     * A list with no entries is not filtered out; it still goes to onGetCommentSuccess as
     * received.
     */
    public void hongbaoList(Context context,
                            String token) {
        addSubscription(RetrofitUtils.getGetDataApi(context).hongbaoList(token), new SubscriberCallBack<List<RedPacketList>>() {
            @Override
            protected void onSuccess(List<RedPacketList> redPacketLists) {
                mvpView.onGetCommentSuccess(redPacketLists,1);
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                super.onFailure(resultResponse);
                mvpView.onGetCommentFailure(resultResponse,1);
            }

            @Override
            protected void onError() {
                super.onError();
                mvpView.onError(1);
            }
        });
    }
}
