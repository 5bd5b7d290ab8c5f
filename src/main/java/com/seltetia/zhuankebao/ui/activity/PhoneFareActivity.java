/*
 * Lets the user top up a mobile phone number from their account balance by entering the number,
 * picking an amount from a grid and submitting. processLogic reads the token and balance, asks the
 * presenter for the amount list, and wires the grid to the shared cashMoneyBean list. The
 * presenter replies through onGetCommentSuccess, onGetCommentFailure and onError, where tag 1 is
 * the amount list and tag 2 is the submission result. Picking an amount checks it against the
 * cached balance and switches the submit button between its normal state and a disabled
 * insufficient-balance state.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.BaseMvpActivity;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.model.CashMoneyBean;
import com.seltetia.zhuankebao.model.CashResultBean;
import com.seltetia.zhuankebao.presenter.PhoneFarePresenter;
import com.seltetia.zhuankebao.ui.adapter.WithDrawMoenyGridAdapter;
import com.seltetia.zhuankebao.ui.view.popwinow.WithdrawSucessPopup;
import com.seltetia.zhuankebao.utils.Log;
import com.seltetia.zhuankebao.utils.UiUtils;
import com.seltetia.zhuankebao.view.IPhoneFareView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  话费充值
 */
public class PhoneFareActivity extends BaseMvpActivity<PhoneFarePresenter> implements IPhoneFareView {
    @BindView(R.id.btn_back)
    ImageButton btn_back;
    @BindView(R.id.qq_numtv)
    TextView qq_numtv;
    @BindView(R.id.edit_phone)
    EditText edit_phone;//手机号
    @BindView(R.id.gridview_money)
    GridView gridview_money;//金额
    @BindView(R.id.fare_to_phone)
    TextView fare_to_phone;//立即充值
    /**
     * Both token and balance_money are read once in processLogic and are not refreshed afterwards.
     */
    private String token;//token
    /**
     * This same list instance is handed to the adapter and is refilled in place on a tag 1 result,
     * so the adapter only needs a notify.
     */
    private  List<CashMoneyBean> cashMoneyBean = new ArrayList<>();//提现金额
    private WithDrawMoenyGridAdapter adapter;//提现金额列表适配器
    /**
     * Index into cashMoneyBean of the chosen amount, or -1 for none; every reader checks it
     * against the list size before use.
     */
    private int cashMoneyPosition = -1;//选择的金额
    private String balance_money;//余额
    private String phone;
    @Override
    protected PhoneFarePresenter createPresenter() {
        return new PhoneFarePresenter(this);
    }
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_phonefare);
    }
    @Override
    protected void bindViews() {
        ButterKnife.bind(this);
    }
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        token = new UserInfoUtils(PhoneFareActivity.this).getUserToken();
        balance_money = new UserInfoUtils(this).getMoney();
        mvpPresenter.getPhoneMoney(this,token);
        adapter = new WithDrawMoenyGridAdapter(this,cashMoneyBean);
        // Inside the handler the adapter marks the item, the index is stored and the grid redraws.
        // Then setWithdrawNum compares the amount with the balance.
        gridview_money.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.clearSelection(position);
                cashMoneyPosition = position;
                adapter.notifyDataSetChanged();
                setWithdrawNum();
            }
        });
        gridview_money.setAdapter(adapter);
    }
    @Override
    protected void setListener() {
    }

    @OnClick({R.id.btn_back,R.id.qq_numtv,R.id.fare_to_phone})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_back:
                PhoneFareActivity.this.finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            // The checks run in order: empty number, number format, then a chosen amount. Only
            // when all of them pass is the request sent, carrying the map from getmap.
            case R.id.fare_to_phone:
                phone = edit_phone.getText().toString();
                if (TextUtils.isEmpty(edit_phone.getText().toString())){
                    UiUtils.showResult(this,"手机号不能为空，请输入");
                }else if (!isMobileNum(edit_phone.getText().toString())){
                    UiUtils.showResult(this,"请输入正确的手机号码");
                }else {
                    if (getmap() == null){
                        UiUtils.showResult(this,"请选择提现金额~~");
                    }else {
                       // getmap always fills type and phone, so a missing or empty money entry is
                       // what signals that no amount was chosen.
                       if (TextUtils.isEmpty(getmap().get("money"))){
                            UiUtils.showResult(this,"请选择提现金额~~");
                       }else {
                           Map<String,String> map = new HashMap<>();
                           map.put("money" , getmap().get("money"));
                           if (!TextUtils.isEmpty(token)){
                               map.put("token",token);
                           }
                           mvpPresenter.getCash(this,token,getmap());
                       }
                    }
                }
                break;
        }
    }

    /**
     * Requires exactly 11 digits: a 1, then one of 3, 5, 7 or 8, then nine more digits. For
     * example, 13800000000 passes, while 12800000000 and any 10-digit number fail; matches() tests
     * the whole string, so surrounding spaces also fail.
     */
    private boolean isMobileNum(String phoneNum) {
        String regexMobile = "[1][3578]\\d{9}";
        Pattern patternMobile = Pattern.compile(regexMobile);
        Matcher matcherMobile = patternMobile.matcher(phoneNum);
        return matcherMobile.matches();
    }

    /**
     * Builds the request parameters from the current UI state. money is added only for a valid
     * index: with a 3-item list, position 2 adds item 2's money, while -1 or 3 leaves it out.
     */
    private Map<String, String> getmap() {
        if (cashMoneyBean == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        if (cashMoneyPosition >= 0 && cashMoneyBean != null && cashMoneyBean.size() > 0 && cashMoneyPosition < cashMoneyBean.size()) {
            map.put("money", cashMoneyBean.get(cashMoneyPosition).money);
        }
        map.put("type","3");
        map.put("phone",edit_phone.getText().toString());
        return map;
    }
    /**
     * Shows content in a popup whose button only dismisses it.
     */
    private void showWithdrawSucessPopu(String content) {
        final WithdrawSucessPopup popup = new WithdrawSucessPopup(this);
        popup.setData(content);
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });
        popup.showPop();

    }
    @Override
    public void onGetCommentSuccess(Object info, int tag) {
        switch (tag){
            // Tag 1 carries the amount list. A null or empty list hides the grid and returns
            // before the old entries are cleared.
            case 1:
                if (info == null || ((List) info).size() <= 0) {
                    gridview_money.setVisibility(View.GONE);
                    return;
                }
                if (cashMoneyBean.size() > 0) {
                    cashMoneyBean.clear();
                }
                // Unchecked cast, so the presenter must deliver a List of CashMoneyBean for tag 1.
                cashMoneyBean.addAll((List<CashMoneyBean>) info);
                if (cashMoneyBean == null || cashMoneyBean.size() <= 0) {
                    return;
                }
                setCashMoney();

                break;
            // Tag 2 carries the submission result. Status 1 shows a popup and resets the selection
            // and button, status 2 opens the web page at location, and any other status shows the
            // server message.
            case 2:
                CashResultBean phoneFareBean = (CashResultBean) info;
                if (phoneFareBean.status == 1){//充值成功
                    showWithdrawSucessPopu("充值申请已提交，24小时内到账~");
                    clearMoneyStatu();
                    // Restores the normal label and clickable state that an earlier
                    // insufficient-balance choice may have disabled.
                    noMuchMoeny(true);
                }
                else if (phoneFareBean.status == 2){
                    intent2WebActivity(phoneFareBean.location, "提现攻略", true);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                else {//充值失败
                    UiUtils.showResult(this,phoneFareBean.message);
                }


                break;
            default:
                break;
        }
    }
    @Override
    public void onGetCommentFailure(Object info, int tag) {
        switch (tag){
            case 2:
                // For tag 2, info is a ResultResponse whose data holds a CashResultBean; if either
                // is missing, a generic failure message is shown instead.
                if (info == null || ((ResultResponse) info).data == null) {
                UiUtils.showResult(this,"充值失败了~");
                    return;
                }
                CashResultBean resultBean = (CashResultBean) ((ResultResponse) info).data;
                UiUtils.showResult(this,resultBean.message);
                break;
            default:
                break;
        }
    }
    @Override
    public void onError(int tag) {
        // Only the submission request (tag 2) reports errors to the user; other tags are ignored.
        switch (tag){
            case 2:
                UiUtils.showResult(this,"充值失败了~");
                break;
            default:break;
        }
    }
    /**
     * 清除选中值
     */
    private void clearMoneyStatu() {
        // -1 matches no item, so the highlight is cleared in the adapter as well as the local
        // index.
        adapter.clearSelection(-1);
        cashMoneyPosition = -1;
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置提现金额
     */
    private void setCashMoney() {
        // Undoes the GONE set earlier when a previous list arrived empty.
        if (gridview_money.getVisibility() == View.GONE) {
            gridview_money.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * 设置提现金额
     */
    private void setWithdrawNum() {
        // Amount strings must be whole numbers, because Integer.parseInt throws on a value such as
        // "10.5".
        if (cashMoneyPosition >= 0 && cashMoneyBean != null && cashMoneyBean.size() > 0 && cashMoneyPosition < cashMoneyBean.size())
            noMuchMoeny(money(Integer.parseInt(cashMoneyBean.get(cashMoneyPosition).money)));
    }
    /**
     * 余额是否足以提现
     *
     * @param num 提现金额
     */
    private boolean money(int num) {
        // The balance is parsed as a double and then truncated, so "9.99" becomes 9 and an amount
        // of 10 returns false.
        Log.e("PoneFareActivity","============"+ (int)Double.parseDouble(balance_money));
        return (int)Double.parseDouble(balance_money)  >= num;
    }
    /**
     * 余额是否足以提现
     */
    private void noMuchMoeny(boolean isCheck) {
        // false switches the button to the insufficient-balance text, makes it unclickable and
        // applies the unclickable background; true restores all three.
        if (!isCheck) {
            fare_to_phone.setText("您的余额不足");
            fare_to_phone.setClickable(false);
            fare_to_phone.setBackgroundResource(R.drawable.shape_withdraw_unclick);
        } else {
            fare_to_phone.setText("立即充值");
            fare_to_phone.setClickable(true);
            fare_to_phone.setBackgroundResource(R.drawable.selector_withdraw_btn);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            // The back key finishes with the same reverse slide as btn_back, and super.onKeyDown
            // still runs afterwards.
            case KeyEvent.KEYCODE_BACK:
                PhoneFareActivity.this.finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
