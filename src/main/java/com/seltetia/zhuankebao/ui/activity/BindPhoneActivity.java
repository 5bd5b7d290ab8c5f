/*
 * Phone-binding screen: the user enters a mobile number, requests an SMS code, and submits both
 * with the stored token. onClick checks the input, shows the progress overlay and calls the
 * presenter. Results return to onGetCommentSuccess, onGetCommentFailure or onError by requestCode,
 * and each of these hides the overlay first. A successful code request starts a 60-second
 * TimerCount that swaps the request button for a countdown text until it ends. A successful bind
 * saves the returned user data, registers the push client id and leaves the screen, while
 * processLogic fetches support contact links for the contact tap.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.BaseMvpActivity;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.model.BindPhoneData;
import com.seltetia.zhuankebao.model.Data;
import com.seltetia.zhuankebao.model.ServicesLink;
import com.seltetia.zhuankebao.model.Tables.LoginUserInfo;
import com.seltetia.zhuankebao.presenter.BindPhonePresenter;
import com.seltetia.zhuankebao.utils.Log;
import com.seltetia.zhuankebao.utils.ToThird;
import com.seltetia.zhuankebao.utils.UiUtils;
import com.seltetia.zhuankebao.view.IBindPhoneView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 绑定手机号界面
 */
public class BindPhoneActivity extends BaseMvpActivity<BindPhonePresenter>
        implements IBindPhoneView {


    @BindView(R.id.back_login)
    ImageButton back_login;
    @BindView(R.id.ed_phone)
    EditText ed_phone;
    @BindView(R.id.ed_verification)
    EditText ed_verification;
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.progress)
    RelativeLayout progress;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.qq_ll)
    LinearLayout qq_ll;

    @BindView(R.id.get_verification_btn)
    Button get_verification_btn;

    @BindView(R.id.title_image)
    ImageView title_image;
    @BindView(R.id.btn_name)
    TextView btn_name;
    @BindView(R.id.get_verification)
    TextView getVer;

    private String token;
    private String phone;
    private String verification;
    /**
     * Read from the intent extra isFinish in loadViewLayout; when true, goMain skips opening
     * MainActivity.
     */
    private boolean isfinish;
    /** The code countdown, stopped when the screen goes. */
    private CountDownTimer timerCount;

    private String TAG = "BindPhoneActivity";
    @Override
    public void onGetCommentSuccess(Object result, int requestCode) {
        // Hiding the overlay first closes it for every requestCode, including 5, whose request
        // never shows it.
        hidProgress();
        switch (requestCode) {
            case 1:
                BindPhoneData bindPhoneData = (BindPhoneData) result;
                //保存用户信息
                UserInfoUtils userInfoUtils = new UserInfoUtils(this);
                // The returned user record replaces the stored one, and the cid call then uses the
                // token from this reply rather than the token field.
                userInfoUtils.updateUserDataBase(bindPhoneData.data);

                //绑定cid
                mvpPresenter.setCid(this, bindPhoneData.data.token, PushManager.getInstance().getClientid(this));
                goMain();

                break;
            case 4:
                Data data1 = (Data) result;
                //倒计时
                timerCount = new TimerCount(60000, 1000, getVer).start();
                get_verification_btn.setVisibility(View.GONE);
                getVer.setVisibility(View.VISIBLE);
                // Appending "" makes the argument a string even when message is null.
                UiUtils.showResult(this, data1.message + "");
                break;
            case 5:
                links = (ServicesLink) result;
                // The row depends on qq alone, while the contact tap may use qqKey when qqType is
                // 1.
                if (!TextUtils.isEmpty(links.qq)) {
                    tv_service.setText(links.qq);
                    qq_ll.setVisibility(View.VISIBLE);
                } else {
                    qq_ll.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Service contact details from requestCode 5; null until they arrive, and the contact tap
     * handles that case.
     */
    private ServicesLink links;

    @Override
    public void onGetCommentFailure(Object result, int requestCode) {
        hidProgress();
        // Only requests 1 and 4 show failure text; any other code just closes the overlay.
        switch (requestCode) {
            case 1:
                // The payload is cast to a ResultResponse, and its data.message is shown only when
                // data is present.
                if (result != null && ((ResultResponse<BindPhoneData>) result).data != null) {
                    UiUtils.showResult(this, ((ResultResponse<BindPhoneData>) result).data.message);
                } else {
                    UiUtils.showResult(this, "绑定手机号失败了~");
                }
                break;
            case 4:
                if (result != null && ((ResultResponse<Data>) result).data != null) {
                    UiUtils.showResult(this, ((ResultResponse<Data>) result).data.message);
                } else {
                    UiUtils.showResult(this, "服务器状态不佳，获取验证码失败了~");
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode) {
        hidProgress();
        // Same split as the failure handler: fixed text for 1 and 4, and silence for other codes.
        switch (requestCode) {
            case 1:
                UiUtils.showResult(this, "绑定手机号失败了~");
                break;
            case 4:
                UiUtils.showResult(this, "服务器状态不佳，获取验证码失败了~");
                break;
        }
    }

    @Override
    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenter(this);
    }

    private void goMain() {
        // Opening MainActivity happens only when the caller did not ask to return; in both cases
        // this screen finishes with the slide animation.
        if (!isfinish) {
            intent2Activity(MainActivity.class);
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_bindphone);
        // Defaults to false, so a start without the extra opens MainActivity after a successful
        // bind.
        isfinish = getIntent().getBooleanExtra("isFinish", false);
        Log.e("TAGG", "-------------type----16843169");
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this);
        // May be empty here; the bind branch reloads it from storage before sending.
        token = new UserInfoUtils(this).getUserToken();

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart( getClass().getName()); //统计页面
        MobclickAgent .onResume(mContext);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());      //友盟
        MobclickAgent .onPause(mContext);                   //友盟
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise write to the
        // views of a finished screen.
        if (timerCount != null) {
            timerCount.cancel();
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The contact request is sent with an empty token string.
        mvpPresenter.getService(this, "");
    }

    @Override
    protected void setListener() {

    }

    private void ShowProgress(String string) {
        // The text is replaced on every call, but visibility changes only from GONE, so a second
        // call just updates the message.
        tv_message.setText(string);
        if (progress.getVisibility() == View.GONE) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    private void hidProgress() {
        if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.back_login, R.id.get_verification_btn, R.id.bind_phone, R.id.tv_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_login:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.get_verification_btn:
                if (!TextUtils.isEmpty(ed_phone.getText().toString())) {
                    // The text is not trimmed, so a leading or trailing space fails the pattern.
                    if (isMobileNum(ed_phone.getText().toString())) {
                        //验证码短信
                        ShowProgress("正在发送验证码，请稍侯~");
                        mvpPresenter.checkPhone(this, ed_phone.getText().toString(), "1");
                    } else {
                        UiUtils.showResult(this, "请输入正确的手机号码");
                    }
                } else {
                    UiUtils.showResult(this, "手机号不能为空，请输入");
                }

                break;
            case R.id.bind_phone:
                phone = ed_phone.getText().toString();
                verification = ed_verification.getText().toString();
                // Checks run in order: code, then phone present, then phone format. With both
                // boxes empty, the code prompt is the one shown.
                if (!TextUtils.isEmpty(verification)) {
                    if (!TextUtils.isEmpty(ed_phone.getText().toString())) {
                        if (isMobileNum(ed_phone.getText().toString())) {
                            // Reloads the token in case it was stored after bindViews ran.
                            if (TextUtils.isEmpty(token)) {
                                token = new UserInfoUtils(this).getUserToken();
                            }
                            ShowProgress("正在绑定手机号，请稍侯~");
                            mvpPresenter.bindPhone(this, token, phone, verification);
                        } else {
                            UiUtils.showResult(this, "请输入正确的手机号码");
                        }
                    } else {
                        UiUtils.showResult(this, "手机号不能为空，请输入");
                    }
                } else {
                    UiUtils.showResult(this, "请输入正确的验证码。");
                }

                break;
            case R.id.tv_service:
                // qqType 1 uses qqKey with "group", and any other type uses qq with "wpa"; only
                // the chosen field is tested for emptiness.
                if (links != null && !TextUtils.isEmpty(links.qqType == 1 ? links.qqKey : links.qq)) {
                    if (links.qqType == 1) {
                        ToThird.toQQ(mContext,"group",links.qqKey.trim());
                    }else {
                        ToThird.toQQ(mContext,"wpa",links.qq.trim());
                    }
                } else {
                    UiUtils.showResult(this, "很抱歉，还没有安排客服~");
                }
                break;
        }
    }

    private boolean isMobileNum(String phone) {
        // matches() needs the whole string to fit: 11 digits, a leading 1, and a second digit of
        // 3, 4, 5, 7 or 8. Example: "13812345678" passes, while "12812345678" and "1381234567"
        // fail.
        Pattern p = Pattern
                .compile("[1][34578]\\d{9}");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the slide animation, and the event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        }
        return super.onKeyDown(keyCode, event);
    }


    /*
    * 计时器
    * */
    public class TimerCount extends CountDownTimer {

        private TextView timerText;

        public TimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * This is the form the activity uses; onTick writes the countdown into the view given
         * here.
         */
        public TimerCount(long millisInFuture, long countDownInterval, TextView timerTextView) {
            super(millisInFuture, countDownInterval);
            timerText = timerTextView;
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Brings back the request button and hides the countdown text, reversing what the code
            // request success did.
            get_verification_btn.setVisibility(View.VISIBLE);
            getVer.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds: 59400 ms left formats as "59" into the
            // phone_verification string.
            timerText.setText(String.format(getString(R.string.phone_verification), millisUntilFinished / 1000 + ""));
        }

    }
}
