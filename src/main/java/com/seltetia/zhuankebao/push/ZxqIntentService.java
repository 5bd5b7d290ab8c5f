/*
 * Receives Getui SDK callbacks and decides, per payload, whether and how the app hears about a
 * transparent push. Payloads become PushType objects through Gson, and only type and page choose
 * the route; the raw JSON string, not the parsed object, is what travels in every broadcast.
 * dispatchPayload picks between a system notification that later reaches NotificationReceiver and
 * an in-package broadcast, based on whether DopoolEnvironment.getContext() returns null. Page-3
 * pushes first wait on a network job-status call run through addSubscription, whose lazily created
 * CompositeSubscription holds every subscription. Client-id, online-state and command callbacks
 * only log, with set-tag codes turned into readable text.
 */
package com.seltetia.zhuankebao.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.DopoolEnvironment;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.net.RetrofitUtils;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.base.prenter.SubscriberCallBack;
import com.seltetia.zhuankebao.model.JobJdBean;
import com.seltetia.zhuankebao.model.PushType;
import com.seltetia.zhuankebao.utils.Log;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 继承 GTIntentService 接收推送消息
 * onReceiveMessageData 处理透传消息
 * onReceiveClientId 接收 cid
 * onReceiveOnlineState cid 离线上线通知
 * onReceiveCommandResult 各种事件处理回执
 */
public class ZxqIntentService extends GTIntentService {

    private static final String TAG = "ZxqIntentService";
    private static int counter;

    private CompositeSubscription subscriptions;

    public ZxqIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, final GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        // The payload is JSON for PushType. Type 0 is rebroadcast as "seltetia.push.tz" after a
        // delay. Type 1 goes through dispatchPayload, with page 3 first gated by job status. Any
        // other type is dropped.
        final byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // A null payload is only logged; nothing is broadcast or shown.
        if (payload == null) {
        	Log.e(TAG, "receiver payload = null");
        } else {
            // new String(byte[]) decodes with the platform default charset, which is UTF-8 on
            // Android.
            String data = new String(payload);
            Log.d(TAG, "receiver payload = " + data);
            PushType pushType = new Gson().fromJson(data, PushType.class);
            // The two type-0 branches differ only in delay: 2800 ms when
            // DopoolEnvironment.getContext() is null and 2000 ms otherwise. Each sleeps on its own
            // new thread, so this callback returns at once, and an interrupted sleep still sends
            // the broadcast early.
            if (pushType.getType() == 0) {
                if (DopoolEnvironment.getContext() == null) {
                    Log.e(TAG, "关");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2800);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent();
                            intent.setAction("seltetia.push.tz");
                            // setPackage limits delivery to receivers inside this app.
                            intent.setPackage(context.getPackageName());
                            intent.putExtra("stringpush", data);
                            context.sendBroadcast(intent);
                        }
                    }).start();
                }else{
                    Log.e(TAG, "开");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent();
                            intent.setAction("seltetia.push.tz");
                            intent.setPackage(context.getPackageName());
                            intent.putExtra("stringpush", data);
                            context.sendBroadcast(intent);
                        }
                    }).start();
                }



            } else if (pushType.getType() == 1) {
                if(pushType.getPage() == 3) {
                    // The token comes from local user storage; checkJobStatus does nothing for an
                    // empty token, so page-3 pushes are dropped when no user token is stored.
                    checkJobStatus(new UserInfoUtils(context).getUserToken(), context, pushType , data);
                }else {
                    dispatchPayload(context, data);
                }
            }
        }
    }

    /**
     * Dispatches only when the server's job status is 0, 1 or 2 and equals the push's jobStatus.
     * For example, server status 1 with jobStatus 1 dispatches, status 1 with jobStatus 2 is
     * dropped, and status 3 or a null bean is dropped. The result is observed on the main thread
     * through addSubscription.
     */
    public void checkJobStatus(String token, final Context context, final PushType pushType, final String data){
        if(!TextUtils.isEmpty(token)) {
            addSubscription(RetrofitUtils.getUserInfoApi(context).jobinfo(token), new SubscriberCallBack<JobJdBean>() {
                @Override
                protected void onData(JobJdBean bean) {
                    if (bean != null) {
                        switch (bean.status) {
                            case 0:
                                if(pushType.getJobStatus() == 0) {
                                    dispatchPayload(context, data);
                                }
                                break;
                            case 1:
                                if(pushType.getJobStatus() == 1) {
                                    dispatchPayload(context, data);
                                }
                                break;
                            case 2:
                                if(pushType.getJobStatus() == 2) {
                                    dispatchPayload(context, data);
                                }
                                break;
                        }
                    }
                }

                @Override
                protected void onFinished() {
                    // Both overrides only call the superclass, so failure and completion handling
                    // is whatever SubscriberCallBack does by default.
                    super.onFinished();
                }

                @Override
                protected void onResponse(ResultResponse response) {
                    super.onResponse(response);
                }
            });
        }
    }

    /**
     *  根据现有投放环境，投放对应的透传消息
     */
    private void dispatchPayload(Context context, String data) {
        // A null context shows a notification-bar entry that NotificationReceiver handles.
        // Otherwise the raw JSON is broadcast as "seltetia.push.tc" to the running app.
        if (DopoolEnvironment.getContext() == null) {
            Log.e(TAG, "关");
            // The JSON is parsed again here because dispatchPayload receives only the raw string.
            PushType pushType = new Gson().fromJson(data, PushType.class);
            showNotification(context, pushType);
        } else {
            Log.e(TAG, "开");
            Intent i = new Intent();
            i.setAction("seltetia.push.tc");
            i.setPackage(context.getPackageName());
            i.putExtra("stringpush", data);
            context.sendBroadcast(i);
        }
    }

    /**
     * 展示透传消息到通知栏中
     */
    private void showNotification(Context context, PushType pushType){
        // The bundle keys written below must match the keys NotificationReceiver.onReceive reads,
        // or its fields arrive null and page arrives as -1.
        Intent intent = new Intent(context, NotificationReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putInt("page", pushType.getPage());
        bundle.putString("articleid", pushType.getArticleId());
        bundle.putString("text", pushType.getText());
        bundle.putString("pushTitle", pushType.getTitle());
        bundle.putString("viewUrl", pushType.getViewUrl());
        intent.putExtras(bundle);
        // PendingIntents with the same request code and an equal intent are one system object, and
        // FLAG_UPDATE_CURRENT would overwrite its extras, so each notification needs its own
        // request code to keep its own target.
        int reqCode = NotificationUtils.getRandowReqCode();
        PendingIntent desIntent = PendingIntent.getBroadcast(context,
                reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The push title is passed both as the first and third text argument, and the same push
        // icon fills both icon arguments.
        NotificationUtils.showIntentNotification(context,
                pushType.getTitle(), pushType.getText(), pushType.getTitle(), desIntent, R.mipmap.push, R.mipmap.push);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);

        int action = cmdMessage.getAction();

        // 10009: 设置标签结果, 10006: 第三方回执
        if (action == 10009) {
            // The casts rely on the action value telling which GTCmdMessage subclass was
            // delivered.
            logSetTagResult((SetTagCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            logFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    /**
     *  设置标签回复处理
     */
    private void logSetTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        String text = "设置标签失败, 未知异常";
        // Integer.valueOf throws NumberFormatException for a null or non-numeric code; numeric
        // codes not listed keep the default failure text.
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;

            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;

            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;

            case 20003:
                text = "设置标签失败, 标签重复";
                break;

            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;

            case 20005:
                text = "设置标签失败, 未知异常";
                break;

            case 20006:
                text = "设置标签失败, tag 为空";
                break;

            case 20008:
                text = "还未登陆成功";
                break;

            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                text = "已存 tag 超过限制";
                break;

            default:
                break;
        }

        Log.d(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    /**
     *  处理第三方回执消息
     */
    private void logFeedbackResult(FeedbackCmdMessage cmdMessage) {
        String appid = cmdMessage.getAppid();
        String taskid = cmdMessage.getTaskId();
        String actionid = cmdMessage.getActionId();
        String result = cmdMessage.getResult();
        long timestamp = cmdMessage.getTimeStamp();

        Log.d(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = "
                + actionid + "\nresult = " + result + "\ncid = " + cmdMessage.getClientId() + "\ntimestamp = " + timestamp);
    }

    /**
     * Each observable subscribes on the io scheduler and delivers on the main thread; the
     * CompositeSubscription is created on first use and holds every subscription added here.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
