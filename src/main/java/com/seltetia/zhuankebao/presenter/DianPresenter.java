/*
 * Drives the red-packet and sharing screen. Each public method sends one request through
 * RetrofitUtils and reports the parsed result to the IDianView under its own tag, from 1 for the
 * dian list to 9 for the new-user packet. The same tag is used on success, failure and error so
 * the view can tell the replies apart. confirmHongbao and setShareIncome also attach a signature
 * built with CodeUtils.md5 over a fixed salt and a timestamp from TimeUtils. Requests are
 * independent and can be issued in any order.
 */
package com.seltetia.zhuankebao.presenter;

import android.content.Context;

import com.talmetec.TimeUtils;
import com.seltetia.zhuankebao.base.net.RetrofitUtils;
import com.seltetia.zhuankebao.base.prenter.BasePresenter;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.base.prenter.SubscriberCallBack;
import com.seltetia.zhuankebao.model.DianBean;
import com.seltetia.zhuankebao.model.DianDianGet;
import com.seltetia.zhuankebao.model.DianRedPacket;
import com.seltetia.zhuankebao.model.GetRedPacket;
import com.seltetia.zhuankebao.model.GetRedPacketCode;
import com.seltetia.zhuankebao.model.PutRedPacketCode;
import com.seltetia.zhuankebao.model.ShowToWXBean;
import com.seltetia.zhuankebao.model.SucessResultBean;
import com.seltetia.zhuankebao.utils.CodeUtils;
import com.seltetia.zhuankebao.view.IDianView;

import org.json.JSONObject;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DianPresenter extends BasePresenter<IDianView>{
    public DianPresenter(IDianView mvpView) {
        super(mvpView);
    }

    /**
     * 点点列表
     * @param context
     */
    public void dianDian(Context context, String token) {
        // Needs only the token, and the DianBean reply is reported under tag 1.
        addSubscription(RetrofitUtils.getGetDataApi(context).diandian(token),
                new SubscriberCallBack<DianBean>() {
                    @Override
                    protected void onSuccess(DianBean result) {
                        mvpView.onGetCommentSuccess(result, 1);
                    }
                    @Override
                    protected void onError() {
                        super.onError();
                        // The error tag reaches the view only while mvpView is non-null. The
                        // success and failure paths call the view without this check.
                        if (mvpView != null) {
                            mvpView.onError(1);
                        }
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                        mvpView.onGetCommentFailure(response, 1);
                    }
                });
    }

    /**
     * 获取回顾红包
     * @param context
     * @param toekn
     */
    public void getHongbao(Context context, String toekn) {
        // Fetches a red packet as DianRedPacket under tag 2. newUserHongbao parses the same type,
        // so the tag is what separates them.
        addSubscription(RetrofitUtils.getGetDataApi(context).getHongbao(toekn),
                new SubscriberCallBack<DianRedPacket>() {
                    @Override
                    protected void onSuccess(DianRedPacket dianRedPacket) {
                        mvpView.onGetCommentSuccess(dianRedPacket, 2);
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                        mvpView.onGetCommentFailure(response, 2);
                    }

                    @Override
                    protected void onError() {
                        super.onError();
                        mvpView.onError(2);
                    }
                });
    }

    /**
     * 抢红包
     * @param context
     * @param token
     * @param hongbaoId
     * @param cid
     */
    public void confirmHongbao(Context context, String token, String hongbaoId, String cid) {
        // One timestamp is read and used both inside the signature and as its own argument, so the
        // two always match. The signature is md5 of the salt, timestamp, hongbaoId and cid joined
        // in that order with no separators. Changing the order or any part yields a different
        // hash.
        String timestamp = TimeUtils.getCurrentTimeMill();
        // 签名：md5(盐 + 时间戳 + hongbaoId + cid)
        addSubscription(RetrofitUtils.getGetDataApi(context).confirmHongbao(token, CodeUtils.md5("YOUR_SIGN_SALT" + timestamp + hongbaoId + cid), timestamp ,hongbaoId,cid),
                new SubscriberCallBack<GetRedPacket>() {
                    @Override
                    protected void onSuccess(GetRedPacket result) {
                        mvpView.onGetCommentSuccess(result, 3);
                    }
                    @Override
                    protected void onError() {
                        super.onError();
                        mvpView.onError(3);
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                        mvpView.onGetCommentFailure(response, 3);
                    }
                });
    }

    /**
     * 分享收益
     * @param context
     * @param token
     * @param type
     * @param money
     */
    public void shareIncome(Context context, String token, String type, String money) {
        // Sends type and money as separate arguments with no signature. The ShowToWXBean reply
        // goes to the view under tag 4.
        addSubscription(RetrofitUtils.getGetDataApi(context).shareIncome(token, type, money),
                new SubscriberCallBack<ShowToWXBean>() {
                    @Override
                    protected void onSuccess(ShowToWXBean result) {
                        mvpView.onGetCommentSuccess(result, 4);
                    }

                    @Override
                    protected void onError() {
                        super.onError();
                        if (mvpView != null) {
                            mvpView.onError(4);
                        }
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                        mvpView.onGetCommentFailure(response, 4);
                    }
                });
    }

    /**
     * 设置分享收益
     * @param context
     * @param token
     * @param type
     * @param jobId
     */
    public void setShareIncome(Context context, String token, String type, String jobId) {
        // The timestamp again goes into both the signature and the call. Unlike confirmHongbao,
        // only salt plus timestamp is hashed, so type and jobId travel in the JSON body outside
        // the signature.
        String timestamp = TimeUtils.getCurrentTimeMill();
        // JSONObject.quote escapes and wraps each value, so a jobId containing a quote still gives
        // valid JSON. A null type becomes the quoted text "null" through String.valueOf.
        String str = "{" +
                "\"type\":" + JSONObject.quote(String.valueOf(type)) + "," +
                "\"jobid\":" + JSONObject.quote(String.valueOf(jobId)) +
        "}";
        MediaType textType = MediaType.parse("application/json; charset=utf-8");
        // The token, signature and timestamp are sent next to this body rather than inside it.
        // Success is reported under tag 5.
        RequestBody body = RequestBody.create(textType, str);
        // 签名：md5(盐 + 时间戳)
        addSubscription(RetrofitUtils.getUserInfoApi(context).setShareIncome(token, CodeUtils.md5("YOUR_SIGN_SALT" + timestamp), timestamp, body),
                new SubscriberCallBack<SucessResultBean>() {
                    @Override
                    protected void onSuccess(SucessResultBean result) {
                        mvpView.onGetCommentSuccess(result, 5);
                    }
                    @Override
                    protected void onError() {
                        super.onError();
                        if (mvpView != null) {
                            mvpView.onError(5);
                        }
                    }
                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                        mvpView.onGetCommentFailure(response, 5);
                    }
                });
    }


    /**
     * 提交邀请链接
     * @param context
     * @param code
     */
    public void hongbaoCode(Context context, String token, String code) {
        // Passes the code straight through with the token and no signature. The PutRedPacketCode
        // reply is reported under tag 6.
        addSubscription(RetrofitUtils.getGetDataApi(context).hongbaoCode(token, code),
                new SubscriberCallBack<PutRedPacketCode>() {
                    @Override
                    protected void onSuccess(PutRedPacketCode result) {
                        mvpView.onGetCommentSuccess(result, 6);
                    }
                    @Override
                    protected void onError() {
                        super.onError();
                        if (mvpView != null) {
                            mvpView.onError(6);
                        }
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                        mvpView.onGetCommentFailure(response, 6);
                    }
                });
    }


    /**
     * 填写邀请码
     * @param context
     * @param code
     */
    public void joinGongxiang(Context context, String token, String code) {
        // Same token-plus-code shape as hongbaoCode, but it uses a different endpoint and parses
        // GetRedPacketCode under tag 7.
        addSubscription(RetrofitUtils.getGetDataApi(context).joinGongxiang(token, code),
                new SubscriberCallBack<GetRedPacketCode>() {
                    @Override
                    protected void onSuccess(GetRedPacketCode result) {
                        mvpView.onGetCommentSuccess(result, 7);
                    }
                    @Override
                    protected void onError() {
                        super.onError();
                        if (mvpView != null) {
                            mvpView.onError(7);
                        }
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                        mvpView.onGetCommentFailure(response, 7);
                    }
                });
    }

    /**
     * 显示公告
     * @param context
     * @param toekn
     */
    public void getNoticeList(Context context, String toekn) {
        // The hongbaoScreen endpoint yields a List<DianDianGet>, which is handed to the view as
        // one object under tag 8. An empty list is forwarded unchanged.
        addSubscription(RetrofitUtils.getGetDataApi(context).hongbaoScreen(toekn),
                new SubscriberCallBack<List<DianDianGet>>() {
                    @Override
                    protected void onSuccess(List<DianDianGet> result) {
                        mvpView.onGetCommentSuccess(result, 8);
                    }

                    @Override
                    protected void onError() {
                        super.onError();
                        if (mvpView != null) {
                            mvpView.onError(8);
                        }
                    }
                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                        mvpView.onGetCommentFailure(response, 8);
                    }

                });
    }

    /**
     * 首次用户新手红包
     * @param context
     * @param toekn
     */
    public void newUserHongbao(Context context, String toekn) {
        // Parses the same DianRedPacket type as getHongbao but reports under tag 9, so the view
        // must switch on the tag rather than the class.
        addSubscription(RetrofitUtils.getGetDataApi(context).newUserHongbao(toekn),
                new SubscriberCallBack<DianRedPacket>() {
                    @Override
                    protected void onSuccess(DianRedPacket result) {
                        mvpView.onGetCommentSuccess(result, 9);
                    }
                    @Override
                    protected void onError() {
                        super.onError();
                        // Unlike most error paths in this presenter, this one calls the view with
                        // tag 9 without a null check.
                        mvpView.onError(9);
                    }
                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                        mvpView.onGetCommentFailure(response, 9);
                    }
                });
    }

}
