/*
 * Shows a header of four totals above a list of TudiAwardIncomes rows, both filled through
 * IncomeInfoPresenter with a token read from the local user store. processLogic sends the award
 * list request and the user info request, then sets up the list and turns the spinner on. Answers
 * return through the IIncomeInfoView callbacks, keyed by request code: 3 refills the list and 4
 * fills the header, either from the live answer or from the stored record. Pull to refresh empties
 * the list and repeats both requests, and the back button and back key close the screen with a
 * slide.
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
import com.seltetia.zhuankebao.model.Tables.LoginUserInfo;
import com.seltetia.zhuankebao.model.Tables.TableUserBean;
import com.seltetia.zhuankebao.model.TudiAwardIncomes;
import com.seltetia.zhuankebao.presenter.IncomeInfoPresenter;
import com.seltetia.zhuankebao.ui.adapter.ApprenticeIncomAdapter;
import com.seltetia.zhuankebao.view.IIncomeInfoView;

import java.util.ArrayList;
import java.util.List;

public class ApprenticeIncomActivity extends BaseMvpActivity<IncomeInfoPresenter> implements IIncomeInfoView {


    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_back)
    ImageButton back_btn;
    @BindView(R.id.all_money)
    TextView all_money;
    @BindView(R.id.td_num)
    TextView td_num;
    @BindView(R.id.td_money)
    TextView td_money;
    @BindView(R.id.today_td_money)
    TextView today_td_money;
    /**
     * Handed to the adapter in createAdapter; this class never reassigns it, only clears and
     * refills it, then calls notifyDataSetChanged.
     */
    protected List<TudiAwardIncomes> mDatas = new ArrayList<>();

    protected BaseQuickAdapter mAdapter;
    /**
     * Read once in bindViews and sent with every presenter request; it is not read again on
     * refresh.
     */
    private String token;
    private String id;


    /**
     * Any success, of either code, stops the spinner, so whichever of the two answers arrives
     * first turns it off.
     */
    @Override
    public void onGetCommentSuccess(Object result, int requestCode) {
        mRefreshLayout.setRefreshing(false);
        switch (requestCode) {
            case 3:
                // Rows are replaced, not appended, so a list asked for again by a pull while the
                // last one was still coming is not doubled.
                mDatas.clear();
                mDatas.addAll((List<TudiAwardIncomes>) result);
                mAdapter.notifyDataSetChanged();
                break;
            case 4:
                // A null code 4 result leaves the header as it was.
                if (result != null) {
                    LoginUserInfo user = (LoginUserInfo) result;
                    // A user without a token makes the header fall back to the stored record, and
                    // only when that record has a non-empty uid; otherwise nothing changes.
                    if (user == null || user.token == null) {
                        TableUserBean table = new UserInfoUtils(this).getUserInfo();
                        if (table != null && !TextUtils.isEmpty(table.getUid())) {
                            setUserDataDb(table);
                        }
                    } else {
                        setUserData(user);
                        // The fresh values are written to the local store after being shown, so a
                        // later fallback through getUserInfo reads them.
                        new UserInfoUtils(this).updateUserDataBase(user);
                    }
                }
                break;
        }

    }

    /**
     * Fills the four header views straight from the answer's string fields, with no defaults.
     */
    private void setUserData(LoginUserInfo user) {
        all_money.setText(user.allMoney);
        this.td_num.setText(user.tudiNum);
        this.td_money.setText(user.tudiMoney);
        today_td_money.setText(user.todayTudiMoney);
    }


    /**
     * Same four views as setUserData, filled from the stored record's getters.
     */
    private void setUserDataDb(TableUserBean user) {
        all_money.setText(user.getAllmoney());
        this.td_num.setText(user.getTudiNum());
        this.td_money.setText(user.getTudiMoney());
        today_td_money.setText(user.getTodayTudiMoney());
    }


    /**
     * A failed user info request leaves the spinner running; only the list code stops it here.
     */
    @Override
    public void onGetCommentFailure(Object error, int requestCode) {
        if (requestCode == 3) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onError(int code) {
        // A failed list request (code 3) stops the spinner too.
        if (code == 3) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected IncomeInfoPresenter createPresenter() {
        return new IncomeInfoPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_apprentice);

    }

    @Override
    protected void bindViews() {
        // The token must be read here, before processLogic sends the first requests with it.
        token = new UserInfoUtils(this).getUserToken();
        // Fills the @BindView fields through the generated binding; every bound view is null until
        // this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Both first requests go out with the same token, and their answers arrive through the
        // callbacks above.
        mvpPresenter.getAwardIncomesList(this, token, "3");
        mvpPresenter.getUserInfo(this, token);
        initCommonRecyclerView(createAdapter(), new RecyclerView.ItemDecoration() {
            // One Paint is kept for the decoration instead of being made on every frame.
            Paint paint = new Paint();

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

                super.onDraw(c, parent, state);
            }

            // Drawn over the rows, a light gray line runs along the bottom edge of each attached
            // child, from its left to its right.
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                paint.setColor(Color.LTGRAY);
                int childcount = parent.getChildCount();
                for (int i = 0; i < childcount; i++) {
                    View view = parent.getChildAt(i);
                    c.drawLine(view.getLeft(), view.getBottom(), view.getRight(), view.getBottom(), paint);
                }
            }
        });

        // Turned on by hand for the first load; setRefreshing does not fire the refresh listener,
        // so no second pair of requests is sent.
        mRefreshLayout.setRefreshing(true);

    }


    @Override
    public void onPause() {
        super.onPause();
        // Closes the page span that onResume opens under the same name.
        MobclickAgent.onPageEnd("income");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("income");
    }

    protected BaseQuickAdapter createAdapter() {
        mAdapter = new ApprenticeIncomAdapter(this, mDatas);
        return mAdapter;
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The old rows go at once; the adapter is told, as the list may scroll before the
                // code 3 answer.
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                mvpPresenter.getAwardIncomesList(ApprenticeIncomActivity.this, token, "3");
                mvpPresenter.getUserInfo(ApprenticeIncomActivity.this, token);
            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish comes first; overridePendingTransition right after it sets the slide used
                // for closing.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }


    /**
     * The back key closes the screen with the same slide as the back button, and the event still
     * goes on to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();//结束当前的activity的生命周期
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return super.onKeyDown(keyCode, event);
    }
}
