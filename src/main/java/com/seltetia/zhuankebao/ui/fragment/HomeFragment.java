/*
 * Drives the home screen: a header with the user's name, code, balances and avatar, a QQ contact
 * line, and a tab strip of channel pages. A presenter does the fetching and reports back through
 * onGetCommentSuccess, where a code selects the payload type: a channel list, service links, or
 * login user info. The header is filled either from a fresh server reply or from the locally
 * stored user row, and it falls back to fixed guest values when no user is signed in. The token is
 * read again from UserInfoUtils each time the fragment becomes visible, is shown or hidden, or
 * lazily loads, so sign-in and sign-out made elsewhere show up here.
 */
package com.seltetia.zhuankebao.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.BaseFragment;
import com.seltetia.zhuankebao.base.BaseMvpFragment;
import com.seltetia.zhuankebao.model.Channel;
import com.seltetia.zhuankebao.model.ServicesLink;
import com.seltetia.zhuankebao.model.Tables.LoginUserInfo;
import com.seltetia.zhuankebao.model.Tables.TableUserBean;
import com.seltetia.zhuankebao.presenter.HomePresenter;
import com.seltetia.zhuankebao.ui.adapter.ChannelPagerAdapter;
import com.seltetia.zhuankebao.utils.ImageLoaderUtils;
import com.seltetia.zhuankebao.utils.ToThird;
import com.seltetia.zhuankebao.utils.UiUtils;
import com.seltetia.zhuankebao.view.IHomeView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseMvpFragment<HomePresenter> implements IHomeView {
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.user_id)
    TextView user_id;
    @BindView(R.id.money_tv)
    TextView money_tv;
    @BindView(R.id.money_reward)
    TextView money_reward;
    @BindView(R.id.people_toall)
    TextView people_toall;
    @BindView(R.id.money_all)
    TextView money_all;
    @BindView(R.id.qqnum_tv)
    TextView qqnum_tv;
    @BindView(R.id.join_qqgroup)
    TextView join_qqgroup;
    @BindView(R.id.img_avatar)
    CircleImageView img_avatar;
    @BindView(R.id.userinfo_ll)
    LinearLayout userinfo_ll;

    /**
     * Set to false by the pager listener on the first scroll event seen at page 0.
     */
    private boolean isFirstVisible = true;
    /**
     * Service contact details from the code-2 reply. It stays null until that reply arrives, and
     * the QQ click handler checks for this.
     */
    private ServicesLink links;

    private List<BaseFragment> mFragments;
    private ChannelPagerAdapter mTitlePagerAdapter;
    /**
     * The last token read from UserInfoUtils. Case 3 sets it to null when the user reply is null.
     */
    private String token;

    public List<Channel> mSelectedDatas = new ArrayList<>();

    @Override
    public void onGetCommentSuccess(Object data, int code) {
        // The code tells what data holds: 1 is a List<Channel>, 2 is a ServicesLink, and 3 is a
        // LoginUserInfo or null. Other codes are ignored.
        switch (code) {
            case 1:
                mSelectedDatas = (List<Channel>) data;
                setupViewPager(mSelectedDatas);
                break;
            case 2:
                links = (ServicesLink) data;
                setQQData();
                break;
            case 3:

                if (data != null) {
                    // A reply that carries a token counts as a signed-in user. It is shown, then
                    // saved, so onResume and onHiddenChanged can show it without another request.
                    if (data != null && ((LoginUserInfo) data).token != null) {
                        setUserInfo((LoginUserInfo) data);
                        UserInfoUtils mUserUtils = new UserInfoUtils(getActivity());
                        mUserUtils.updateUserDataBase((LoginUserInfo) data);
                    } else {
                        // A reply without a token leaves the screen on the stored user row,
                        // provided that row has a non-empty uid.
                        UserInfoUtils userInfoUtils = new UserInfoUtils(getActivity());
                        TableUserBean userinfo = userInfoUtils.getUserInfo();
                        if (userinfo != null && !TextUtils.isEmpty(userinfo.getUid())) {
                            setUserInfoDb(userinfo);
                        }
                    }

                } else {

                    // A null reply means no signed-in user: guest values are shown, the stored
                    // user is cleared and the cached token is dropped.
                    setUserInfo(null);
                    UserInfoUtils userInfoUtils = new UserInfoUtils(getActivity());
                    userInfoUtils.updateUserDataBase(null);
                    if (!TextUtils.isEmpty(token)) {
                        token = null;
                    }


                }
                break;
        }

    }

    @Override
    public void onGetCommentFailure(Object data, int code) {

    }


    @Override
    public void onError(int code) {
    }


    /**
     * Needs links to be set, and it is only called right after case 2 assigns it.
     */
    private void setQQData() {
        qqnum_tv.setText(links.qq);
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }


    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, rootView);

    }

    @Override
    protected void processLogic() {
        UserInfoUtils userInfoUtils = new UserInfoUtils(getActivity());
        token = userInfoUtils.getUserToken();
        // Asks the presenter for the service contact details; the reply that fills links arrives
        // in onGetCommentSuccess.
        mvpPresenter.getService(getActivity(), "");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        UserInfoUtils userInfoUtils = new UserInfoUtils(getActivity());
        token = userInfoUtils.getUserToken();
        // Only a stored, non-empty token triggers a server refresh. Without one, the header is
        // left as it is.
        if (!TextUtils.isEmpty(token)) {
            mvpPresenter.getUserInfo(getActivity(), token);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        UserInfoUtils userInfoUtils = new UserInfoUtils(getActivity());
        TableUserBean userinfo = userInfoUtils.getUserInfo();
        // Shows the stored user row on resume, so the header is filled before any server reply. A
        // row without a uid is skipped.
        if (userinfo != null && !TextUtils.isEmpty(userinfo.getUid())) {
            setUserInfoDb(userinfo);
        }


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        UserInfoUtils userInfoUtils = new UserInfoUtils(getActivity());
        token = userInfoUtils.getUserToken();
        // With a token, being shown asks the server again, while being hidden only redraws from
        // the stored row. Without a token, guest values are shown in both cases.
        if (!TextUtils.isEmpty(token)) {
            if (!hidden) {
                mvpPresenter.getUserInfo(getActivity(), token);
            } else {
                UserInfoUtils userInfoUtils1 = new UserInfoUtils(getActivity());
                TableUserBean userinfo = userInfoUtils1.getUserInfo();
                if (userinfo != null && !TextUtils.isEmpty(userinfo.getUid())) {
                    setUserInfoDb(userinfo);
                }
            }
        } else {
            setUserInfo(null);
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        // Rebuilds the presenter if it has lost its view, before any request goes out.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
        }
        // Loads the channel titles for the pager first, then the user info if a token is stored.
        getData();
        UserInfoUtils userInfoUtils = new UserInfoUtils(getActivity());
        token = userInfoUtils.getUserToken();
        if (!TextUtils.isEmpty(token)) {
            mvpPresenter.getUserInfo(getActivity(), token);
        }

    }


    private void setUserInfo(LoginUserInfo userinfo) {
        if (userinfo != null) {
            user_name.setText(userinfo.name);
            // The user code is placed into the mian_userid format string.
            user_id.setText(String.format(getString(R.string.mian_userid), userinfo.code));
            money_tv.setText(userinfo.money.toString());
            money_all.setText(userinfo.allMoney);
            money_reward.setText(userinfo.tudiMoney);
            people_toall.setText(userinfo.tudiNum);
            if (!TextUtils.isEmpty(userinfo.headImg)) {
                ImageLoaderUtils.displayImage(userinfo.headImg, img_avatar);
            }

        } else {
            // Guest values: a fixed name, a dash for the id, money shown as 1.0, dashes for the
            // other figures, and the default avatar.
            user_name.setText("游客君");
            user_id.setText(String.format(getString(R.string.mian_userid), "——"));
            money_tv.setText("1.0");
            money_all.setText("——");
            money_reward.setText("——");
            people_toall.setText("——");
            img_avatar.setImageResource(R.mipmap.default_center_avatar);

        }


    }

    private void setUserInfoDb(TableUserBean userinfo) {
        user_name.setText(userinfo.getUsername());
        user_id.setText(String.format(getString(R.string.mian_userid), userinfo.getUid()));
        money_tv.setText(userinfo.getMoney());
        money_all.setText(userinfo.getAllmoney());
        money_reward.setText(userinfo.getTudiMoney());
        people_toall.setText(userinfo.getTudiNum());

        // The avatar is only replaced when a URL is present, so an empty URL keeps whatever image
        // is already shown.
        if (!TextUtils.isEmpty(userinfo.getHeadimg())) {
            ImageLoaderUtils.displayImage(userinfo.getHeadimg(), img_avatar);
        }


    }


    private void getData() {
        mvpPresenter.getTitleList(getActivity());
    }


    public void setupViewPager(List<Channel> list) {
        // Builds one NewListFragment2 per channel, passing its id, type, name and position. For
        // example, three channels give fragments at positions 0, 1 and 2.
        mFragments = new ArrayList<BaseFragment>();
        for (int i = 0; i < list.size(); i++) {
            NewListFragment2 newsFragmentThree = NewListFragment2.newInstance(list.get(i).id, list.get(i).type, list.get(i).name, i);
            mFragments.add(newsFragmentThree);
        }


        mTitlePagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), mFragments, list);

        mVp.setAdapter(mTitlePagerAdapter);

        // The offscreen limit equals the channel count, so every page stays alive once created;
        // three channels keep all three.
        mVp.setOffscreenPageLimit(list.size());
        tab.setupWithViewPager(mVp);
        // Posted so it runs after layout, when the tab strip (the first child of the TabLayout)
        // has a measured width that can be copied into its minimum width.
        tab.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup tabStrip = (ViewGroup) tab.getChildAt(0);
                tabStrip.setMinimumWidth(tabStrip.getMeasuredWidth());
            }
        });

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 0 && isFirstVisible) {

                    isFirstVisible = false;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void setListener() {
        join_qqgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks only the field this type will use: qqKey when qqType is 1, otherwise qq.
                // A missing value of the other kind does not block the click.
                if (links != null && !TextUtils.isEmpty(links.qqType == 1 ? links.qqKey : links.qq)) {

                    // Type 1 opens a group by its key, and any other type opens a chat by number;
                    // both values are trimmed of surrounding spaces.
                    if (links.qqType == 1) {
                        ToThird.toQQ(mContext, "group", links.qqKey.trim());
                    } else {
                        ToThird.toQQ(mContext, "wpa", links.qq.trim());
                    }

                } else {
                    // Shown while the service links, or the contact of their type, have not come.
                    UiUtils.showResult(getActivity(), "很抱歉，还没有安排客服~");
                }

            }
        });

    }


}
