/*
 * Shows the user's profile panel (ID, name, balance, today's figures, avatar) and sends taps on
 * its menu rows to web pages, a bind screen, a service popup or logout. Profile data has two
 * sources. One is the presenter's network reply, which arrives in onGetCommentSuccess with request
 * code 3 and is then written back through UserInfoUtils. The other is the stored TableUserBean,
 * read in onResume and as a fallback. The stored token gates every network refresh, and the links
 * field, filled by request code 1, decides whether the service row opens a popup.
 */
package com.seltetia.zhuankebao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltetia.zhuankebao.AppConfig;
import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.NetWorkConfig;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.BaseMvpFragment;
import com.seltetia.zhuankebao.model.GameBean;
import com.seltetia.zhuankebao.model.ServicesLink;
import com.seltetia.zhuankebao.model.Tables.LoginUserInfo;
import com.seltetia.zhuankebao.model.Tables.TableUserBean;
import com.seltetia.zhuankebao.presenter.MinePresenter;
import com.seltetia.zhuankebao.ui.activity.BindNumberActivity;
import com.seltetia.zhuankebao.ui.activity.MainActivity;
import com.seltetia.zhuankebao.ui.view.popwinow.ServicePopup;
import com.seltetia.zhuankebao.utils.ImageLoaderUtils;
import com.seltetia.zhuankebao.utils.UiUtils;
import com.seltetia.zhuankebao.view.IMineView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * createPresenter supplies the presenter, which is reached through the inherited mvpPresenter
 * field; as the IMineView, this fragment receives the presenter's results in onGetCommentSuccess.
 */
public class MeFragment extends BaseMvpFragment<MinePresenter> implements IMineView {

    @BindView(R.id.img_avatar)
    CircleImageView img_avatar;
    @BindView(R.id.txt_user_name)
    TextView txt_user_name;
    @BindView(R.id.tv_todaymoney)
    TextView tv_todaymoney;
    @BindView(R.id.tv_todaytudi)
    TextView tv_todaytudi;
    @BindView(R.id.user_money)
    TextView user_money;
    @BindView(R.id.layout_news)
    RelativeLayout layout_news;
    @BindView(R.id.layout_moremoney)
    RelativeLayout layout_moremoney;
    @BindView(R.id.layout_aboutus)
    RelativeLayout layout_aboutus;
    @BindView(R.id.layout_service)
    RelativeLayout layout_service;
    @BindView(R.id.layout_question)
    RelativeLayout layout_question;
    @BindView(R.id.layout_bind_sf)
    RelativeLayout layout_bind_sf;
    @BindView(R.id.user_id)
    TextView user_id;

    private Handler handler = new Handler();
    /**
     * Cached copy of the stored token, re-read from UserInfoUtils before each use because logout
     * clears the stored value.
     */
    private String token;
    private List<GameBean> list;
    private String message;

    @Override
    public void onError(int errorCode) {

    }

    @Override
    public void onGetCommentSuccess(Object object, int requestCode) {
        // The request code tells the payloads apart: 1 carries a ServicesLink, 3 carries a
        // LoginUserInfo or null, and other codes are ignored.
        switch (requestCode) {
            case 1:
                links = (ServicesLink) object;
                break;
            case 3:
                // A null reply, or one without a token, falls back to the stored profile, and only
                // when that has a non-empty uid, so a logged-out store leaves the views as they
                // are.
                if (object == null) {
                    TableUserBean bean = new UserInfoUtils(getActivity()).getUserInfo();
                    if (bean != null && !TextUtils.isEmpty(bean.getUid()))
                        setDataDb(bean);
                }else {
                    if (object != null&&((LoginUserInfo)object).token!=null){
                        // The views are filled first and the stored copy is replaced after, so the
                        // next onResume shows this same data without the network.
                        setData((LoginUserInfo)object);
                        new UserInfoUtils(getActivity()).updateUserDataBase((LoginUserInfo)object);
                    }else {
                        TableUserBean bean = new UserInfoUtils(getActivity()).getUserInfo();
                        if (bean != null && !TextUtils.isEmpty(bean.getUid()))
                            setDataDb(bean);
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onGetCommentFailure(Object object, int requestCode) {

    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {

        // With a null parent, the root layout params from fragment_me are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_me, null);
        return view;

  }

    @Override
    protected void bindViews(View view) {
        // Binding has to run before any setData or setDataDb call, since both write to the bound
        // views.
        ButterKnife.bind(this, view);
         token = new UserInfoUtils(getActivity()).getUserToken();
    }

    private ServicesLink links;
    /**
     * Expects links to be non-null; the only caller, in onClick, checks that first.
     */
    private void serivicePop() {
        ServicePopup serviceAlert = new ServicePopup(getActivity());
        serviceAlert.setData(links);
        serviceAlert.showPopupWindow();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Without a stored token no request is made, and the views keep whatever onResume drew
        // from the database.
        token = new UserInfoUtils(getActivity()).getUserToken();
        if (!TextUtils.isEmpty(token)) {
            mvpPresenter.getUserInfo(getActivity(),token);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refetches on every visibility-hint change, whether true or false, as long as a token is
        // stored.
        super.setUserVisibleHint(isVisibleToUser);
        token = new UserInfoUtils(getActivity()).getUserToken();
        if (!TextUtils.isEmpty(token)) {
            mvpPresenter.getUserInfo(getActivity(),token);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        token = new UserInfoUtils(getActivity()).getUserToken();
        // Acts only when the fragment becomes shown. Service links are requested only while links
        // is still null, and the profile comes from the network or, without a token, from the
        // database.
        if (!hidden) {
            if (!TextUtils.isEmpty(token)) {
                if (links == null) mvpPresenter.getService(getActivity(),token);
            }
            if (!TextUtils.isEmpty(token)) {
                mvpPresenter.getUserInfo(getActivity(),token);
            } else {
                TableUserBean bean= new UserInfoUtils(getActivity()).getUserInfo();
                if(bean!=null&&!TextUtils.isEmpty(bean.getUid())) setDataDb(bean);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Draws the stored profile at once on each resume; a later network reply with code 3
        // overwrites it.
        TableUserBean bean = new UserInfoUtils(getActivity()).getUserInfo();
        if (bean != null && !TextUtils.isEmpty(bean.getUid())) setDataDb(bean);
    }

    @Override
    protected void processLogic() {

    }

    @OnClick({R.id.layout_news, R.id.layout_business, R.id.layout_moremoney, R.id.layout_service, R.id.layout_question, R.id.layout_bind_sf, R.id.layout_aboutus, R.id.layout_quit})
    public void onClick(View view) {
        // Web rows build the address from NetWorkConfig.web_base_url plus a fixed path and pass a
        // page title (null for the earn-more page); after the call, the slide-in-from-right
        // transition is applied to the host activity.
        switch (view.getId()) {
            case R.id.layout_bind_sf:
                intentTActivity(BindNumberActivity.class);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.layout_news:
                intent2WebActivity(NetWorkConfig.web_base_url + "/html/1102.html", "新手教程", false);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.layout_business:
                intent2WebActivity(NetWorkConfig.web_base_url + "/html/94243.html", "商务合作", false);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.layout_moremoney:
                intent2WebActivity(NetWorkConfig.web_base_url + "/sweb/zhuanqian", null, false);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.layout_service:
                // links arrives asynchronously through request code 1, so a tap before that reply
                // only shows a toast.
                if (links != null) serivicePop();
                else UiUtils.showResult(getActivity(), "还没有客服呢，我们会尽快安排的~~");
                break;

            case R.id.layout_question:
                intent2WebActivity(NetWorkConfig.web_base_url + "/html/1107.html", "常见问题", false);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.layout_aboutus:
                intent2WebActivity(NetWorkConfig.web_base_url + "/sweb/guanyu", "关于我们", false);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.layout_quit:
                // Passing null to updateUserDataBase logs the user out. The token is then re-read,
                // and only when it is empty is registerMoney cleared and MainActivity switched to
                // its first bottom tab.
                new UserInfoUtils(getActivity()).updateUserDataBase(null);
                UiUtils.showResult(getActivity(), "注销登录成功!");
                token = new UserInfoUtils(getActivity()).getUserToken();
                if (TextUtils.isEmpty(token)) {
                    AppConfig.registerMoney = "";
                    ((MainActivity) getActivity()).llBottom.getChildAt(0).performClick();
                }
                // Resets the views whether or not the token was cleared.
                setData(null);
                break;
        }
    }

    @Override
    protected void setListener() {

    }

    private void setData(LoginUserInfo info) {
        if(info!=null){
            // The ID shown here is info.code, while setDataDb shows the uid.
            user_id.setText("ID:" + info.code);
            txt_user_name.setText(info.name);
            user_money.setText("余额:" + info.money );
            tv_todaytudi.setText(info.todayTudiNum);
            tv_todaymoney.setText(info.todayMoney);
            // The bind row is only ever hidden in this branch; only the null branch makes it
            // visible again.
            if (!TextUtils.isEmpty(info.masterId))
                layout_bind_sf.setVisibility(View.GONE);
            // Without a head image, the avatar keeps whatever image it already had.
            if (!TextUtils.isEmpty(info.headImg))
                ImageLoaderUtils.displayImage(info.headImg, img_avatar);
        }else {
            // logged out: reset to defaults
            user_id.setText("ID:" + 0);
            txt_user_name.setText("未登录");
            user_money.setText("余额:" +0);
            tv_todaytudi.setText(0+"");
            tv_todaymoney.setText(0+"");
            layout_bind_sf.setVisibility(View.VISIBLE);
            img_avatar.setImageResource(R.mipmap.default_center_avatar);

        }

    }
    /**
     * Database counterpart of setData. It expects a non-null bean, and every caller checks that,
     * along with a non-empty uid, before calling.
     */
    private void setDataDb(TableUserBean bean) {
            user_id.setText("ID:" + bean.getUid());
            txt_user_name.setText(bean.getUsername());
            user_money.setText("余额：" + bean.getMoney());
            tv_todaytudi.setText(bean.getTodayTudiNum());
            tv_todaymoney.setText(bean.getTodayMoney());
            if (!TextUtils.isEmpty(bean.getMasterId()))
                layout_bind_sf.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getHeadimg()))
                ImageLoaderUtils.displayImage(bean.getHeadimg(), img_avatar);
    }

    private void intentTActivity(Class<? extends Activity> cls) {
        Intent intent = new Intent(mContext, cls);
        // Request code 10 falls to the default branch of onActivityResult, which only refreshes
        // the profile.
        startActivityForResult(intent, 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning result triggers a profile refresh before the handling for each code.
        token = new UserInfoUtils(getActivity()).getUserToken();
        if (!TextUtils.isEmpty(token)) {
            mvpPresenter.getUserInfo(getActivity(),token);
        }
        switch (requestCode) {
            case 2:
                // Code 2: if no token remains, the registration amount is cleared and the second
                // bottom tab is selected.
                token = new UserInfoUtils(getActivity()).getUserToken();
                if (TextUtils.isEmpty(token)) {
                    AppConfig.registerMoney = "";
                    ((MainActivity) getActivity()).llBottom.getChildAt(1).performClick();
                }
                break;
            case 3:
                // Code 3: an "id" extra of 1 selects the first tab; when the extra is missing it
                // reads as -1 and nothing happens.
                if (data != null&&data.getIntExtra("id",-1)==1) {
                    ((MainActivity) getActivity()).llBottom.getChildAt(0).performClick();
                }
                break;
            default:
                break;
        }
    }
}
