/*
 * Shows the user's income ranking in a pull-to-refresh list, with a header for the user's own
 * rank. processLogic sets up the adapter and a divider and starts the spinner; lazyLoad then asks
 * the presenter for the list with the stored token. The reply comes back through
 * onGetCommentSuccess with code 2, which appends the rows, adds the header once and updates it. A
 * pull to refresh empties the rows and asks again, and page starts and ends are reported to Umeng
 * analytics under the name income.
 */
package com.seltetia.zhuankebao.ui.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.BaseMvpFragment;
import com.seltetia.zhuankebao.model.IncomeRankList;
import com.seltetia.zhuankebao.presenter.RankPresenter;
import com.seltetia.zhuankebao.ui.adapter.IncomeRankListAdatper;
import com.seltetia.zhuankebao.ui.view.RankHeaderView;
import com.seltetia.zhuankebao.view.IBaseView;

import java.util.ArrayList;
import java.util.List;

public class IncomeRankFragment extends BaseMvpFragment<RankPresenter> implements IBaseView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    protected BaseQuickAdapter mAdapter;
    private String token;
    private RankHeaderView mRankHeaderView;
    /**
     * Keeps the header from being added again on each later reply or refresh.
     */
    private boolean isAddHeader=false;

    @Override
    public void onGetCommentSuccess(Object data, int code) {
        // The spinner stops on any successful reply, whatever its code.
        mRefreshLayout.setRefreshing(false);
        if (data != null && code == 2) {
            IncomeRankList incomeRankList = (IncomeRankList) data;
            // Rows are appended, so a refresh relies on clearing mDatas first to avoid showing
            // them twice.
            mAdapter.addData(incomeRankList.list);
            if(!isAddHeader){
                mAdapter.addHeaderView(mRankHeaderView.getHeaderView(), 0);
                isAddHeader=true;
            }


            // The header is given the user's own rank, mysort, on each reply.
            mRankHeaderView.setData(incomeRankList.mysort,1);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetCommentFailure(Object data, int code) {
        // Only code 2 stops the spinner here; other failures leave it running.
        switch (code) {
            case 2:
                mRefreshLayout.setRefreshing(false);
                break;
        }
    }


    @Override
    public void onError(int code) {
        switch (code) {
            case 2:
                mRefreshLayout.setRefreshing(false);
                break;
        }
    }



    /**
     * The backing list handed to the adapter in createAdapter and cleared on refresh.
     */
    protected List<IncomeRankList.ListBean> mDatas= new ArrayList<>();


    @Override
    protected RankPresenter createPresenter() {
        return new RankPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_recycler_list, null);
    }

    @Override
    protected void bindViews(View view) {
        // The token is read here, before lazyLoad runs; if it is still empty there, lazyLoad reads
        // it again.
        UserInfoUtils userInfoUtils=new UserInfoUtils(getActivity());
        token=userInfoUtils.getUserToken();
        ButterKnife.bind(this, view);
        // Created here so the header exists before the first reply needs it.
        mRankHeaderView=new RankHeaderView(getActivity());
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

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if(TextUtils.isEmpty(token)){
            UserInfoUtils userInfoUtils=new UserInfoUtils(getActivity());
            token=userInfoUtils.getUserToken();
        }
        mvpPresenter.incomeList(getActivity(),token);
    }

    @Override
    protected void processLogic() {
        final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            Paint paint = new Paint();

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);

            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                // One Paint object is reused on every frame; only its color is set here.
                paint.setColor(Color.LTGRAY);
                final int childCount = parent.getChildCount();
                //在每个子项底部画一条分隔线
                for (int i = 0; i < childCount; i++) {
                    View view = parent.getChildAt(i);
                    c.drawLine(view.getLeft(), view.getBottom(), view.getRight(), view.getBottom(), paint);

                }
            }
        };
        // createAdapter also assigns mAdapter, which the reply and refresh handlers depend on.
        initCommonRecyclerView(createAdapter(), itemDecoration);
        // The spinner stays on until the first list reply, or until a code-2 failure or error.
        mRefreshLayout.setRefreshing(true);

    }

    @Override
    protected void setListener() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                mvpPresenter.incomeList(getActivity(),token);
            }
        });

    }

    protected BaseQuickAdapter createAdapter() {
        return mAdapter = new IncomeRankListAdatper(getActivity(),mDatas);
    }



}
