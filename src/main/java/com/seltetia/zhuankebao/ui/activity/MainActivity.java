/*
 * Runs the app's main screen: a bottom tab bar whose taps swap fragments in fl_content through
 * FragmentController, where any tab but the first requires a stored user token and otherwise opens
 * a login red-packet popup. MainPresenter reports back through onGetCommentSuccess and
 * onGetCommentFailure with a type code: 1 carries LoginUserInfo, 2 BlackUser, 7 MeiriImageData and
 * 8 NoticePopData, and each code decides which dialog, popup or button appears. Two receivers
 * registered in loadViewLayout and unregistered in onDestroy react to connectivity changes and to
 * push and login broadcasts. Push payloads are PushType JSON and are turned into screens by
 * pushToOther. The back key exits only on a second press within three seconds.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmetec.AnalyticsTracker;
import com.talmetec.PhoNetInfo;
import com.talmetec.TimeUtils;
import com.talmetec.Utils;
import com.google.gson.Gson;
import com.igexin.download.DownloadService;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.seltetia.zhuankebao.AppConfig;
import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.DopoolEnvironment;
import com.seltetia.zhuankebao.Manifest;
import com.seltetia.zhuankebao.NetWorkConfig;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.BaseMvpActivity;
import com.seltetia.zhuankebao.model.BlackUser;
import com.seltetia.zhuankebao.model.MeiriImageData;
import com.seltetia.zhuankebao.model.NoticePopData;
import com.seltetia.zhuankebao.model.PushType;
import com.seltetia.zhuankebao.model.Tables.LoginUserInfo;
import com.seltetia.zhuankebao.presenter.MainPresenter;
import com.seltetia.zhuankebao.push.PushMessageView;
import com.seltetia.zhuankebao.push.ZxqIntentService;
import com.seltetia.zhuankebao.push.ZxqPushService;
import com.seltetia.zhuankebao.ui.fragment.FragmentController;
import com.seltetia.zhuankebao.ui.fragment.ShouTuFragment;
import com.seltetia.zhuankebao.ui.view.dialog.BlackNoticeDialog;
import com.seltetia.zhuankebao.ui.view.popwinow.HNoticePopup;
import com.seltetia.zhuankebao.ui.view.popwinow.OpenRedPacketPopup;
import com.seltetia.zhuankebao.ui.view.popwinow.PermissionSettingPop;
import com.seltetia.zhuankebao.updateDownload.UpdateManager;
import com.seltetia.zhuankebao.utils.ImageLoaderUtils;
import com.seltetia.zhuankebao.utils.Log;
import com.seltetia.zhuankebao.utils.SharedPreferencesMgr;
import com.seltetia.zhuankebao.utils.ToThird;
import com.seltetia.zhuankebao.utils.UiUtils;
import com.seltetia.zhuankebao.view.IMainView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The type parameter makes mvpPresenter a MainPresenter, built by createPresenter; IMainView is
 * the side through which that presenter hands results back to this screen.
 */
public class MainActivity extends BaseMvpActivity<MainPresenter> implements IMainView {
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.ivIconHome)
    ImageView ivIconHome;
    @BindView(R.id.tvTextHome)
    TextView tvTextHome;
    @BindView(R.id.ivIconSt)
    ImageView ivIconSt;
    @BindView(R.id.tvStText)
    TextView tvStText;
    @BindView(R.id.ivIconWithdraw)
    ImageView ivIconWithdraw;
    @BindView(R.id.tvWithdrawText)
    TextView tvWithdrawText;
    @BindView(R.id.ivIconMe)
    ImageView ivIconMe;
    @BindView(R.id.tvTextMe)
    TextView tvTextMe;
    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;
    /**
     * Each child is a tab container that setListener casts to RelativeLayout, expecting an
     * ImageView at child 0 and a TextView at child 1; child 0 is also clicked from
     * onActivityResult.
     */
    @BindView(R.id.llBottom)
    public LinearLayout llBottom;
    /**
     * Recomputed from the stored token in onResume, on each tab tap and in the update callback, so
     * it only reflects the last check.
     */
    private boolean isLogin = false;
    private boolean isUpdate = false;
    private FragmentController mController;
    /**
     * Message code for mHandler; the delayed message with this code clears mExitStatus.
     */
    private static final int EXIT_STATUS = 10000;
    /**
     * True from the first back press until mHandler clears it 3000 ms later; a back press while it
     * is true exits.
     */
    private boolean mExitStatus = false;
    private UpdateManager manager;
    /**
     * Package list from PhoNetInfo.getPackage, sent as the "apps" value in getMapPram.
     */
    private String packageString;
    /**
     * Millisecond time as a string, taken in loadViewLayout and parsed with Long.parseLong when
     * the back key exits.
     */
    private String startTime;
    @BindView(R.id.btn_task)
    ImageView btn_task;
    @BindView(R.id.unlogin_image)
    ImageView unlogin_image;
    @BindView(R.id.task_tip_rl)
    RelativeLayout task_tip_rl;
    @BindView(R.id.tip_ok)
    TextView tip_ok;
    /**
     * Assigned only by the type 7 result; btn_task becomes visible only in that branch, and its
     * click reads location from this object.
     */
    private MeiriImageData meiriImageData;
    /**
     * Cached user token, reread in several places and set to null when a type 1 reply or failure
     * shows the session is gone.
     */
    private String token;
    /*
    个推
     */
    private Class userPushService = ZxqPushService.class;
    /**
     * True only between onResume and onPause; "seltetia.push.tc" broadcasts add an in-app message
     * view only while it is true.
     */
    public boolean isShowPush = true;
    /**
     * At most one message view lives in mainLayout; a new "tc" broadcast removes and quits the old
     * one first, and release does the same in onDestroy.
     */
    private PushMessageView mPushMessageView;
    /**
     * Client id read from PushManager at the end of initGeTui.
     */
    private String cID = "";
    private String getMore_gold, getToday_gold;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView so every @BindView field finds its view in the
        // inflated layout.
        ButterKnife.bind(this);
        manager = UpdateManager.getInstance();
        // Paired with DopoolEnvironment.tearDown in onDestroy.
        DopoolEnvironment.setUp(this);
        packageString = PhoNetInfo.getPackage(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current network
        // state at once and mConnectionReceiver asks for banners, or shows the no-network toast,
        // right at startup.
        registerReceiver(mConnectionReceiver, filter);
        //推送和微信登录广播接收
        registerReceiver();
        startTime = TimeUtils.getCurrentTimeMill();
        // Runs while the screen is created so a launch intent carrying a target page opens that
        // page on top of this one.
        jumpToOtherPage();
    }

    @Override
    protected void bindViews() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);
        isShowPush = true;
        // Reread on every resume so a login or logout done in another screen is seen when the user
        // returns here; a non-empty token refreshes user info, answered as type 1.
        token = new UserInfoUtils(this).getUserToken();
        if (!TextUtils.isEmpty(token)) {
            isLogin = true;
            mvpPresenter.getUserInfo(this, token);
        } else {
            isLogin = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops new in-app push views from being added while the screen is not in front.
        isShowPush = false;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The container id ties the controller to fl_content; index 0 is the home tab, which
        // setListener also marks selected first.
        mController = FragmentController.getInstance(this, R.id.fl_content, true);
        mController.showFragment(0);
        analytices(0);
        initGeTui();
        token = new UserInfoUtils(this).getUserToken();
        // Runs when the version check in checkVersionInfo reports back. With a token it requests
        // user info, the black-user notice and the login image; without one, versionCode 0 or 1
        // shows the red-packet popup with position 1, and any other code shows nothing. The
        // listener always returns false.
        manager.setIsUpdataListener(new UpdateManager.IsUpadataListener() {
            @Override
            public boolean isUpdata(int versionCode) {
            if (!TextUtils.isEmpty(token)) {
                isLogin = true;
                mvpPresenter.getUserInfo(MainActivity.this, token);
                mvpPresenter.blackNotice(MainActivity.this, token);
                mvpPresenter.loginimage(MainActivity.this,token);
            } else {
                isLogin = false;
                switch (versionCode) {
                    case 0:
                    case 1:
                        showOpenLoginRedPacket(1);
                        break;
                }
            }
                return false;
            }
        });
        // Must come after the listener is set, since the check reports through it.
        manager.checkVersionInfo(false, this);
        // Sends the device and installed-app parameters built in getMapPram along with the token.
        mvpPresenter.uapps(this, getMapPram());
    }

    /**
     * Set listener.
     */
    @Override
    protected void setListener() {
        for (int i = 0; i < llBottom.getChildCount(); i++) {
            // Marks the home tab selected before any click, which also seeds lastSelectedIcon for
            // onKeyDown.
            if (i == 0) {
                setSelectIcon(ivIconHome, tvTextHome);
            }
            // Captured as final so each listener keeps its own tab index.
            final int index = i;
            llBottom.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Token is reread on each tap, so a session that ended elsewhere locks the
                    // other tabs at once.
                    token = new UserInfoUtils(MainActivity.this).getUserToken();
                    if (!TextUtils.isEmpty(token)) {
                        isLogin = true;
                    } else {
                        // The daily-task button is hidden whenever a tap finds no token.
                        btn_task.setVisibility(View.GONE);
                        isLogin = false;
                    }
                    // Home (index 0) always opens; every other tab needs a token.
                    if (isLogin || index == 0) {
                        if (lastSelectedIcon != null) {
                            lastSelectedIcon.setSelected(false);
                        }
                        if (lastSelectedText != null) {
                            lastSelectedText.setSelected(false);
                        }

                        // Child 0 and child 1 are expected to be the icon and the label; another
                        // layout order would fail these casts.
                        RelativeLayout pv = (RelativeLayout) v;
                        ImageView iv = (ImageView) pv.getChildAt(0);
                        mController.showFragment(index);
                        TextView tv = (TextView) pv.getChildAt(1);
                        setSelectIcon(iv, tv);

                        analytices(index);
                    } else {
                        // Tab index n maps to popup position n + 1, e.g. tab 2 gives position 3,
                        // which is passed on to LoginActivity; position 1 is kept for startup and
                        // expired-session prompts.
                        if (index == 1) {
                            //开红包
                            showOpenLoginRedPacket(2);
                        } else if (index == 2) {
                            //开红包
                            showOpenLoginRedPacket(3);
                        } else if (index == 3) {
                            //开红包
                            showOpenLoginRedPacket(4);
                        } else if (index == 4) {
                            //开红包
                            showOpenLoginRedPacket(5);
                        }
                    }
                }
            });
        }
    }

    @OnClick({R.id.tip_ok, R.id.btn_task})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tip_ok:
                // Saving the flag keeps the tip hidden on later type 7 replies, which check it
                // before showing task_tip_rl.
                SharedPreferencesMgr.setBoolean("meiri_tip_setting", true);
                task_tip_rl.setVisibility(View.GONE);
                break;
            case R.id.btn_task:
                // Opens the daily-task page with request code 10; onActivityResult checks the
                // result code, not this request code.
                Intent intent = new Intent(this, WebBrowserActivity.class);
                intent.putExtra("url", meiriImageData.location);
                intent.putExtra("isHeader", true);
                startActivityForResult(intent, 10);
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
                break;
        }
    }

    private void analytices(int index) {
        // Index 0 to 4 chooses the tab label; any other index sends the event with no position,
        // and the token is added only when one is stored.
        HashMap<String, String> map = new HashMap<>();
        switch (index) {
            case 0:
                map.put("position", "赚钱");
                break;
            case 1:
                map.put("position", "收徒");
                break;
            case 2:
                map.put("position", "排行");
                break;
            case 3:
                map.put("position", "提现");
                break;
            case 4:
                map.put("position", "我的");
                break;
        }
        if (!TextUtils.isEmpty(new UserInfoUtils(this).getUserToken())) {
            map.put("token", new UserInfoUtils(this).getUserToken());
        }
        AnalyticsTracker.sendEvent(this, "con_bar", map);
    }

    /**
     * Views of the selected tab, cleared by the next tab click; onKeyDown also reads the icon id
     * to decide whether back should act on the ShouTuFragment web view.
     */
    private View lastSelectedIcon;
    private View lastSelectedText;

    /**
     * The label may be null, in which case only the icon is selected, yet both references are
     * still stored.
     */
    private void setSelectIcon(ImageView icon, TextView tv) {
        icon.setSelected(true);
        if (tv != null) {
            tv.setSelected(true);
        }
        lastSelectedIcon = icon;
        lastSelectedText = tv;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared registerMoney value so it does not outlive this screen.
        AppConfig.registerMoney = "";
        // Both receivers registered in loadViewLayout are unregistered here; registering them
        // again without this would leak them.
        unregisterReceiver(mConnectionReceiver);
        unregisterReceiver(mReceiver);
        FragmentController.onDestroy();
        // Stops any running update download before releasing the manager.
        manager.stopDownload();
        manager.release();
        // Removes and quits any in-app push view still in mainLayout.
        release();
        DopoolEnvironment.tearDown();
    }


    /**
     * Runs on the main looper, so the delayed EXIT_STATUS message changes mExitStatus on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public synchronized void handleMessage(Message msg) {
            switch (msg.what) {
                case EXIT_STATUS:
                    mExitStatus = false;
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    private BroadcastReceiver mConnectionReceiver = new BroadcastReceiver() {
        // Wi-Fi and mobile connections both request banners; a connected network of any other type
        // does nothing, and no active connection shows a toast.
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isConnected()) {
                int type = activeNetInfo.getType();
                if (ConnectivityManager.TYPE_WIFI == type) {
                    mvpPresenter.banner(MainActivity.this);
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    mvpPresenter.banner(MainActivity.this);
                }
            } else {
                Toast.makeText(context, "好像没有网络了，请检查网络！", Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    public void onGetCommentSuccess(Object object, int type) {
        // Type 1: a LoginUserInfo with a token is saved; a null reply or a null token clears the
        // stored user, drops the cached token and shows the red-packet popup with position 1.
        switch (type) {
            case 1:
                if (object != null) {
                    if (((LoginUserInfo) object).token != null) {
                        new UserInfoUtils(this).updateUserDataBase((LoginUserInfo) object);
                    } else {
                        new UserInfoUtils(this).updateUserDataBase(null);
                        isLogin = false;
                        if (!TextUtils.isEmpty(token)) {
                            token = null;
                        }
                        showOpenLoginRedPacket(1);
                    }
                } else {
                    new UserInfoUtils(this).updateUserDataBase(null);
                    isLogin = false;
                    if (!TextUtils.isEmpty(token)) {
                        token = null;
                    }
                    showOpenLoginRedPacket(1);
                }
                break;
            // Type 2: a BlackUser with a non-empty message shows the blocking dialog; otherwise
            // the presenter's huodong request is sent, so that request only runs for users not
            // flagged.
            case 2:
                if (object != null && !TextUtils.isEmpty(((BlackUser) object).message)) {
                    showBlackNoticeDialog((BlackUser) object);
                } else {
                    mvpPresenter.huodong(this, token);
                }
                break;
            // Type 7: the task button shows only when an image is given, and its tip shows only
            // for a logged-in user who has not tapped tip_ok before.
            case 7:
                meiriImageData = (MeiriImageData) object;
                if (!TextUtils.isEmpty(meiriImageData.image)) {
                    btn_task.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.displayResImage(meiriImageData.image, btn_task, R.mipmap.mian_bs_icon);
                    if (!TextUtils.isEmpty(token)) {
                        if (!SharedPreferencesMgr.getBoolean("meiri_tip_setting", false)) {
                            task_tip_rl.setVisibility(View.VISIBLE);
                        } else {
                            task_tip_rl.setVisibility(View.GONE);
                        }
                    } else {
                        task_tip_rl.setVisibility(View.GONE);
                    }
                }
                break;
            // Type 8: the notice popup needs a non-empty image; otherwise nothing is shown.
            case 8:
                if (object != null && !TextUtils.isEmpty(((NoticePopData) object).image)) {
                    initNoticePopup((NoticePopData) object);
                }
                break;
        }
    }

    @Override
    public void onGetCommentFailure(Object object, int type) {
        // A failed type 1 request logs the user out locally but, unlike an empty success reply,
        // shows no popup.
        switch (type) {
            case 1:
                new UserInfoUtils(this).updateUserDataBase(null);
                isLogin = false;
                token = null;
                break;
        }
    }

    @Override
    public void onError(int ERROR_INFO) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, so any started screen returning 10 triggers a simulated tap
        // on the home tab, which deselects the old tab, shows fragment 0 and sends the analytics
        // event.
        switch (resultCode) {
            case 10:
                llBottom.getChildAt(0).performClick();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // flag is true for the back key, which is always consumed here; other keys go to the
        // superclass.
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                flag = true;
                // On the ShouTu tab, back first steps through that fragment's web view history and
                // exits only when there is none.
                if (lastSelectedIcon.getId() == R.id.ivIconSt) {
                    if ((ShouTuFragment.mWebView != null && ShouTuFragment.mWebView.canGoBack())) {
                        if (ShouTuFragment.mWebView != null && ShouTuFragment.mWebView.canGoBack()) {
                            ShouTuFragment.mWebView.goBack();
                        }
                    } else {
                        // Exit path: clears the web view cache, stops DownloadService, tells
                        // MobclickAgent the process ends, then finishes.
                        if (mExitStatus) {
                            clearWebViewCache();
                            long startTimes = Long.parseLong(TimeUtils.getCurrentTimeMill());
                            long endTimes = Long.parseLong(startTime);
                            long timesA = startTimes - endTimes;
                            stopService(new Intent(this, DownloadService.class));
                            MobclickAgent.onKillProcess(this);
                            finish();
                        } else {
                            // Example: press at 0 s shows this toast; press at 2 s exits; press at
                            // 4 s shows the toast again because the handler cleared the flag at 3
                            // s.
                            Toast.makeText(this, "再按一次退出" + getString(R.string.app_name), Toast.LENGTH_LONG).show();
                            mExitStatus = true;
                            mHandler.sendEmptyMessageDelayed(EXIT_STATUS, 3000);
                        }
                    }
                } else {
                    if (mExitStatus) {
                        clearWebViewCache();
                        long startTimes = Long.parseLong(TimeUtils.getCurrentTimeMill());
                        long endTimes = Long.parseLong(startTime);
                        long timesA = startTimes - endTimes;
                        stopService(new Intent(this, DownloadService.class));
                        MobclickAgent.onKillProcess(this);
                        finish();
                    } else {
                        Toast.makeText(this, "再按一次退出" + getString(R.string.app_name), Toast.LENGTH_LONG).show();
                        mExitStatus = true;
                        mHandler.sendEmptyMessageDelayed(EXIT_STATUS, 3000);
                    }
                }
                break;
        }
        return flag ? true : super.onKeyDown(keyCode, event);
    }

    /**
     * 设备信息和已安装应用参数
     */
    private Map<String, String> getMapPram() {
        // The token entry is whatever UserInfoUtils returns, so it may be empty when logged out;
        // the map goes to mvpPresenter.uapps.
        Map<String, String> param = new HashMap<>();

        param.put("uuid", PhoNetInfo.getUUID(MainActivity.this));
        param.put("androidid", PhoNetInfo.getAndroidId(MainActivity.this));
        param.put("imei", PhoNetInfo.getImei(MainActivity.this));
        param.put("mac", PhoNetInfo.getLocalMacAddress(this));
        param.put("apps", packageString);
        param.put("token", new UserInfoUtils(MainActivity.this).getUserToken());
        return param;
    }

    private void showBlackNoticeDialog(final BlackUser blackUser) {
        // Cancel exits the app the same way as the double back press; the service button chooses
        // qqKey with "group" when qqType is 1, otherwise qq with "wpa", and shows a message if the
        // chosen value is empty. Any click dismisses the dialog.
        final BlackNoticeDialog dialog = new BlackNoticeDialog(this);
        dialog.setData(blackUser);
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.black_cancel:
                        clearWebViewCache();
                        Intent intent = new Intent(MainActivity.this, DownloadService.class);
                        stopService(intent);
                        MobclickAgent.onKillProcess(MainActivity.this);
                        finish();
                        break;
                    case R.id.black_service:
                        if (blackUser != null && !TextUtils.isEmpty(blackUser.qqType == 1 ? blackUser.qqKey : blackUser.qq)) {
                            if (blackUser.qqType == 1) {
                                ToThird.toQQ(mContext, "group", blackUser.qqKey.trim());
                            } else {
                                ToThird.toQQ(mContext, "wpa", blackUser.qq.trim());
                            }
                        } else {
                            UiUtils.showResult(MainActivity.this, "很抱歉，还没有安排客服~");
                        }
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.showPop();
    }

    private void showPermission(){
        // A settings tap dismisses the popup, stores "permission_setting" as true and opens the
        // app's system details page.
        PermissionSettingPop permissionPop = new PermissionSettingPop(this);
        permissionPop.setOnClickSettingListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionPop.dismiss();
                SharedPreferencesMgr.setBoolean("permission_setting", true);
                Utils.goAppDetailSettingIntent(MainActivity.this);
            }
        });
    }

    private void showOpenLoginRedPacket(final int position) {
        // The position tells LoginActivity which entry point opened it; isFinish is always true
        // from here.
        OpenRedPacketPopup redPacketPopup = new OpenRedPacketPopup(this);
        redPacketPopup.setOnClickOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redPacketPopup.dismiss();
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("isFinish", true);
                intent.putExtra("position", position);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
        });
        redPacketPopup.showPop();
    }

    private void initNoticePopup(final NoticePopData noticeData) {
        // OK opens the notice's location in a web screen only when it is non-empty, and dismisses
        // the popup either way.
        HNoticePopup noticePopup = new HNoticePopup(this);
        noticePopup.setData(noticeData);
        noticePopup.setOnClickOK(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(noticeData.location)) {
                    intent2WebActivity(noticeData.location, null, true);
                }
                noticePopup.dismiss();
            }
        });
        noticePopup.showPopupWindow();
    }

    private void jumpToOtherPage() {
        Intent intentOther = null;
        // Launch extras hold the page number and content fields; a page of 1 opens the article
        // detail screen, 2 opens the apprentice web page after sending an analytics event, and any
        // other value opens nothing.
        Bundle bundle = getIntent().getExtras();
        String action = getIntent().getStringExtra("data");
        if (bundle != null) {
            // -1 is the default when no page is given, which falls through the switch.
            int page = bundle.getInt("page", -1);//跳转页面
            String id = bundle.getString("articleid");
            String viewUrl = bundle.getString("viewUrl");
            String text = bundle.getString("text");
            String title = bundle.getString("pushTitle");
            switch (page) {
                case 1:
                    intentOther = new Intent(this, NewsWebDetailActivity.class);
                    intentOther.putExtra("url", viewUrl);
                    intentOther.putExtra("sharetitle", title);
                    intentOther.putExtra("description", text);
                    intentOther.putExtra("id", id);
                    intentOther.putExtra("isHeader", true);
                    break;
                case 2:
                    HashMap<String, String> map = new HashMap<>();
                    map.put("position", "推送通知");
                    if (!TextUtils.isEmpty(new UserInfoUtils(this).getUserToken())) {
                        map.put("token", new UserInfoUtils(this).getUserToken());
                    }
                    AnalyticsTracker.sendEvent(this, "fun_invite", map);
                    intentOther = new Intent(this, WebBrowserActivity.class);
                    intentOther.putExtra("url", NetWorkConfig.web_action_base_url + "/user/apprentice");
                    intentOther.putExtra("title", "师徒");
                    intentOther.putExtra("isHeader", true);
                    break;
            }

            if (intentOther != null) {
                startActivity(intentOther);
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }

        } else if (!TextUtils.isEmpty(action)) {
            pushToOther(action);
        }

    }

    public void initGeTui() {
        // Starts the push SDK with ZxqPushService, registers ZxqIntentService to receive its
        // events, then stores the client id in cID.
        PackageManager pkgManager = mContext.getPackageManager();

        boolean sdCardWritePermission =
                pkgManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", getPackageName()) == PackageManager.PERMISSION_GRANTED;

        boolean phoneSatePermission =
                pkgManager.checkPermission("android.permission.READ_PHONE_STATE", getPackageName()) == PackageManager.PERMISSION_GRANTED;

        // SDK初始化
        PushManager.getInstance().initialize(mContext.getApplicationContext(), userPushService);

        PushManager.getInstance().registerPushIntentService(mContext.getApplicationContext(), ZxqIntentService.class);

        File file = new File(mContext.getApplicationInfo().nativeLibraryDir + File.separator + "libgetuiext2.so");

        cID = PushManager.getInstance().getClientid(mContext);

    }


    //推送和微信登录广播接收
    private void registerReceiver() {
        // Handles in-app push display, push navigation and the login broadcast through mReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("seltetia.push.tc");
        filter.addAction("seltetia.push.tz");
        filter.addAction("action.wx.login");
        // Only senders holding the APP_BROADCAST permission reach mReceiver; unregistered in
        // onDestroy.
        registerReceiver(mReceiver, filter, Manifest.permission.APP_BROADCAST, null);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "tc" shows an in-app message built from the JSON extra, "tz" navigates through
            // pushToOther, and the login action rereads the token and asks for the login image,
            // answered through the presenter callbacks.
            String action = intent.getAction();
            if ("seltetia.push.tc".equals(action)) {
                String pushType = intent.getStringExtra("stringpush");
                PushType applicationEntity = new Gson().fromJson(pushType, PushType.class);
                // The old view is removed even while paused, but a new one is added only when
                // isShowPush is true.
                if (mPushMessageView != null) {
                    mainLayout.removeView(mPushMessageView);
                    mPushMessageView.quit();
                }
                if (isShowPush) {
                    getMessage(applicationEntity);
                }
            } else if ("seltetia.push.tz".equals(action)) {
                String pushTz = intent.getStringExtra("stringpush");
                pushToOther(pushTz);
            } else if ("action.wx.login".equals(action)) {
                UserInfoUtils userInfoUtils = new UserInfoUtils(MainActivity.this);
                String login = userInfoUtils.getIsNew();
                token = new UserInfoUtils(MainActivity.this).getUserToken();
                mvpPresenter.loginimage(MainActivity.this, token);
            }
        }
    };


    //推送跳转页面执行的操作
    private void pushToOther(String action) {
        Intent intentTo = null;
        // Gson gives null for a null or empty string, which returns early; otherwise page 1 and 2
        // follow the same mapping as jumpToOtherPage, except page 2 takes its title from the
        // payload.
        PushType applicationEntity = new Gson().fromJson(action, PushType.class);
        if (applicationEntity == null) {
            return;
        }
        switch (applicationEntity.getPage()) {
            case 1:
                intentTo = new Intent(this, NewsWebDetailActivity.class);
                intentTo.putExtra("url", applicationEntity.getViewUrl());
                intentTo.putExtra("sharetitle", applicationEntity.getTitle());
                intentTo.putExtra("description", applicationEntity.getText());
                intentTo.putExtra("id", applicationEntity.getArticleId());
                intentTo.putExtra("isHeader", true);
                break;
            case 2:
                HashMap<String, String> map = new HashMap<>();
                map.put("position", "推送通知");
                if (!TextUtils.isEmpty(new UserInfoUtils(this).getUserToken())) {
                    map.put("token", new UserInfoUtils(this).getUserToken());
                }
                AnalyticsTracker.sendEvent(this, "fun_invite", map);
                intentTo = new Intent(this, WebBrowserActivity.class);
                intentTo.putExtra("url", NetWorkConfig.web_action_base_url + "/user/apprentice");
                intentTo.putExtra("title", applicationEntity.getTitle());
                intentTo.putExtra("isHeader", true);
                break;
        }

        if (intentTo != null) {
            startActivity(intentTo);
            overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        }
    }

    //显示个推推送的通知消息
    private void getMessage(PushType applicationEntity) {
        // Screen width and height are passed to PushMessageView; the view is wrapped to its
        // content and pinned to the top-left of mainLayout.
        if (applicationEntity != null) {
            //获取屏幕宽度及高度
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            int screenWidth = metric.widthPixels;
            int screenHeight = metric.heightPixels;
            //创建PushMessageView实例,传入Context, 屏幕宽度, 屏幕高度, 推送消息
            mPushMessageView = new PushMessageView(this, screenWidth, screenHeight, applicationEntity);


            //将PushMessageView加入mainLayout中
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            mainLayout.addView(mPushMessageView, params);
        }
    }

    public void release() {
        // Removes the view and lets quit free its resources, then nulls the field so a second call
        // does nothing.
        if (mPushMessageView != null) {
            //从mainlayout里remove pushmsgView
            mainLayout.removeView(mPushMessageView);
            //调view的quit方法，让其自己清理资源
            mPushMessageView.quit();
        }
        if (mPushMessageView != null) mPushMessageView = null;
    }

    public void clearWebViewCache() {
        //清理Webview缓存数据库
        try {

            // Deletes the web view database files by name; an exception here is only printed so
            // the directory cleanup still runs.
            this.deleteDatabase("webview.db");
            this.deleteDatabase("webviewCache.db");

        } catch (Exception e) {
            e.printStackTrace();

        }
        //WebView 缓存文件
        File appCacheDir = new File(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        Log.e("ContentValues", "appCacheDir path=" + appCacheDir.getAbsolutePath());

        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");

        Log.e("ContentValues", "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());
        //删除webview 缓存目录
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        //删除webview 缓存 缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    /**
     * 递归删除 文件夹
     *
     * @param file
     */
    public void deleteFile(File file) {
        Log.i("ContentValues", "delete file path=" + file.getAbsolutePath());
        // Children of a directory are deleted first through recursion, since a directory can only
        // be removed once empty; a missing path is only logged.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        } else {
            Log.e("ContentValues", "delete file no exists " + file.getAbsolutePath());
        }
    }
}
