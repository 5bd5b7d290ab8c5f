/*
 * Signs the user in with WeChat through the Umeng share API. A tap on the WeChat button clears any
 * earlier authorization and asks for the platform user info. umAuthListener then passes the
 * returned fields to login, which adds device identifiers and a master_id read from the installed
 * APK's zip comment before calling the presenter. A login answer with code 1 and a non-empty token
 * is stored, the push client id is registered, and goMain leaves the screen. The isFinish intent
 * extra decides whether goMain opens MainActivity or broadcasts "action.wx.login" to a screen that
 * is waiting for it. Code 3 carries the intro text that processLogic asks for.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmetec.AnalyticsTracker;
import com.talmetec.PhoNetInfo;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.BaseMvpActivity;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.model.SucessResultBean;
import com.seltetia.zhuankebao.model.Tables.LoginUserInfo;
import com.seltetia.zhuankebao.presenter.LoginPresenter;
import com.seltetia.zhuankebao.utils.Log;
import com.seltetia.zhuankebao.utils.UiUtils;
import com.seltetia.zhuankebao.utils.ZipStream;
import com.seltetia.zhuankebao.view.ILoginView;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements ILoginView {


    @BindView(R.id.progress)
    RelativeLayout progress;

    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.back_login)
    ImageButton close_btn;
    @BindView(R.id.login_app_info)
    TextView login_app_info;
    /**
     * Both are set only after a login with a non-empty token, and isNew is passed on in the
     * broadcast.
     */
    private String token, isNew;
    private String TAG = "LoginActivity";
    private SucessResultBean textData;
    /**
     * Taken from the intent, with 0 by default, and used only to label the analytics event in
     * analytices.
     */
    private int position;
    private String phone;
    private String verification;


    @Override
    public void onGetCommentSuccess(Object object, int requestCode) {
        switch (requestCode) {

            case 1:
                Log.v(TAG, "dataBean=========:" + ((LoginUserInfo) object).toString());
                // Only a response with a non-empty token is stored and acted on. The push client
                // id is registered under that token before leaving the screen. One without a
                // token ends the login as failed.
                if (!TextUtils.isEmpty(((LoginUserInfo) object).token)) {
                    UserInfoUtils userInfoUtils = new UserInfoUtils(this);
                    userInfoUtils.updateUserDataBase((LoginUserInfo) object);
                    mvpPresenter.setCid(this, ((LoginUserInfo) object).token, PushManager.getInstance().getClientid(this));

                    isNew = ((LoginUserInfo) object).isNew;
                    token = ((LoginUserInfo) object).token;
                    goMain();
                } else {
                    hidProgress();
                    UiUtils.showResult(this, "登录失败了~");
                }
                break;
            // The intro text requested in processLogic is shown below the login button area.
            case 3:
                textData = (SucessResultBean) object;
                login_app_info.setText(textData.text);
                break;

        }
    }

    /**
     * The progress overlay is hidden for every failure code. For a failed login the server's
     * message is shown when the response carries data, and a fixed text is shown otherwise.
     */
    @Override
    public void onGetCommentFailure(Object object, int requestCode) {
        hidProgress();
        switch (requestCode) {

            case 1:
                if (object != null && ((ResultResponse) object).data != null) {
                    UiUtils.showResult(this, ((LoginUserInfo) ((ResultResponse) object).data).message);
                }else{
                    UiUtils.showResult(this, "登录失败了~");
                }
                break;


        }
    }

    @Override
    public void onError(int status) {
        hidProgress();
        switch (status) {

            case 1:
                UiUtils.showResult(this, "登录失败了~");
                break;

        }


    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_login);
        // Read here, before processLogic runs, so goMain knows where to go. With false, the
        // default, the main screen is opened.
        isfinish = getIntent().getBooleanExtra("isFinish", false);
        position = getIntent().getIntExtra("position", 0);
    }


    @Override
    protected void bindViews() {
        ButterKnife.bind(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // mShareAPI must be set here, before any click, because onClick and login use it.
        mShareAPI = UMShareAPI.get(this);
        mvpPresenter.intro(this);



    }

    @OnClick({ R.id.back_login, R.id.login_by_wx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_by_wx:
                // Deleting the stored WeChat authorization first makes getPlatformInfo authorize
                // again instead of reusing an old grant.
                mShareAPI.deleteOauth(LoginActivity.this, SHARE_MEDIA.WEIXIN, null);
                mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;


            case R.id.back_login:
                finish();
                LoginActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;

        }


    }


    @Override
    protected void setListener() {
    }


    /**
     * 友盟第三方授权
     */
    UMShareAPI mShareAPI = null;
    /**
     * Read again on each login. An empty value or a failed read is sent as "0".
     */
    private String master_id;
    private boolean isfinish = false;
    /**
     * Every callback after onStart hides the overlay that onStart showed.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            ShowProgress("正在通知微信，请稍侯~");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            hidProgress();
            // only the field count is logged, the map holds the OAuth credentials
            Log.i(TAG, "auth fields: " + (map == null ? 0 : map.size()));
            // An empty map counts as a failure, so login is never called without platform fields.
            if (map != null && !map.isEmpty()) {
                Toast.makeText(getApplicationContext(), "授权成功~", Toast.LENGTH_SHORT).show();
                login(map);
            } else {
                Toast.makeText(getApplicationContext(), "授权获取信息失败~", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            hidProgress();
            Toast.makeText(getApplicationContext(), "授权失败~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            hidProgress();
            Toast.makeText(getApplicationContext(), "取消授权~", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The result has to be passed to Umeng so it can finish the WeChat flow and call
     * umAuthListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    private void login(Map<String, String> map) {
        // getPackageResourcePath gives the path of the installed APK, and the zip comment is read
        // from it below.
        final String packageCodePath = getApplicationContext().getPackageResourcePath();

        Log.e("read", "path===" + packageCodePath);
        // the APK's zip comment carries the inviting master's id; the file is closed after reading
        final File file = new File(packageCodePath);
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            ZipStream zs = new ZipStream(raf);
            master_id = zs.getComment();
            Log.e("read", "zip comment = " + master_id);
        } catch (Exception e) {
            Log.e("read", "" + e.toString());
        }
        if (map != null && !map.isEmpty()) {
            ShowProgress("正在登录，请稍侯~");
            // The device identifiers go into the same map as the WeChat fields, so a platform
            // field with one of these keys would be overwritten.
            map.put("uuid", PhoNetInfo.getUUID(this));
            map.put("androidid", PhoNetInfo.getAndroidId(this));
            map.put("imei", PhoNetInfo.getImei(this));
            map.put("mac", PhoNetInfo.getLocalMacAddress(this));
            if (!TextUtils.isEmpty(master_id)) {
                map.put("master_id", master_id);
            } else {
                map.put("master_id", "0");
            }

            mvpPresenter.login(this, "1", map);
        }
    }


    /**
     * The text is updated even when the overlay is already visible, so one overlay shows each
     * stage in turn.
     */
    private void ShowProgress(String show_message) {
        tv_message.setText(show_message);
        if (progress.getVisibility() == View.GONE) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Safe to call when the overlay is already hidden, which several failure paths rely on.
     */
    private void hidProgress() {
        if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.GONE);
        }
    }


    /**
     * The success event is sent first, and it reads the token from the store that was updated just
     * before.
     */
    private void goMain() {
        analytices("con_login_sucess");
        hidProgress();
        if (!isfinish) {
            intent2Activity(MainActivity.class);
            finish();
            LoginActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            Intent intent = new Intent();
            intent.putExtra("isNew", isNew);
            intent.putExtra("isNew", isNew);
            intent.setAction("action.wx.login");
            sendBroadcast(intent);
            finish();
            LoginActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            LoginActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            // Returning false after finish keeps the superclass from handling the back key as
            // well.
            return false;

        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Positions 1 to 6 are mapped to a screen label, and any other value, including the default 0,
     * sends no position. The token and isNew are read from the local store and added only when
     * they are non-empty.
     */
    private void analytices(String event) {
        HashMap<String, String> params = new HashMap<>();
        switch (position) {
            case 1:
                params.put("position", "首页");
                break;
            case 2:

                params.put("position", "收徒");
                break;
            case 3:

                params.put("position", "排行");
                break;
            case 4:

                params.put("position", "提现");
                break;
            case 5:

                params.put("position", "我的");
                break;
            case 6:

                params.put("position", "文章分享");
                break;
        }

        if (!TextUtils.isEmpty(new UserInfoUtils(this).getUserToken())) {
            params.put("token", new UserInfoUtils(this).getUserToken());
        }
        if (!TextUtils.isEmpty(new UserInfoUtils(this).getIsNew())) {
            params.put("isNew", new UserInfoUtils(this).getIsNew());
        }
        AnalyticsTracker.sendEvent(this, event, params);
    }
}
