/*
 * Loads data for the main screen through an IMainView: user info, a BlackUser notice, an encoded
 * upload, a banner, a MeiriImageData and a NoticePopData, tagged with codes 1, 2, 3, 4, 7 and 8.
 * User info, image and NoticePopData go through getUserInfoApi; notice, upload and banner go
 * through getGetDataApi. Each method registers one request with addSubscription and answers the
 * view through onGetCommentSuccess, onGetCommentFailure or onError with its code. Every onError
 * here checks mvpView for null before calling it. No state is kept between calls, so they can run
 * in any order.
 */
package com.seltetia.zhuankebao.presenter;

import android.content.Context;

import com.seltetia.zhuankebao.base.net.RetrofitUtils;
import com.seltetia.zhuankebao.base.prenter.BasePresenter;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.base.prenter.SubscriberCallBack;
import com.seltetia.zhuankebao.model.BlackUser;
import com.seltetia.zhuankebao.model.MeiriImageData;
import com.seltetia.zhuankebao.model.NoticePopData;
import com.seltetia.zhuankebao.model.SucessResultBean;
import com.seltetia.zhuankebao.model.Tables.LoginUserInfo;
import com.seltetia.zhuankebao.utils.StringUtils;
import com.seltetia.zhuankebao.view.IMainView;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class MainPresenter extends BasePresenter<IMainView> {


    public MainPresenter(IMainView mvpView) {
        super(mvpView);
    }

    /**
     * 获取user信息
     */
    public void getUserInfo(Context context, String token) {
        // This is the same getUserInfo request as in the other presenters, but here success is
        // reported under code 1.
        addSubscription(RetrofitUtils.getUserInfoApi(context).getUserInfo(token), new SubscriberCallBack<LoginUserInfo>() {

            @Override
            protected void onSuccess(LoginUserInfo mBeans) {
                mvpView.onGetCommentSuccess(mBeans, 1);
            }

            @Override
            protected void onError() {
                super.onError();
                // With a null mvpView only the superclass onError runs; each onError in this class
                // has this guard.
                if (mvpView != null)
                    mvpView.onError(1);
            }

            @Override
            protected void onFailure(ResultResponse response) {
                super.onFailure(response);
                mvpView.onGetCommentFailure(response, 1);
            }
        });
    }

    /**
     * 黑名单公告
     */
    public void blackNotice(Context context, String token) {
        // This request is served by getGetDataApi rather than getUserInfoApi, and success passes a
        // BlackUser under code 2.
        addSubscription(RetrofitUtils.getGetDataApi(context).blackNotice(token), new SubscriberCallBack<BlackUser>() {

            @Override
            protected void onSuccess(BlackUser mBeans) {
                mvpView.onGetCommentSuccess(mBeans, 2);
            }

            @Override
            protected void onError() {
                super.onError();
                if (mvpView != null)
                    mvpView.onError(2);
            }

            @Override
            protected void onFailure(ResultResponse response) {
                super.onFailure(response);
                mvpView.onGetCommentFailure(response, 2);
            }
        });
    }

    /**
     * 上传压缩编码后的参数
     *
     * @param context
     * @param parms
     */
    public void uapps(Context context, Map<String, String> parms) {
        MediaType JSONTYPE = MediaType.parse("application/json; charset=utf-8");

        StringBuilder sb = new StringBuilder();
        // The map's JSON text goes through StringUtils.encodeForGzip and the result is placed in
        // quotes as a string value; for parms {"a":"1"} the encoder receives {"a":"1"} and the
        // body is {"data":"<encoded text>"}.
        JSONObject jsonObject = new JSONObject(parms);
        sb.append("{");
        sb.append("\"data\":");
        sb.append("\"" + (StringUtils.encodeForGzip(jsonObject.toString())) + "\"");
        sb.append("}");
        RequestBody requestBody = RequestBody.create(JSONTYPE, sb.toString());
        // Only the body is sent, with no token argument, and success is reported under code 3.
        addSubscription(RetrofitUtils.getGetDataApi(context).uapps(requestBody), new SubscriberCallBack<SucessResultBean>() {

            @Override
            protected void onSuccess(SucessResultBean mBeans) {
                mvpView.onGetCommentSuccess(mBeans, 3);
            }

            @Override
            protected void onError() {
                super.onError();
                if (mvpView != null)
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
     * 广告banner
     */
    public void banner(Context context) {
        // banner takes no token, and a SucessResultBean comes back under code 4.
        addSubscription(RetrofitUtils.getGetDataApi(context).banner(), new SubscriberCallBack<SucessResultBean>() {

            @Override
            protected void onSuccess(SucessResultBean mBeans) {
                mvpView.onGetCommentSuccess(mBeans, 4);
            }

            @Override
            protected void onError() {
                super.onError();
                if (mvpView != null)
                    mvpView.onError(4);
            }

            @Override
            protected void onFailure(ResultResponse response) {
                super.onFailure(response);
                mvpView.onGetCommentFailure(response, 4);
            }
        });
    }


    /**
     * 每日推荐图片
     */
    public void loginimage(Context context, String token) {
        // token is passed unchanged to meiriImage. Every outcome reports code 7.
        addSubscription(RetrofitUtils.getUserInfoApi(context).meiriImage(token), new SubscriberCallBack<MeiriImageData>() {

            @Override
            protected void onSuccess(MeiriImageData mBeans) {
                mvpView.onGetCommentSuccess(mBeans, 7);
            }

            @Override
            protected void onError() {
                super.onError();
                if (mvpView != null)
                    mvpView.onError(7);
            }

            @Override
            protected void onFailure(ResultResponse response) {
                super.onFailure(response);
                mvpView.onGetCommentFailure(response, 7);
            }
        });
    }


    public void huodong(Context context, String token) {
        // token is forwarded to huodong, and the response is parsed as NoticePopData with code 8.
        addSubscription(RetrofitUtils.getUserInfoApi(context).huodong(token), new SubscriberCallBack<NoticePopData>() {

            @Override
            protected void onSuccess(NoticePopData mBeans) {
                mvpView.onGetCommentSuccess(mBeans, 8);
            }

            @Override
            protected void onError() {
                super.onError();
                if (mvpView != null)
                    mvpView.onError(8);
            }

            @Override
            protected void onFailure(ResultResponse response) {
                super.onFailure(response);
                mvpView.onGetCommentFailure(response, 8);
            }
        });
    }
}
