/*
 * A RelativeLayout that, once built with a non-null PushType, pops up a dialog showing the push
 * title and text and can open the pushed screen. The constructor sizes the view, init adds a
 * centred square child and a Handler, and showDialog inflates dialog_push and wires its buttons.
 * Each button dismisses the dialog and posts MSG_QUIT; the handler then hides the view and calls
 * quit, which clears pending messages and drops the dialog and push references. openPushTarget
 * casts the context to Activity for its slide animation, so the view must be created with an
 * Activity context.
 */
package com.seltetia.zhuankebao.push;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmetec.AnalyticsTracker;
import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.NetWorkConfig;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.model.PushType;
import com.seltetia.zhuankebao.ui.activity.NewsWebDetailActivity;
import com.seltetia.zhuankebao.ui.activity.WebBrowserActivity;
import com.seltetia.zhuankebao.utils.Log;

import java.util.HashMap;

public class PushMessageView extends RelativeLayout{

    private Context context;
    private int height;
    //父view
    private RelativeLayout contentLayout;
    private int width;
    //推送内容
    private PushType pushType;
    private byte[] payload;
    //处理显示和关闭消息
    private Handler handler;
    //显示
    private static final int MSG_SHOW = 11;
    //关闭
    private static final int MSG_QUIT = 12;
    //调试模式，关闭时输出日志
    private boolean debug = false;

    private Dialog dialog;

    public PushMessageView(Context context, int width, int height, PushType pushType){
        super(context);
        Log.e("mi", "透传");
        // Landscape sizes use width = height - 400 with a floor of 200: a 1920x1080 size gives
        // width 680, height 1080, while 1920x500 gives 100, below the floor, so width becomes 200.
        // Portrait or square sizes give a square of the given width, and any non-positive
        // dimension falls back to 300x300.
        if(width>0 && height > 0) {
            if(width > height) {
                if(height-400 > 200) {
                    this.width = height-400;
                }else {
                    this.width = 200;
                }
                this.height = height;
            }else {
                this.width = width;
                this.height = width;
            }
        }else {
            this.width = 300;
            this.height = 300;
        }
        this.context = context;
        this.pushType = pushType;

        // With a null PushType neither init nor showDialog runs, so the handler stays null and
        // nothing is shown; quit checks every field for null and still works.
        if(this.pushType != null) {
            init();
            showDialog();
        }
    }
    //初始化的东西
    private void init() {
        contentLayout = new RelativeLayout(context);
        // The child is a square of 4/5 of the computed width using integer division, so width 680
        // gives 544 on each side, and 200 gives 160.
        LayoutParams mparam = new RelativeLayout.LayoutParams(width*4/5, width*4/5);
        mparam.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(contentLayout, mparam);
        // The no-argument Handler binds to the looper of the constructing thread, so the view must
        // be built on a thread that has one, normally the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SHOW:
                        //显示view
                        PushMessageView.this.setVisibility(View.VISIBLE);
                        break;

                    case MSG_QUIT:
                        //关闭view
                        PushMessageView.this.setVisibility(View.GONE);
                        // quit runs after the view is hidden, so the layout stays gone even though
                        // its fields are cleared.
                        quit();
                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * 退出
     */
    public void quit() {
        if(debug) {
            Log.e("mi", "关闭");
        }
        if(handler != null) {
            // Passing null removes every pending message and callback, so a MSG_SHOW or MSG_QUIT
            // already queued will not run after quit.
            handler.removeCallbacksAndMessages(null);
        }
        // The buttons dismiss the dialog before MSG_QUIT arrives, so on that path isShowing is
        // false here and the dialog reference is kept.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        if(payload != null) {
            payload = null;
        }

        if(pushType != null) {
            pushType = null;
        }
    }

    private void showDialog() {
        // An empty text skips the dialog entirely; the handler is then never sent a message and
        // the view stays as created.
        if (pushType != null && !TextUtils.isEmpty(pushType.getText())) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_push, null);
            dialog = new Dialog(context, R.style.dialog);
            dialog.setContentView(view);
            dialog.show();
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView message = (TextView) view.findViewById(R.id.message);
            Button ok = (Button) view.findViewById(R.id.ok);
            Button cancel = (Button) view.findViewById(R.id.cancel);
            title.setText(pushType.getTitle());
            message.setText(pushType.getText());
            ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // A target opens only when the article id is non-null, and this check applies
                    // to page 2 too, although that page does not read the id.
                    if(pushType != null && pushType.getArticleId()!=null) {
                        openPushTarget(pushType);
                    }
                    // Quitting goes through the handler, so cleanup runs on a later looper pass
                    // after this click callback has returned.
                    handler.sendEmptyMessage(MSG_QUIT);
                }
            });
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    handler.sendEmptyMessage(MSG_QUIT);
                }
            });
        }
    }

    private void openPushTarget(PushType pushType) {
        if(pushType != null) {
            Intent intent = null;
            // The title defaults to an empty string so page 2 passes a non-null title extra even
            // when the push has none.
            String title = "";
            if (!TextUtils.isEmpty(pushType.getTitle())) {
                title = pushType.getTitle();
            }

            switch (pushType.getPage()) {
                case 1:
                    intent = new Intent(context, NewsWebDetailActivity.class);
                    intent.putExtra("url", pushType.getViewUrl());
                    intent.putExtra("sharetitle", pushType.getTitle());
                    intent.putExtra("description", pushType.getText());
                    intent.putExtra("id", pushType.getArticleId());
                    intent.putExtra("isHeader", true);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left);
                    break;
                case 2:
                    HashMap<String, String> myvalue = new HashMap<String, String>();
                    myvalue.put("position", "透传");
                    if (!TextUtils.isEmpty(new UserInfoUtils(context).getUserToken())){
                        myvalue.put("token", new UserInfoUtils(context).getUserToken());
                    }
                    AnalyticsTracker.sendEvent(context, "fun_invite", myvalue);
                    intent = new Intent(context, WebBrowserActivity.class);
                    // Like the notification route, page 2 opens the fixed apprentice path and
                    // ignores the push's viewUrl.
                    intent.putExtra("url", NetWorkConfig.web_action_base_url + "/user/apprentice");
                    intent.putExtra("title", title);
                    intent.putExtra("isHeader", true);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left);
                    break;
            }
        }
    }
}
