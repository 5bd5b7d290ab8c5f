/*
 * Shows a pull-to-refresh list of Incomes together with two summary figures taken from the user
 * info. On start and on every pull, the activity asks IncomeInfoPresenter for both the list and
 * the user info, using the token read in bindViews. The presenter's success callbacks fill mDatas
 * through the shared adapter (id 1) or set the two TextViews from a LoginUserInfo (id 4). Page
 * start and end are reported to MobclickAgent on resume and pause.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.BaseMvpActivity;
import com.seltetia.zhuankebao.model.Incomes;
import com.seltetia.zhuankebao.model.Tables.LoginUserInfo;
import com.seltetia.zhuankebao.model.Tables.TableUserBean;
import com.seltetia.zhuankebao.presenter.IncomeInfoPresenter;
import com.seltetia.zhuankebao.ui.adapter.TodayIncomeAdapter;
import com.seltetia.zhuankebao.view.IIncomeInfoView;

import java.util.ArrayList;
import java.util.List;

public class TodayIncomActivity extends BaseMvpActivity<IncomeInfoPresenter> implements IIncomeInfoView {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.btn_back)
    ImageButton back_btn;
    @BindView(R.id.today_money)
    TextView today_money;
    @BindView(R.id.today_td_num)
    TextView today_td_num;

    protected BaseQuickAdapter mAdapter;
    /**
     * The adapter holds this same list, so every change here must be followed by
     * notifyDataSetChanged.
     */
    protected List<Incomes> mDatas = new ArrayList<>();
    /**
     * Read from UserInfoUtils in bindViews and sent with both requests.
     */
    private String token;
    private String id;

    @Override
    public void onGetCommentSuccess(Object t, int id) {
        // Any success stops the spinner, including the user info reply, whichever of the two
        // requests answers first.
        mRefreshLayout.setRefreshing(false);
        switch (id) {
            case 1:
                // Results replace the rows, so a list asked for again by a pull while the last one
                // was still coming is not duplicated.
                mDatas.clear();
                mDatas.addAll((List) t);
                mAdapter.notifyDataSetChanged();
                break;
            case 4:
                // User info that carries a token updates the two figures and the stored record.
                // Without a token, the stored record's figures are shown instead, but only if it
                // has a non-empty uid.
                if (t != null) {
                    LoginUserInfo loginInfo = (LoginUserInfo) t;
                    if( loginInfo != null ){
                        if(loginInfo.token != null){
                            setUserData(loginInfo);
                            new UserInfoUtils(this).updateUserDataBase(loginInfo);
                        }else{
                            TableUserBean mTableUserBean = new UserInfoUtils(this).getUserInfo();
                            if(mTableUserBean != null){
                                if( !TextUtils.isEmpty(mTableUserBean.getUid()))
                                    setUserDataDb(mTableUserBean);
                            }
                        }
                    }
                }
                default:
                    break;
        }
    }

    @Override
    public void onGetCommentFailure(Object t, int id) {
        // Only a failed list request stops the spinner; a failed user info request leaves it
        // running.
        if (id == 1) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onError(int id) {
        // A failed list request (id 1) stops the spinner too.
        if (id == 1) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected IncomeInfoPresenter createPresenter() {
        return new IncomeInfoPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_todayincom);
    }

    @Override
    protected void bindViews() {
        token = new UserInfoUtils(this).getUserToken();
        ButterKnife.bind(this);
    }

    private void setUserData(LoginUserInfo mLoginUserInfo){
        today_money.setText(mLoginUserInfo.todayMoney);
        today_td_num.setText(mLoginUserInfo.todayTudiNum);
    }

    private void setUserDataDb(TableUserBean mTableUserBean){
        today_money.setText(mTableUserBean.getTodayMoney());
        today_td_num.setText(mTableUserBean.getTodayTudiNum());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Both requests go out before the list is set up; their results arrive later through
        // onGetCommentSuccess.
        mvpPresenter.getIncomesList(this, token, "1");
        mvpPresenter.getUserInfo(this, token);
        RecyclerView.ItemDecoration dataLineDecoration = new RecyclerView.ItemDecoration() {
            Paint paint = new Paint();

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                paint.setColor(Color.LTGRAY);
                for (int i = 0, size = parent.getChildCount(); i < size; i++) {
                    View child = parent.getChildAt(i);
                    c.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), paint);
                }
            }
        };
        // createAdapter also stores the adapter in mAdapter, which the callbacks and the refresh
        // listener use.
        initCommonRecyclerView(createAdapter(), dataLineDecoration);
        // The spinner shows until a callback stops it.
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("income");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("income");
    }

    protected BaseQuickAdapter createAdapter() {
        mAdapter = new TodayIncomeAdapter(this, mDatas);
        return mAdapter;
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Rows are cleared at once, so the list stays empty until the new list arrives.
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                mvpPresenter.getIncomesList(TodayIncomActivity.this, token, "1");
                mvpPresenter.getUserInfo(TodayIncomActivity.this, token);
            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the page with the same slide animation as the back key.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The exit animation is set here, then super still processes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return super.onKeyDown(keyCode, event);
    }
}
