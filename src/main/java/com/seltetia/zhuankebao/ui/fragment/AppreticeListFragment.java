/*
 * Shows one type of apprentice list as a paged RecyclerView with pull-to-refresh and load-more,
 * fetched through IncomeInfoPresenter. loadViewLayout binds the views and builds the adapter over
 * mDatas. processLogic then attaches the layout manager and LoadMoreDelegate, and lazyLoad reads
 * the token and asks for the first page. getMoreData, page and loadingCount decide which page to
 * request, and onLoadMore uses loadingCount so it doesn't start a page while one is pending. The
 * presenter answers through the three callbacks, where request code 5 is the list request; each
 * successful page is appended to mDatas and its allData is handed to the host activity.
 */
package com.seltetia.zhuankebao.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.BaseMvpFragment;
import com.seltetia.zhuankebao.model.ApprenticeList;
import com.seltetia.zhuankebao.presenter.IncomeInfoPresenter;
import com.seltetia.zhuankebao.ui.activity.ApprenticeListActivity;
import com.seltetia.zhuankebao.ui.adapter.ApprenticeListAdapter;
import com.seltetia.zhuankebao.ui.uitool.LoadMoreDelegate;
import com.seltetia.zhuankebao.ui.view.LoadingFlashView;
import com.seltetia.zhuankebao.ui.view.NewsLoadMoreView;
import com.seltetia.zhuankebao.view.IIncomeInfoView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 学员列表
 */
public class AppreticeListFragment extends BaseMvpFragment<IncomeInfoPresenter> implements LoadMoreDelegate.LoadMoreSubject, IIncomeInfoView {
    /**
     * A page shorter than this marks the end: 20 rows lets load-more ask for the next page, while
     * 7 rows sets isNoMore and stops it.
     */
    private static  final int PAGE_SIZE = 20;
    private boolean isEnd;
    private LoadMoreDelegate loadMoreDelegate;
    /**
     * Counts list requests in flight. getMoreData adds one, and every success, failure or error
     * callback takes one away; a pull drops those in flight and sets it back to zero. isLoading is
     * true while the count is above zero.
     */
    private AtomicInteger loadingCount;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    protected BaseQuickAdapter mAdapter;
    ApprenticeListActivity parentActivity;

    private String token;
    private int type = 0;//类型
    protected int adnum = 0;
    //是否到底
    private boolean isNoMore = false;

    /**
     * Rows shown by the adapter; each successful page is appended here and a pull clears it.
     */
    protected List<ApprenticeList.DataBean> mDatas = new ArrayList<>();

    @Override
    protected IncomeInfoPresenter createPresenter() {
        return new IncomeInfoPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_recycler_loading,null);
        ButterKnife.bind(this, v);
        // Expects the arguments built by newInstance; without them getArguments() is null and this
        // throws. The value is read again in processLogic.
        type = getArguments().getInt("type");

        mAdapter=new ApprenticeListAdapter(getActivity(),mDatas);
        mAdapter.setLoadMoreView(new NewsLoadMoreView());
        loadingCount=new AtomicInteger(0);
        // The host must be ApprenticeListActivity or this cast throws ClassCastException; success
        // callbacks push summary data to it.
        parentActivity= (ApprenticeListActivity) getActivity();

        return v;
    }
    /**
     * Carries type in the arguments; it is sent as a string with every list request.
     */
    public static AppreticeListFragment newInstance(int type){
        AppreticeListFragment one=new AppreticeListFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type", type);
        one.setArguments(bundle);
        return one;
    }

    @Override
    protected void bindViews(View view) {
    }

    @Override
    protected void processLogic() {
        type = getArguments().getInt("type");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity ()));
        recyclerView.setAdapter(mAdapter);
        loadMoreDelegate = new LoadMoreDelegate(this);
        // Registers this fragment as the load-more subject of the list; onLoadMore and isLoading
        // answer it.
        loadMoreDelegate.attach(recyclerView);
    }

    @Override
    public void onLoadMore() {
        // Skips when the last page was short or a request is still pending, so scrolling doesn't
        // fire duplicate page requests.
        if (!isNoMore && !isLoading()) {
            getMoreData();

        }

    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reads the token again whenever the fragment is shown or hidden, so a login change
        // reaches later requests.
        token = new UserInfoUtils(getActivity ()).getUserToken();
    }

    @Override
    public boolean isLoading() {
        return loadingCount.get() > 0;
    }

    protected void notifyLoadingStarted() {
        loadingCount.getAndIncrement();
    }

    protected void notifyLoadingFinished() {
        loadingCount.decrementAndGet();
    }
    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        // A presenter whose view was cleared is swapped for a fresh one bound to this fragment
        // before the first request.
        if(mvpPresenter.mvpView == null){
            mvpPresenter=createPresenter();
        }
        token = new UserInfoUtils(getActivity ()).getUserToken();
        getMoreData();
    }
    /**
     * Number of the page last requested; it starts at 1, and failures step it back so no page is
     * skipped.
     */
    private int page = 1;
    private void getMoreData(){
        if(TextUtils.isEmpty(token)){
            token = new UserInfoUtils(getActivity ()).getUserToken();
        }
        // Counted before the request goes out, so isLoading already blocks load-more while it's
        // pending.
        notifyLoadingStarted();
        // An empty adapter means the first load or a pull, so the current page (1) is requested as
        // is; otherwise page advances first. Example: after page 1 returns 20 rows, the next call
        // asks for page 2.
        if(mAdapter.getData().size() == 0){
            mvpPresenter.getApprenticelist(getActivity (), token, "" + page,""+type);
        }else{
            page += 1;
            mvpPresenter.getApprenticelist(getActivity (), token, "" + page,""+type);
        }
    }

    @Override
    protected void setListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both lists are cleared and page is set back to 1, so getMoreData sees an empty
                // adapter and requests page 1 without advancing; later pages load again. A request
                // still pending goes with its presenter, so its rows are not added afterwards.
                mDatas.clear();
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                page=1;
                isNoMore = false;
                mvpPresenter.detachView();
                mvpPresenter = createPresenter();
                loadingCount.set(0);
                getMoreData();
            }
        });
    }
    private void addMulti() {
        mAdapter.notifyDataSetChanged();
    }





    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onGetCommentSuccess(Object result, int requestCode) {
        notifyLoadingFinished();
        // Ends the pull spinner for any request code.
        srl.setRefreshing(false);
        switch (requestCode) {
            case 5:
                if (result != null) {
                    // Fewer rows than PAGE_SIZE, including none, ends load-more; an empty page
                    // also leaves loadingView as it is.
                    if (((ApprenticeList) result).data.size() < PAGE_SIZE) {
                        isNoMore = true;

                    }
                    if (((ApprenticeList) result).data.size() > 0) {
                        loadingView.setVisibility(View.GONE);
                    }
                    mDatas.addAll(((ApprenticeList) result).data);
                    mAdapter.notifyDataSetChanged();
                    // allData goes to the host on every page, so the activity ends up with the
                    // latest response's value.
                    if(parentActivity!=null){
                        parentActivity.setUserData(((ApprenticeList) result).allData);
                    }

                }else{
                    loadingView.setVisibility(View.GONE);
                }
                break;
        }

    }

    @Override
    public void onGetCommentFailure(Object result, int requestCode) {
        notifyLoadingFinished();
        switch (requestCode) {
            case 5:
                // A failed later page is asked for again by the next load-more.
                if (page > 1) page -= 1;
                srl.setRefreshing(false);
                loadingView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onError(int requestCode) {
        notifyLoadingFinished();
        switch (requestCode) {
            case 5:
                // Same recovery as a failure: step the page back, stop the spinner and hide the
                // loading view.
                if (page > 1) page -= 1;
                srl.setRefreshing(false);
                loadingView.setVisibility(View.GONE);
                break;
        }
    }
}
