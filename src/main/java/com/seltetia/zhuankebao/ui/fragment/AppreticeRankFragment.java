/*
 * Shows the master-apprentice rank list with a header for the user's own standing, loaded through
 * RankPresenter under request code 1. bindViews reads the token, binds the views and builds the
 * header view. processLogic then sets up the RecyclerView with a divider decoration and the
 * adapter over mDatas, and turns on the refresh spinner. lazyLoad and a pull each call shoutuList;
 * the success callback adds the header once, fills it from mysort and appends the rows. Callbacks
 * for code 1 stop the spinner, and page views are reported to Umeng under "income".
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
import com.seltetia.zhuankebao.model.ShoutuRankList;
import com.seltetia.zhuankebao.presenter.RankPresenter;
import com.seltetia.zhuankebao.ui.adapter.AprRankListAdapter;
import com.seltetia.zhuankebao.ui.view.RankHeaderView;
import com.seltetia.zhuankebao.view.IBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 师徒排行榜
 */
public class AppreticeRankFragment extends BaseMvpFragment<RankPresenter> implements IBaseView {
    private String token;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    protected List<ShoutuRankList.ListBean> mDatas = new ArrayList<>();
    /**
     * Guards the header so it is added only once, although every success, including the ones after
     * a pull, goes through the same branch.
     */
    private boolean isAddHeader=false;
    private RankHeaderView mRankHeaderView;

    @Override
    public void onGetCommentSuccess(Object result, int requestCode) {
        // Stops the spinner even when result is null or the code is not 1.
        mRefreshLayout.setRefreshing(false);
        if (result != null) {
            switch (requestCode) {
                case 1:
                    ShoutuRankList data=(ShoutuRankList) result;
                    if(!isAddHeader){
                        // Index 0 puts the rank header above any other header.
                        mAdapter.addHeaderView(mRankHeaderView.getHeaderView(),0);
                        isAddHeader=true;
                    }
                    mRankHeaderView.setData(data.mysort,2);
                    // Appends rather than replaces, so a pull relies on onRefresh having emptied
                    // the rows first.
                    mAdapter.addData(data.list);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onGetCommentFailure(Object result, int requestCode) {
        switch (requestCode) {
            case 1:
                mRefreshLayout.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onError(int requestCode) {
        switch (requestCode) {
            case 1:
                mRefreshLayout.setRefreshing(false);
                break;
        }
    }

    @Override
    protected RankPresenter createPresenter() {
        return new RankPresenter(AppreticeRankFragment.this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_recycler_list,null);
        return v;
    }

    @Override
    protected void bindViews(View view) {
        // The token is read before binding; lazyLoad reads it again if it was empty.
        token = new UserInfoUtils(getActivity()).getUserToken();
        ButterKnife.bind(this,view);
        // Created here so it exists before any success callback adds it to the adapter.
        mRankHeaderView=new RankHeaderView(getActivity());
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so Umeng times this page under "income".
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
        if (TextUtils.isEmpty(token)) {
            token = new UserInfoUtils(getActivity ()).getUserToken();
        }
        mvpPresenter.shoutuList(getActivity(), token);
    }


    @Override
    protected void processLogic() {
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            // One Paint for the decoration, not one per draw pass.
            Paint paint = new Paint();
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // onDrawOver runs after the children draw, so each line sits on top of the row's
                // bottom edge; only attached children are visited.
                super.onDrawOver(c, parent, state);
                paint.setColor(Color.LTGRAY);
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i ++)
                {
                    View childAt = parent.getChildAt(i);
                    c.drawLine(childAt.getLeft(), childAt.getBottom(), childAt.getRight(), childAt.getBottom(), paint);
                }
            }
        };
        initCommonRecyclerView(createAdapter(),decoration);
        // The spinner shows from setup until the first callback clears it.
        mRefreshLayout.setRefreshing(true);

    }

    protected BaseQuickAdapter createAdapter() {
        mAdapter=new AprRankListAdapter(getActivity(),mDatas);
        return mAdapter;
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // mDatas is emptied before asking again, since the success path appends; the
                // header stays and is refilled.
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                mvpPresenter.shoutuList(getActivity(), token);
            }
        });
    }
}
