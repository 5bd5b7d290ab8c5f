/*
 * Submits user feedback for an IFeedbackView. The qq and feedback text are packed into a JSON
 * body, sent with the token through RetrofitUtils.getUserInfoApi, and the outcome is reported to
 * the view under tag 1 for success, failure and error alike.
 */
package com.seltetia.zhuankebao.presenter;

import android.content.Context;

import com.seltetia.zhuankebao.base.net.RetrofitUtils;
import com.seltetia.zhuankebao.base.prenter.BasePresenter;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.base.prenter.SubscriberCallBack;
import com.seltetia.zhuankebao.model.Data;
import com.seltetia.zhuankebao.view.IFeedbackView;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FeedBackPresenter extends BasePresenter<IFeedbackView>{
    public FeedBackPresenter(IFeedbackView mvpView) {
        super(mvpView);
    }

    /**
     * 提交反馈
     * @param context
     * @param token
     */
    public void feedback(Context context, String token, String qq, String feedback) {
        // JSONObject.quote escapes quotes and newlines in free-form feedback, so multi-line text
        // still forms a valid body. A null qq is sent as the quoted text "null".
        String str = "{" +
                "\"qq\":" + JSONObject.quote(String.valueOf(qq)) + "," +
                "\"feedback\":" + JSONObject.quote(String.valueOf(feedback)) +
                "}";
        MediaType textType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(textType, str);
        // The token is sent beside the body, not inside it. The reply is parsed as Data.
        addSubscription(RetrofitUtils.getUserInfoApi(context).feedback(token, body),
                new SubscriberCallBack<Data>() {
                    @Override
                    protected void onSuccess(Data result) {
                        mvpView.onGetCommentSuccess(result, 1);
                    }
                    @Override
                    protected void onError() {
                        super.onError();
                        mvpView.onError(1);
                    }
                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                        mvpView.onGetCommentFailure(response, 1);
                    }
                });
    }
}
