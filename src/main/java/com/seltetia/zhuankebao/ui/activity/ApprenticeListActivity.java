/*
 * Shows two tabs of lists, each an AppreticeListFragment, in a ViewPager linked to a TabLayout,
 * under a header of three TextViews. setupViewPager builds one fragment per title and hands them,
 * with the titles, to ApprentListPagerAdapter. setUserData is the public entry for filling the
 * header from an ApprenticeList.AllDataBean. The back button and back key close the screen with a
 * slide animation.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.BaseActivity;
import com.seltetia.zhuankebao.base.BaseFragment;
import com.seltetia.zhuankebao.model.ApprenticeList;
import com.seltetia.zhuankebao.ui.adapter.ApprentListPagerAdapter;
import com.seltetia.zhuankebao.ui.fragment.AppreticeListFragment;
import com.seltetia.zhuankebao.ui.uitool.LoadMoreDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ApprenticeListActivity extends BaseActivity {


    @BindView(R.id.btn_back)
    ImageButton back_btn;
    @BindView(R.id.td_num)
    TextView td_num;
    @BindView(R.id.ts_num)
    TextView ts_num;
    @BindView(R.id.td_money)
    TextView td_money;


    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.tab)
    TabLayout tab;

    /**
     * Built fresh in setupViewPager, one per title in the same order, so fragment i goes with
     * title i.
     */
    private List<BaseFragment> mFragments;
    protected ApprentListPagerAdapter mAdapter;
    protected List<ApprenticeList.DataBean> mDatas = new ArrayList<>();

    private String token;
    private String id;

    private LoadMoreDelegate loadMoreDelegate;
    private AtomicInteger loadingCount;
    private boolean isErr = true;
    private boolean isNoMore = false;


    /**
     * Any missing or empty count shows "0" (0 + "" is that string), and a null bean sets all three
     * views to "0".
     */
    public void setUserData(ApprenticeList.AllDataBean allNum) {
        if (allNum != null) {
            if (!TextUtils.isEmpty(allNum.towNum)) {
                ts_num.setText(allNum.towNum);
            } else {
                ts_num.setText(0 + "");
            }

            if (!TextUtils.isEmpty(allNum.oneNum)) {
                td_num.setText(allNum.oneNum);
            } else {
                td_num.setText(0 + "");
            }

            if (!TextUtils.isEmpty(allNum.allMoney)) {
                td_money.setText(allNum.allMoney);
            } else {
                td_money.setText(0 + "");
            }
        } else {
            ts_num.setText(0 + "");
            td_num.setText(0 + "");
            td_money.setText(0 + "");
        }

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_apprenticelist);
        loadingCount = new AtomicInteger(0);

    }

    @Override
    protected void bindViews() {
        // Read from the local user store before the views are bound.
        token = new UserInfoUtils(this).getUserToken();
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Two titles give two tabs; setupViewPager takes the page count from this list.
        List<String> mTitles = new ArrayList<>();
        mTitles.add("徒弟明细");
        mTitles.add("徒孙明细");
        setupViewPager(mTitles);
    }

    public void setupViewPager(List<String> title) {
        mFragments = new ArrayList<>();
        for (int i = 0; i < title.size(); i++) {
            // Fragments get 1-based numbers: for two titles, pages 0 and 1 get 1 and 2.
            AppreticeListFragment mdetailListFragment = AppreticeListFragment.newInstance(i + 1);
            mFragments.add(mdetailListFragment);
        }
        //注意这里用的是getSupportFragmentManager
        //直接就是得到v4包中的FragmentManager
        mAdapter = new ApprentListPagerAdapter(this.getSupportFragmentManager(), mFragments, title);
        mVp.setAdapter(mAdapter);
        // A limit equal to the page count keeps every page's fragment alive, so with two tabs
        // neither is torn down while the other is shown.
        mVp.setOffscreenPageLimit(title.size());
        tab.setupWithViewPager(mVp);//把TabLayout和ViewPager关联起来。
        //按测量宽度设置标签条的最小宽度
        tab.post(new Runnable() {
            @Override
            public void run() {
                // Child 0 of the TabLayout is taken as the strip holding the tabs; posting runs
                // this after layout, when its measured width is set.
                ViewGroup tabStrip = (ViewGroup) tab.getChildAt(0);
                tabStrip.setMinimumWidth(tabStrip.getMeasuredWidth());
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Logged under the same page name as the income screens.
        MobclickAgent.onPageEnd("income");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("income");
    }

    @Override
    protected void setListener() {
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with the same slide as the back button, and the event
        // still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();//结束当前的activity的生命周期
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return super.onKeyDown(keyCode, event);
    }


}
