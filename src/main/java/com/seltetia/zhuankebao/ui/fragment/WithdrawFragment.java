/*
 * Runs the withdrawal screen: it shows the user's balance and today's and total earnings, offers a
 * grid of withdrawal amounts fetched from the server, and submits the chosen amount through the
 * presenter. Several lifecycle hooks (lazyLoad, onHiddenChanged, onResume, setUserVisibleHint,
 * onActivityResult) ask the presenter for user info or amount options. Results come back through
 * onGetCommentSuccess, keyed by request type: 5 is user info, 1 is the amount list and 2 is a
 * withdrawal result. Locally stored user data fills the labels when no server data is at hand. The
 * amount list, the selected index and the last balance string are shared between the click
 * handlers and the callbacks, and together they decide whether the withdraw button is enabled.
 */
package com.seltetia.zhuankebao.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.NetWorkConfig;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.BaseMvpFragment;
import com.seltetia.zhuankebao.model.CashMoneyBean;
import com.seltetia.zhuankebao.model.CashResultBean;
import com.seltetia.zhuankebao.model.Tables.LoginUserInfo;
import com.seltetia.zhuankebao.model.Tables.TableUserBean;
import com.seltetia.zhuankebao.presenter.Withdrawpresenter;
import com.seltetia.zhuankebao.ui.activity.ApprenticeIncomActivity;
import com.seltetia.zhuankebao.ui.activity.ArticleIncomeActivity;
import com.seltetia.zhuankebao.ui.activity.BindPhoneActivity;
import com.seltetia.zhuankebao.ui.activity.CashRecordActivity;
import com.seltetia.zhuankebao.ui.activity.PhoneFareActivity;
import com.seltetia.zhuankebao.ui.activity.TodayIncomActivity;
import com.seltetia.zhuankebao.ui.adapter.WithDrawMoenyGridAdapter;
import com.seltetia.zhuankebao.ui.view.popwinow.UnBindPhonePopup;
import com.seltetia.zhuankebao.ui.view.popwinow.WithdrawSucessPopup;
import com.seltetia.zhuankebao.utils.Log;
import com.seltetia.zhuankebao.utils.UiUtils;
import com.seltetia.zhuankebao.view.IWithdrawView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawFragment extends BaseMvpFragment<Withdrawpresenter> implements IWithdrawView {
    private final String TAG="WithdrawFragment";

    @BindView(R.id.acticle_record_rl)RelativeLayout acticle_record_rl;
    @BindView(R.id.shoutu_record_rl)RelativeLayout shoutu_record_rl;
    @BindView(R.id.today_incom_record_rl)RelativeLayout today_incom_record_rl;
    @BindView(R.id.cashmoney_record_rl)RelativeLayout cashmoney_record_rl;

    @BindView(R.id.withdraw_tv_one)WebView withdraw_tv_one;
    @BindView(R.id.wihtdraw_all_money)TextView wihtdraw_all_money;
    @BindView(R.id.wihtdraw_today_money)TextView wihtdraw_today_money;
    @BindView(R.id.lean_cashrecord)TextView lean_cashrecord;
    @BindView(R.id.gold_tv_total)TextView gold_tv_total;
    @BindView(R.id.withdraw_to_wx)TextView withdraw_to_wx;
    @BindView(R.id.gridview_money)GridView gridview_money;
    @BindView(R.id.scrollView)ScrollView scrollView;
    /**
     * Backing list handed to the adapter in processLogic; it is refilled in place with clear and
     * addAll, so the adapter sees new options without being recreated.
     */
    private List<CashMoneyBean> cashMoneyBean = new ArrayList<>();
    private WithDrawMoenyGridAdapter adapter;
    /**
     * Index into cashMoneyBean of the selected option; -1 means nothing is selected, and getmap
     * then leaves out the "money" entry.
     */
    private int cashMoneyPosition = -1;
    /**
     * Last balance string from the server or the local store; it stays null until one of them
     * supplies it, and money() treats null as enough.
     */
    private String balance_money;
    /**
     * Re-read from UserInfoUtils in several hooks so that requests use the current login.
     */
    private String token;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_withdraw, null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
        // Stored here so onResume can refresh user info without reading the store again.
        token = new UserInfoUtils(getActivity()).getUserToken();
        withdraw_tv_one.loadUrl(NetWorkConfig.web_base_url + "/html/1454");
    }

    @Override
    protected void processLogic() {
        UserInfoUtils userInfoUtils = new UserInfoUtils(getActivity());
        // Shows cached local values first; setDatasDb shows zeros when there is no stored user.
        setDatasDb(userInfoUtils.getUserInfo());
        if(cashMoneyBean.size() == 0) {
            mvpPresenter.getCashMoney(getActivity(), new UserInfoUtils(getActivity()).getUserToken());
        }
        // setCashMoney, clearMoneyStatu and the item click all use this adapter, so they rely on
        // processLogic having run.
        adapter = new WithDrawMoenyGridAdapter(getActivity(),cashMoneyBean);
        gridview_money.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped option, records its index and redraws, then setWithdrawNum
                // checks whether the balance covers it and enables or disables the button.
                adapter.clearSelection(position);
                cashMoneyPosition = position;
                adapter.notifyDataSetChanged();
                setWithdrawNum();
            }
        });
        gridview_money.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Amount options are requested only while the list is empty; user info is refreshed
        // whenever a token exists.
        if(cashMoneyBean.size() == 0) {
            mvpPresenter.getCashMoney(getActivity(), new UserInfoUtils(getActivity()).getUserToken());
        }
        token = new UserInfoUtils(getActivity()).getUserToken();
        if(!TextUtils.isEmpty(token))mvpPresenter.getUserInfo(getActivity(),token);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        token = new UserInfoUtils(getActivity()).getUserToken();
        // Nothing happens when the fragment is hidden; when it is shown again it scrolls to the
        // top and refreshes both user info and options, but only with a non-empty token.
        if(!hidden){
            scrollView.scrollTo(0,0);
            if(!TextUtils.isEmpty(token)) {
                mvpPresenter.getUserInfo(getActivity(),token);
                mvpPresenter.getCashMoney(getActivity(), new UserInfoUtils(getActivity()).getUserToken());
            }
        }
    }

    @Override
    public void onGetCommentSuccess(Object bean, int requestType) {
      switch(requestType){
          case 5:
              // With no server data, the display falls back to the stored user only when it has a
              // non-empty uid; otherwise the labels keep their current values.
              if(bean!=null){
                  LoginUserInfo userInfo = (LoginUserInfo) bean;
                  if(userInfo!=null){
                      setDatas(userInfo);
                  }else{
                      UserInfoUtils userInfoUtils = new UserInfoUtils(getActivity());
                          TableUserBean userInfos = userInfoUtils.getUserInfo();
                          if(userInfos!=null&&!TextUtils.isEmpty(userInfos.getUid())){
                              setDatasDb(userInfos);
                          }
                  }
              }else{
                  UserInfoUtils userInfoUtils = new UserInfoUtils(getActivity());
                      TableUserBean userInfos = userInfoUtils.getUserInfo();
                      if(userInfos!=null&&!TextUtils.isEmpty(userInfos.getUid())){
                          setDatasDb(userInfos);
                      }

              }
          break;
          case 2:
              CashResultBean cashResultBean = (CashResultBean) bean;
              // Status 1 shows the success popup, clears the selection, re-enables the button and
              // refreshes options and balance; status 2 opens the returned location in a web page;
              // any other status shows the server's message.
              if(cashResultBean.status == 1){
                  //提现申请提交成功，我们会尽快处理哦~
                  showWithdrawSucessPopu("提现申请提交成功，我们会尽快处理哦~");
                  clearMoneyStatu();
                  noMuchMoeny(true);
                  mvpPresenter.getCashMoney(getActivity(), token);
                  mvpPresenter.getUserInfo(getActivity(),token);
              }else if(cashResultBean.status == 2){
                  intent2ResultWebActivity(cashResultBean.location,"提现攻略",true);
                  getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
              }else{
                  UiUtils.showResult(getActivity(),cashResultBean.message);
              }
          break;
          case 1:
              if(bean!=null){
                  // The list is replaced only by a non-empty result; an empty or null result hides
                  // the grid. The selected index is kept, so after a refill it points to the same
                  // position in the new list.
                  List<CashMoneyBean> beans = (List<CashMoneyBean>) bean;
                  if(beans!=null&&beans.size()>0){
                      if(cashMoneyBean.size()>0)cashMoneyBean.clear();
                      cashMoneyBean.addAll(beans);
                      if(cashMoneyBean!=null&&cashMoneyBean.size()>0)setCashMoney();
                  }else{
                      gridview_money.setVisibility(View.GONE);
                  }
              }else{
                  gridview_money.setVisibility(View.GONE);
              }
              break;
      }
    }

    @Override
    public void onGetCommentFailure(Object bean, int requestType) {
        // Only the amount-list request reacts to failure, by hiding the grid; other request types
        // are ignored here and in onError.
        switch(requestType){
            case 1:
                gridview_money.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onError(int requestType) {
        switch(requestType){
            case 1:
                gridview_money.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected Withdrawpresenter createPresenter() {
        return new Withdrawpresenter(this);
    }

    private void clearMoneyStatu(){
        // Passes -1, the same no-selection value stored in cashMoneyPosition, so the adapter and
        // the fragment agree.
        adapter.clearSelection(-1);
        cashMoneyPosition = -1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics timing that onResume starts under the same page name.
        MobclickAgent.onPageEnd("withdraw");
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no token, the labels come from the stored user, and only when it has a non-empty
        // uid.
        if(!TextUtils.isEmpty(token)) {
            mvpPresenter.getUserInfo(getActivity(),token);
        }else{
            UserInfoUtils userInfoUtils = new UserInfoUtils(getActivity());
            TableUserBean userInfo = userInfoUtils.getUserInfo();
            if(userInfo!=null&&!TextUtils.isEmpty(userInfo.getUid())){
                setDatasDb(userInfo);
            }
        }
        MobclickAgent.onPageStart("withdraw");
    }

    @OnClick({R.id.lean_cashrecord,R.id.withdraw_to_wx,R.id.withdraw_to_phone,R.id.acticle_record_rl,R.id.shoutu_record_rl,R.id.today_incom_record_rl,R.id.cashmoney_record_rl})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.lean_cashrecord:
                intent2WebActivity(NetWorkConfig.web_base_url+"/sweb/bindmp","商务合作",false);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.withdraw_to_wx://提现到微信
                // A stored phone flag ending in "0" (for example "0" or "10") blocks the
                // withdrawal and offers phone binding; an empty flag lets it go ahead.
                if(!TextUtils.isEmpty(new UserInfoUtils(getActivity()).getIsPhone())&&new UserInfoUtils(getActivity()).getIsPhone().endsWith("0")){
                    showUnBindPhonePopup();
                    return;
                }
                //在提现之前，我们需要验证下当前用户是否绑定了手机，如果有绑定就可以进行下面的提现，没有绑定就要先进入绑定手机界面~
                if(getmap()!=null){
                    if(!TextUtils.isEmpty(getmap().get("money"))) {
                        mvpPresenter.getCash(getActivity(), token, getmap());
                    }else{
                        UiUtils.showResult(getActivity(), "请选择提现金额~~");
                    }
                }else{
                    UiUtils.showResult(getActivity(), "请选择提现金额~~");
                }
                break;
            case R.id.withdraw_to_phone:
                intent2Activity(PhoneFareActivity.class);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.acticle_record_rl:
                intent2Activity(ArticleIncomeActivity.class);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.shoutu_record_rl:
                intent2Activity(ApprenticeIncomActivity.class);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.today_incom_record_rl:
                intent2Activity(TodayIncomActivity.class);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.cashmoney_record_rl:
                intent2Activity(CashRecordActivity.class);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

        }
    }

    @Override
    protected void setListener() {

    }

    /**
     * false shows the low-balance label, stops clicks and swaps the background; true restores the
     * withdraw label, clickability and the selector background.
     */
    private void noMuchMoeny(boolean isTrue){
        if(!isTrue) {
            withdraw_to_wx.setText("您的余额不足");
            withdraw_to_wx.setClickable(false);
            withdraw_to_wx.setBackgroundResource(R.drawable.shape_withdraw_unclick);
        }else{
            withdraw_to_wx.setText("提现到微信");
            withdraw_to_wx.setClickable(true);
            withdraw_to_wx.setBackgroundResource(R.drawable.selector_withdraw_btn);
        }
    }

    /**
     * Does nothing with no selection. Each option's money must be an integer string, because
     * Integer.parseInt throws on text such as "0.5". For example, a balance of "12.80" with option
     * "13" disables the button.
     */
    private void setWithdrawNum(){
        if (cashMoneyPosition < 0) {
        } else {
            if(cashMoneyBean!=null&&cashMoneyBean.size()>0&&cashMoneyPosition<cashMoneyBean.size()) {
                noMuchMoeny(money(Integer.parseInt(cashMoneyBean.get(cashMoneyPosition).money)));
            }
        }
    }

    /**
     * Reads from the local user table; setDatas does the same from the server object. Both store
     * the balance used by money(). On null they show zeros and leave balance_money unchanged.
     */
    private void setDatasDb(TableUserBean userInfo){
        if(userInfo==null){
            gold_tv_total.setText("0");
            wihtdraw_today_money.setText("0");
            wihtdraw_all_money.setText("0");
        }else{
            balance_money = userInfo.getMoney();
            gold_tv_total.setText(userInfo.getMoney());
            wihtdraw_today_money.setText(userInfo.getTodayMoney());
            wihtdraw_all_money.setText(userInfo.getAllmoney());
        }
    }

    private void setDatas(LoginUserInfo userInfo) {
        if(userInfo==null){
            gold_tv_total.setText("0");
            wihtdraw_today_money.setText("0");
            wihtdraw_all_money.setText("0");
        }else{
            balance_money = userInfo.money;
            gold_tv_total.setText(balance_money);
            wihtdraw_today_money.setText(userInfo.todayMoney);
            wihtdraw_all_money.setText(userInfo.allMoney);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on both becoming visible and becoming invisible; either way it refreshes user info
        // when a token exists.
        token = new UserInfoUtils(getActivity()).getUserToken();
        if(!TextUtils.isEmpty(token)) mvpPresenter.getUserInfo(getActivity(),token);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 refreshes the options, after re-reading the token; other results
        // are ignored.
        if(requestCode==10) {
            token = new UserInfoUtils(getActivity()).getUserToken();
            mvpPresenter.getCashMoney(getActivity(), token);
        }
    }

    private void showUnBindPhonePopup(){
        // Any button dismisses the popup; only open_btn then opens the phone binding screen.
        final UnBindPhonePopup popup = new UnBindPhonePopup(getActivity());
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                switch (v.getId()){
                    case R.id.open_btn:
                        intent2Activity(BindPhoneActivity.class);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        break;
                }
            }
        });
        popup.showPop();
    }

    private void showWithdrawSucessPopu(String msg){
        // The success popup closes on any click and starts nothing else.
        final WithdrawSucessPopup popup = new WithdrawSucessPopup(getActivity());
        popup.setData(msg);
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.showPop();
    }

    /**
     * Truncates the balance before comparing it. For example, a balance of "12.80" becomes 12, so
     * an option of 10 passes and an option of 13 fails. balance_money must parse as a double; while
     * it is unknown (no user data yet) every option passes and the server checks the amount.
     */
    private boolean money(int userNum) {
        if (balance_money == null) return true;
        Log.e(TAG, "============"+(int) Double.parseDouble(balance_money));
        return  (int) Double.parseDouble(balance_money)>=userNum;
    }

    private void setCashMoney(){
        // Shows the grid again if an earlier empty or failed load hid it, then redraws it from the
        // shared list.
        if(gridview_money.getVisibility() == View.GONE) {
            gridview_money.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * "type" is always "1"; "money" is added only for an in-range selection. For example, with 4
     * options and position 2, it carries the third option's money.
     */
    private Map<String, String> getmap() {
        if (cashMoneyBean == null) return null;
        Map<String, String> mapWx = new HashMap<>();
        if (cashMoneyPosition < 0) {
        } else {
            if(cashMoneyBean!=null&&cashMoneyBean.size()>0&&cashMoneyPosition<cashMoneyBean.size()) {
                mapWx.put("money", cashMoneyBean.get(cashMoneyPosition).money);
            }
        }
        mapWx.put("type", "1");
        return mapWx;
    }



}
