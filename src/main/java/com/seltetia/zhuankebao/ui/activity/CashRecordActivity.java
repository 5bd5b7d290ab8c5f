/*
 * Shows the signed-in user's cash-withdrawal history page by page, together with money totals,
 * using pull-to-refresh and the list adapter's load-more. processLogic sets up the list, reads the
 * stored token and asks the presenter for page 1 and for the user info. The answers come back
 * through onGetCommentSuccess, with request code 1 for the records and 2 for the user info, and
 * failures go through onGetCommentFailure into onError. currentPage always holds the next page to
 * request: addData raises it after each appended page, and a refresh clears the list and sets it
 * back to 1. The totals come from the server when its answer carries a token, and otherwise from
 * the locally stored user row.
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
import com.seltetia.zhuankebao.model.CashRecords;
import com.seltetia.zhuankebao.model.Tables.LoginUserInfo;
import com.seltetia.zhuankebao.model.Tables.TableUserBean;
import com.seltetia.zhuankebao.presenter.CashRecordPresenter;
import com.seltetia.zhuankebao.ui.adapter.CashRecordListAdapter;
import com.seltetia.zhuankebao.view.ICashRecordView;

import java.util.ArrayList;
import java.util.List;

public class CashRecordActivity extends BaseMvpActivity<CashRecordPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, ICashRecordView {
    /**
     * A returned page with fewer rows than this is treated as the last one. The request itself
     * never sends this size.
     */
    private static final int PAGE_SIZE = 20;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.back_btn)
    ImageButton back_btn;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.all_money)
    TextView all_money;
    @BindView(R.id.td_num)
    TextView td_num;
    @BindView(R.id.td_money)
    TextView td_money;
    @BindView(R.id.cashmoney_all)
    TextView cashmoney_all;
    /**
     * This same list object is given to the adapter, and a refresh clears it and hands it back as
     * new data.
     */
    protected List<CashRecords.DataBean> mDatas = new ArrayList<>();
    protected BaseQuickAdapter mAdapter;
    /**
     * Next page to fetch. For example, after pages 1 and 2 have been appended it is 3, and the
     * next load-more asks for page 3.
     */
    private int currentPage = 1;
    private boolean isErr = true;
    private String token;

    @Override
    protected CashRecordPresenter createPresenter() {
        return new CashRecordPresenter(this);
    }

    @Override
    public void onError(int status) {
        // A failed record list (code 1) stops the spinner, turns pull-to-refresh back on and shows
        // the load-more fail view, a tap on which asks for the same page again.
        if (status == 1) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.setEnabled(true);
            mAdapter.loadMoreFail();
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_cashrecord);
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this);
        title_name.setText("提现记录");
        back_btn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // Draws a light grey hairline along the bottom edge of each visible row. It is drawn in
        // onDrawOver so it sits on top of the row content.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            // Created once and reused on every frame, so drawing allocates nothing.
            Paint paint = new Paint();

            //这个方法是绘制内容部分,被分割线覆盖
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            //这个方法是绘制内容之上的内容
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                paint.setColor(Color.LTGRAY);
                // Only the children laid out at the moment are walked, so the lines move with
                // scrolling and cost nothing for rows off screen.
                final int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    final int top = child.getBottom();
                    final int left = child.getLeft();
                    final int right = child.getRight();
                    c.drawLine(left, top, right, top, paint);
                }
            }
        };
        // createAdapter also stores the adapter in mAdapter, which the load and error callbacks
        // use afterwards.
        initCommonRecyclerView(createAdapter(), itemDecoration);
        token= new UserInfoUtils(this).getUserToken();
        // Both requests below need the token read just above. The spinner stays on until the
        // record list answers.
        mRefreshLayout.setRefreshing(true);
        mvpPresenter.getCashRecords(this, token, currentPage);
        mvpPresenter.getUserInfo(this, token);


    }



    @Override
    public void onGetCommentSuccess(Object object, int requestCode) {
        switch (requestCode) {

            case 1:
                // Only the record list stops the spinner: a pull while page 1 is still coming would
                // ask for it again and add it twice.
                mRefreshLayout.setRefreshing(false);
                CashRecords cashRecords = (CashRecords) object;
                // The total withdrawn is shown with a currency unit after it, on both first and
                // later pages.
                cashmoney_all.setText(cashRecords.allMoney + "元");
                mRefreshLayout.setEnabled(true);
                // A page shorter than PAGE_SIZE is the last: it is appended and load-more ends with
                // its end view hidden.
                if (cashRecords.data.size() < PAGE_SIZE) {
                    mAdapter.loadMoreEnd(true);
                    addData(cashRecords.data);
                } else {
                    // A full page that reaches countPage is appended and ends load-more with the end
                    // view shown.
                    if (currentPage >= cashRecords.page.countPage) {
                        addData(cashRecords.data);
                        mAdapter.loadMoreEnd(false);
                    } else {

                        if (isErr) {
                            addData(cashRecords.data);
                            mAdapter.loadMoreComplete();
                        } else {
                            isErr = true;
                            mAdapter.loadMoreFail();
                        }
                    }

                }

                break;
            // User info: an answer that carries a token is shown and written to the local store.
            // Otherwise the stored row is shown, but only if it has a non-empty uid.
            case 2:

                if (object != null) {
                    if (((LoginUserInfo) object).token != null) {
                        setUserData((LoginUserInfo) object);
                        UserInfoUtils userInfoUtils = new UserInfoUtils(this);
                        userInfoUtils.updateUserDataBase( ((LoginUserInfo) object));
                    } else {
                        TableUserBean userBean=new UserInfoUtils(this).getUserInfo();
                        if(userBean!=null&&!TextUtils.isEmpty(userBean.getUid())){
                            setUserDataDb(userBean);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onGetCommentFailure(Object object, int requestCode) {
        // A refused record list is handled as a failed one.
        onError(requestCode);
    }

    /**
     * Each appended page moves currentPage on by one, and this is the only place where it grows.
     */
    private void addData(List<CashRecords.DataBean> data) {
        mAdapter.addData(data);
        currentPage++;
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh stays off while a page is loading. It is turned back on when the code-1 answer
        // comes, or fails.
        mRefreshLayout.setEnabled(false);
        // currentPage has already been moved past the last page added, so this asks for the next
        // page.
        mvpPresenter.getCashRecords(this, token,currentPage);

    }


    /**
     * Fills the three summary texts from the server answer.
     */
    private void setUserData(LoginUserInfo userInfo) {

        all_money.setText(userInfo.allMoney);
        td_num.setText(userInfo.tudiNum);
        td_money.setText(userInfo.tudiMoney);

    }

    /**
     * Fills the same three summary texts from the locally stored user row.
     */
    private void setUserDataDb(TableUserBean userInfo) {
        all_money.setText(userInfo.getAllmoney());
        td_num.setText(userInfo.getTudiNum());
        td_money.setText(userInfo.getTudiMoney());

    }


    protected BaseQuickAdapter createAdapter() {
        // The adapter is built over mDatas, so clearing that list on refresh empties what the list
        // shows.
        mAdapter = new CashRecordListAdapter(this, mDatas);

        return mAdapter;
    }

    @Override
    protected void setListener() {
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                CashRecordActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        // A refresh reloads both the record list and the user summary, like the first load does.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // currentPage is reset to 1 so the reload starts from the first page, with
                // load-more on again.
                mDatas.clear();
                mAdapter.setNewData(mDatas);
                currentPage = 1;
                mvpPresenter.getCashRecords(CashRecordActivity.this, token,currentPage);
                mvpPresenter.getUserInfo(CashRecordActivity.this, token);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with the same slide animation as the back button, and the
        // event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            CashRecordActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return super.onKeyDown(keyCode, event);

    }
    @Override
    public void onResume() {
        super.onResume();
       // Page start and end are reported under the class name and paired with onPause, so the time
       // spent on this screen is counted.
       MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
       MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(mContext);
    }
}
