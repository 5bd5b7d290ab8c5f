/*
 * Screen where a logged-in user submits a typed code to bind an account, and which also shows a
 * support contact. bindViews loads the stored token, and processLogic passes it to the presenter
 * to ask for the service links. The presenter reports back through onGetCommentSuccess,
 * onGetCommentFailure or onError, keyed by requestCode. A submit tap sends the typed code with the
 * token, and the outcome is shown as a message before the screen closes. A tap on the contact
 * number opens an external chat chosen by the links' type.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.BaseMvpActivity;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.model.ServicesLink;
import com.seltetia.zhuankebao.model.SucessResultBean;
import com.seltetia.zhuankebao.presenter.BindNumberPresenter;
import com.seltetia.zhuankebao.utils.Log;
import com.seltetia.zhuankebao.utils.ToThird;
import com.seltetia.zhuankebao.utils.UiUtils;
import com.seltetia.zhuankebao.view.IBindNumberView;

/**
 * 绑定联系方式
 */

public class BindNumberActivity extends BaseMvpActivity<BindNumberPresenter> implements IBindNumberView {


    @BindView(R.id.back_btn)
    ImageButton back_btn;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.ed_bindnum)
    EditText ed_bindnum;
    @BindView(R.id.submit_links)
    RelativeLayout submit_links;
    @BindView(R.id.progress)
    RelativeLayout progress;
    @BindView(R.id.qq_numtv)
    TextView qq_numtv;
    @BindView(R.id.qq_ll)
    LinearLayout qq_ll;

    private String code;

    private String token;

    @Override
    public void onGetCommentSuccess(Object result, int requestCode) {
        // requestCode 1 carries the bind outcome as a SucessResultBean and 2 carries the
        // ServicesLink; any other code is ignored.
        switch (requestCode){
            case 1:
                SucessResultBean bean=(SucessResultBean)result;
                Log.e("UserLinksActivity",bean.toString());
                // status 1 counts as success. Both branches prefer the server message and fall
                // back to fixed text only when it is empty, and the screen closes after either
                // outcome.
                if (bean.status==1) {
                    if (!TextUtils.isEmpty(bean.message)) {
                        UiUtils.showResult(this,bean.message);
                    }else {
                        UiUtils.showResult(this,"绑定师徒成功~");
                    }
                }else {
                    if (!TextUtils.isEmpty(bean.message)) {
                        UiUtils.showResult(this,bean.message);
                    }else {
                        UiUtils.showResult(this,"绑定师徒失败~");
                    }
                }
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case 2:
                // Stored for the contact tap handler; until this arrives links is null and a tap
                // shows the no-support text.
                links=(ServicesLink)result;
                // The row is shown only when qq is set, even though qqType 1 makes the tap use
                // qqKey instead.
                if (!TextUtils.isEmpty(links.qq)) {
                    qq_numtv.setText(links.qq);
                    qq_ll.setVisibility(View.VISIBLE);
                }else {
                    qq_ll.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Service contact details from requestCode 2; null until they arrive.
     */
    private ServicesLink links;

    @Override
    public void onGetCommentFailure(Object result, int requestCode) {
        // The failure payload is read as a ResultResponse. Its data.message is shown when a bind
        // failure (code 1) carries data, otherwise the fixed text.
        if (requestCode==1&&result!=null&&((ResultResponse<SucessResultBean>)result).data!=null){
            UiUtils.showResult(this,((ResultResponse<SucessResultBean>)result).data.message);
        }else {
            UiUtils.showResult(this,"服务器状态不佳，获取验证码失败了~");
        }
    }

    @Override
    public void onError(int requestCode) {
        // Every request error shows the same fixed text, whatever the requestCode.
        UiUtils.showResult(this,"服务器状态不佳，获取验证码失败了~");
    }

    @Override
    protected BindNumberPresenter createPresenter() {
        return new BindNumberPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_bindnumber);
    }

    @Override
    protected void bindViews() {
        // Fills the @BindView fields from the layout, so it must run before any of them is used
        // below.
        ButterKnife.bind(this);
        title_name.setText("师傅绑定");
        back_btn.setVisibility(View.VISIBLE);
        // Token from the stored user data, read by processLogic and by the submit branch; an empty
        // token blocks submitting.
        token=new UserInfoUtils(this).getUserToken();

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The contact request goes out with the same token, which may be empty when no user is
        // stored.
        mvpPresenter.getService(this,token);
    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.submit_links,R.id.back_btn,R.id.qq_numtv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_links:
                code=ed_bindnum.getText().toString();
                // Input is checked before login, so an empty box shows the input prompt even when
                // logged out; the text is sent untrimmed.
                if (!TextUtils.isEmpty(code)) {
                    if (!TextUtils.isEmpty(token)) {
                        mvpPresenter.links(this,token,code);
                    }else {
                        UiUtils.showResult(this,"请先登录客户端~");
                    }
                }else {
                    UiUtils.showResult(this,"请输入QQ号或者微信号");
                }
                break;
            case R.id.qq_numtv:
                // The field checked depends on qqType: with qqType 1 and an empty qqKey the
                // apology shows even if qq is set. Example: qqType 1 with qqKey "abc " calls toQQ
                // with "group" and "abc"; any other qqType with qq " 123" uses "wpa" and "123".
                if (links!=null && !TextUtils.isEmpty(links.qqType==1 ? links.qqKey : links.qq)){
                    if (links.qqType==1){
                        ToThird.toQQ(mContext,"group",links.qqKey.trim());
                    }else {
                        ToThird.toQQ(mContext,"wpa",links.qq.trim());
                    }
                }else {
                    UiUtils.showResult(this,"很抱歉，还没有安排客服~");
                }
                break;
            case R.id.back_btn:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and session time are reported to MobclickAgent here and ended in onPause, so
        // the two calls stay paired.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the same slide animation as the back button, and the event is still
        // passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        }
        return super.onKeyDown(keyCode, event);
    }
}
