/*
 * Turns a tap on a push notification into the matching app screen, using the extras page,
 * articleid, viewUrl, text and pushTitle carried by the tapped intent. A live process first gets
 * MainActivity and then, for page 1, the article detail screen or, for page 2, the apprentice web
 * page; any other page value stops at MainActivity. A dead process gets the package's launch
 * intent with the whole extras bundle, so whatever reads those extras at startup decides the
 * screen.
 */
package com.seltetia.zhuankebao.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talmetec.AnalyticsTracker;
import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.NetWorkConfig;
import com.seltetia.zhuankebao.ui.activity.MainActivity;
import com.seltetia.zhuankebao.ui.activity.NewsWebDetailActivity;
import com.seltetia.zhuankebao.ui.activity.WebBrowserActivity;
import com.seltetia.zhuankebao.utils.Log;
import com.seltetia.zhuankebao.utils.SystemUtils;

import java.util.HashMap;
import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {
    public static final String TAG = NotificationReceiver.class.getSimpleName();
    private List<Intent> intents;

    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取信息
        Intent viewIntent = null;
        Bundle bd = intent.getExtras();
        // A missing page becomes -1, which matches neither switch case, so only MainActivity is
        // brought up.
        int page = bd.getInt("page", -1);
        String articleid = bd.getString("articleid");
        String viewUrl = bd.getString("viewUrl");
        String text = bd.getString("text");
        String pushTitle = bd.getString("pushTitle");
        // 判断是否在后台还存活
        if (SystemUtils.isAppAlive(context, context.getPackageName())) {
            Log.i(TAG, "the app process is alive");

            // 当前的程序已经在内存中，直接切换到前台就可以了
            Intent mAppIntent = new Intent();
            mAppIntent.setClass(context, MainActivity.class);
            // A receiver's context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK or the call throws.
            mAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // MainActivity is started before the target screen, so the target screen opens above
            // it.
            context.startActivity(mAppIntent);
            switch (page) {
                case 1:
                    viewIntent = new Intent(context, NewsWebDetailActivity.class);
                    viewIntent.putExtra("url", viewUrl);
                    viewIntent.putExtra("sharetitle", pushTitle);
                    viewIntent.putExtra("description", text);
                    viewIntent.putExtra("id", articleid);
                    viewIntent.putExtra("isHeader", true);
                    break;
                case 2:
                    HashMap<String, String> myvalue = new HashMap<String, String>();
                    myvalue.put("position", "透传通知栏");
                    // The token is attached only when non-empty; the position value marks the
                    // notification-bar route, unlike the "透传" value PushMessageView sends for the
                    // dialog route.
                    if (!TextUtils.isEmpty(new UserInfoUtils(context).getUserToken())){
                        myvalue.put("token", new UserInfoUtils(context).getUserToken());
                    }
                    AnalyticsTracker.sendEvent(context, "fun_invite", myvalue);
                    viewIntent = new Intent(context, WebBrowserActivity.class);
                    // Page 2 ignores viewUrl, articleid and the push text and always opens this
                    // fixed path under web_action_base_url.
                    viewIntent.putExtra("url", NetWorkConfig.web_action_base_url + "/user/apprentice");
                    viewIntent.putExtra("title", "师徒");
                    viewIntent.putExtra("isHeader", true);
                    break;
            }

            // 其他页面类型只切换到前台
            if (viewIntent != null) {
                viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(viewIntent);
            }
        } else {
            Log.i(TAG, "the app process is dead");
            // 如果app进程已经被杀死，先重新启动app，将个推的消息传入intent
            Intent launchIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            // The extras are forwarded unchanged, so the launched activity sees the same five keys
            // this method reads.
            launchIntent.putExtras(bd);
            context.startActivity(launchIntent);
        }
    }
}
