/*
 * Drives the task screen: each public method issues one API request and reports its outcome to an
 * ITaskListView under a fixed tag from 1 to 7. The view's shared onGetCommentSuccess,
 * onGetCommentFailure and onError handlers can therefore branch on that number. Requests come from
 * RetrofitUtils: the data API for most calls and the user-info API for setShareIncome. Each
 * request is registered with addSubscription alongside a SubscriberCallBack. In every failure and
 * error callback the base onFailure or onError runs first, and the view is notified after.
 */
package com.seltetia.zhuankebao.presenter;

import android.content.Context;

import com.seltetia.zhuankebao.base.net.RetrofitUtils;
import com.seltetia.zhuankebao.base.prenter.BasePresenter;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.base.prenter.SubscriberCallBack;
import com.seltetia.zhuankebao.model.JobAwardsRank;
import com.seltetia.zhuankebao.model.JobOpenBean;
import com.seltetia.zhuankebao.model.JobSign;
import com.seltetia.zhuankebao.model.ShowToWXBean;
import com.seltetia.zhuankebao.model.SucessResultBean;
import com.seltetia.zhuankebao.model.TaskList;
import com.seltetia.zhuankebao.model.TaskMoneyState;
import com.seltetia.zhuankebao.view.ITaskListView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TaskListPresenter extends BasePresenter<ITaskListView> {
    public TaskListPresenter(ITaskListView mvpView) {
        super(mvpView);
    }

    /**
     * Tag 1. Only the token is sent. Success hands the TaskList to the view unchanged, failure
     * passes the ResultResponse, and error passes just the tag.
     */
    public void getTaskList(Context context, String token) {
        addSubscription(RetrofitUtils.getGetDataApi(context).getTaskList(token), new SubscriberCallBack<TaskList>() {
            @Override
            protected void onSuccess(TaskList taskList) {
                mvpView.onGetCommentSuccess(taskList, 1);
            }

            @Override
            protected void onError() {
                super.onError();
                mvpView.onError(1);
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                super.onFailure(resultResponse);
                mvpView.onGetCommentFailure(resultResponse, 1);
            }
        });
    }

    /**
     * Tag 2. The id is forwarded with the token to jobOpen, and the reply arrives as a
     * JobOpenBean.
     */
    public void jobOpen(Context context, String token, String id) {
        addSubscription(RetrofitUtils.getGetDataApi(context).jobOpen(token, id), new SubscriberCallBack<JobOpenBean>() {
            @Override
            protected void onSuccess(JobOpenBean result) {
                mvpView.onGetCommentSuccess(result, 2);
            }

            @Override
            protected void onError() {
                super.onError();
                mvpView.onError(2);
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                super.onFailure(resultResponse);
                mvpView.onGetCommentFailure(resultResponse, 2);
            }
        });
    }

    /**
     * Tag 3. The token and id go to getJobMoney, and success yields a TaskMoneyState.
     */
    public void getJobMoney(Context context, String token, String id) {
        addSubscription(RetrofitUtils.getGetDataApi(context).getJobMoney(token, id), new SubscriberCallBack<TaskMoneyState>() {
            @Override
            protected void onSuccess(TaskMoneyState result) {
                mvpView.onGetCommentSuccess(result, 3);
            }

            @Override
            protected void onError() {
                super.onError();
                mvpView.onError(3);
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                super.onFailure(resultResponse);
                mvpView.onGetCommentFailure(resultResponse, 3);
            }
        });
    }

    /**
     * Tag 4. type and money are forwarded as given, and success delivers a ShowToWXBean.
     */
    public void shareIncome(Context context, String token, String type, String money) {
        addSubscription(RetrofitUtils.getGetDataApi(context).shareIncome(token, type, money), new SubscriberCallBack<ShowToWXBean>() {
            @Override
            protected void onSuccess(ShowToWXBean result) {
                mvpView.onGetCommentSuccess(result, 4);
            }

            @Override
            protected void onError() {
                super.onError();
                // From this method on, onError checks mvpView before calling it, while onSuccess
                // and onFailure still call it directly.
                if (null != mvpView) {
                    mvpView.onError(4);
                }

            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                super.onFailure(resultResponse);
                // Because this call has no null check, the view has to stay attached until the
                // request finishes.
                mvpView.onGetCommentFailure(resultResponse, 4);
            }
        });
    }

    /**
     * Tag 5. This is the only call here that goes through getUserInfoApi and sends a JSON request
     * body in addition to string arguments.
     */
    public void setShareIncome(Context context, String token, String tk, String time, String type, String jobid) {

        // In the JSON body, the type argument goes under the key "type", next to "jobid". The
        // separate tk and time arguments travel to the API outside the body.
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // For type "1" and jobid "42" the body is {"type":"1","jobid":"42"}. Both values are
        // placed between quotes as strings, even when they look numeric.
        String jsonData = "{\"type\":\"" + type + "\",\"jobid\":\"" + jobid + "\"}";
        RequestBody requestBody = RequestBody.create(JSON, jsonData);

        addSubscription(RetrofitUtils.getUserInfoApi(context).setShareIncome(token, tk, time, requestBody), new SubscriberCallBack<SucessResultBean>() {
            @Override
            protected void onSuccess(SucessResultBean result) {
                mvpView.onGetCommentSuccess(result, 5);
            }

            @Override
            protected void onError() {
                super.onError();
                if (null != mvpView) {
                    mvpView.onError(5);
                }

            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                super.onFailure(resultResponse);
                mvpView.onGetCommentFailure(resultResponse, 5);
            }
        });
    }


    /**
     * Tag 6. Only the token is sent, and success delivers a JobAwardsRank.
     */
    public void jobIncomeRank(Context context, String token) {
        addSubscription(RetrofitUtils.getGetDataApi(context).jobIncomeRank(token), new SubscriberCallBack<JobAwardsRank>() {
            @Override
            protected void onSuccess(JobAwardsRank result) {
                mvpView.onGetCommentSuccess(result, 6);
            }

            @Override
            protected void onError() {
                super.onError();
                if (null != mvpView) {
                    mvpView.onError(6);
                }

            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                super.onFailure(resultResponse);
                mvpView.onGetCommentFailure(resultResponse, 6);
            }
        });
    }

    /**
     * 任务:签到赚钱
     */
    public void jobsign(Context context, String token) {
        // Tag 7. Only the token is sent, and success delivers a JobSign.
        addSubscription(RetrofitUtils.getGetDataApi(context).jobsign(token), new SubscriberCallBack<JobSign>() {
            @Override
            protected void onSuccess(JobSign result) {
                mvpView.onGetCommentSuccess(result, 7);
            }

            @Override
            protected void onError() {
                super.onError();
                if (null != mvpView) {
                    mvpView.onError(7);
                }

            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                super.onFailure(resultResponse);
                mvpView.onGetCommentFailure(resultResponse, 7);
            }
        });
    }
}
