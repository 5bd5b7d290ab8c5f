/*
 * Shows a paged news feed for one title code in a RecyclerView, with pull-to-refresh and
 * load-more. Requests go through NewsListPresenter, and results come back through the
 * INewsListView callbacks. processLogic builds the adapter and reads the arguments, and lazyLoad
 * reads the user token and asks for the first page. The listeners from setListener call getData or
 * getMoreData, which send a cursor taken from the pb_time of the items already shown.
 * onGetNewsListSuccess applies each result by What, either refreshing the list or appending a
 * page; setListener uses mAdapter, so it works only after processLogic has created it.
 */
package com.seltetia.zhuankebao.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.iflytek.voiceads.NativeADDataRef;
import com.umeng.analytics.MobclickAgent;
import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.BaseMvpFragment;
import com.seltetia.zhuankebao.model.News;
import com.seltetia.zhuankebao.multiItem.NewsMultipleItem;
import com.seltetia.zhuankebao.presenter.NewsListPresenter;
import com.seltetia.zhuankebao.ui.activity.BaseNewsActivity;
import com.seltetia.zhuankebao.ui.adapter.MultipleItemAdapter;
import com.seltetia.zhuankebao.ui.view.LoadingFlashView;
import com.seltetia.zhuankebao.ui.view.NewsLoadMoreView;
import com.seltetia.zhuankebao.utils.Log;
import com.seltetia.zhuankebao.view.INewsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewListFragment2 extends BaseMvpFragment<NewsListPresenter> implements INewsListView {

    /**
     * This is the expected page length, and a shorter page means there are no more items.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;

    /**
     * The refresh banner last built by getHeaderView; isHeader is true only from when it is built
     * until removeHeaderView takes it out.
     */
    private View headerView;
    private boolean isHeader = false;

    /**
     * Both start empty so that lazyLoad can tell whether processLogic has already read them from
     * the arguments.
     */
    private String mTitleCode = "";
    private String mType = "";
    /**
     * The user token, read in lazyLoad and sent with every list request.
     */
    private String token;
    /**
     * The feed title, passed on to the article screen when an item is opened.
     */
    private String title;
    protected BaseQuickAdapter mAdapter;

    @Override
    protected NewsListPresenter createPresenter() {
        // The presenter is given this fragment as its view, and results arrive through the
        // INewsListView methods below.
        return new NewsListPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // ButterKnife fills recyclerView, srl and loadingView here, which is why bindViews has
        // nothing to do.
        View view = inflater.inflate(R.layout.layout_recyclerview, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * data becomes mTitleCode, the code sent with every request, and type chooses the behaviour of
     * the refresh listener and of onGetNewsListSuccess.
     */
    public static NewListFragment2 newInstance(String data, String type, String title, int position) {
        NewListFragment2 newsFragment = new NewListFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        bundle.putString("type", type);
        bundle.putString("title", title);
        newsFragment.setArguments(bundle);
        return newsFragment;
    }

    @Override
    protected void bindViews(View view) {
    }

    @Override
    protected void processLogic() {
        // 初始化RecyclerView
        initCommonRecyclerView(createAdapter(), null);
        // The custom footer supplies the views that loadMoreFail and loadMoreEnd switch to.
        mAdapter.setLoadMoreView(new NewsLoadMoreView());
        mTitleCode = getArguments().getString("data");
        mType = getArguments().getString("type");
        // A title that is already set is not overwritten by the argument.
        if (TextUtils.isEmpty(title)) {
            title = getArguments().getString("title");
        }
    }

    protected BaseQuickAdapter createAdapter() {
        // The adapter is given mDatas, and the article refresh path in onGetNewsListSuccess edits
        // mDatas directly before calling notifyDataSetChanged.
        mAdapter = new MultipleItemAdapter(this, mContext, mDatas);
        return mAdapter;
    }
    /*************  - Data - *************/

    protected List<NewsMultipleItem> mDatas = new ArrayList<>();

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (TextUtils.isEmpty(mTitleCode)) {
            mTitleCode = getArguments().getString("data");
        }
        if (TextUtils.isEmpty(mType)) {
            mType = getArguments().getString("type");
        }
        // If the presenter has lost its view, a new one bound to this fragment is created.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
        }
        if (TextUtils.isEmpty(title)) {
            title = getArguments().getString("title");
        }
        // The token is read afresh on every lazyLoad call rather than kept from an earlier one.
        UserInfoUtils userInfoUtils = new UserInfoUtils(getActivity());
        token = userInfoUtils.getUserToken();
        Log.e("ContentValues", "mTitleCode=======" + mTitleCode);
        getData(false);
    }

    /**
     * Number of ads at the head of the list, counted once on the first article fill. It serves
     * both as the cursor index in getData and as the insert position for later article refreshes.
     */
    protected int adnum = 0;

    /**
     * Both branches go through getNewsListPull; isPull true always sends "0" as the cursor, the
     * same value used when the list is empty.
     */
    private void getData(boolean isPull) {
        if (isPull) {
            /**
             * 传布尔值,标识下拉下拉刷新
             */
            mvpPresenter.getNewsListPull(getActivity(), token, mTitleCode, "0");
        } else {
            // An empty list shows the loading view and sends "0" as the cursor.
            if (mDatas.size() == 0) {
                // When the bound field is null, the view is looked up by id before being shown.
                if (loadingView == null) {
                    loadingView = (LoadingFlashView) get(R.id.loadingView);
                }
                loadingView.setVisibility(View.VISIBLE);
                loadingView.showLoading();
                mvpPresenter.getNewsListPull(getActivity(), token, mTitleCode, "0");
            } else {
                // On a non-pull refresh with items already shown, the cursor is the pb_time of the
                // item at adnum, the first entry after the leading ads. For example, with [ad, ad,
                // article, ...] and adnum 2, index 2's pb_time is sent.
                mvpPresenter.getNewsListPull(getActivity(), token, mTitleCode, "" + ((News) ((NewsMultipleItem) mAdapter.getData().get(adnum)).object).pb_time);
            }
        }
    }

    /**
     * Reached only from the load-more listener. For example, with 20 items shown, the pb_time of
     * index 19 goes out through getNewsListPush.
     */
    private void getMoreData() {
        if (mAdapter.getData().size() == 0) {
            if (loadingView == null) {
                loadingView = (LoadingFlashView) get(R.id.loadingView);
            }
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
            mvpPresenter.getNewsListPush(getActivity(), token, mTitleCode, "0");
        } else {
            // Paging uses the last item's pb_time as the cursor.
            mvpPresenter.getNewsListPush(getActivity(), token, mTitleCode, "" + ((News) ((NewsMultipleItem) mAdapter.getData().get(mAdapter.getData().size() - 1)).object).pb_time);
        }
    }

    /**
     * Appends after the current items, and loadMoreComplete returns the footer to idle so that a
     * later scroll can request again.
     */
    private void addData(List<News> datas) {
        mAdapter.addData(wrap(datas));
        mAdapter.loadMoreComplete();
    }

    /**
     * Keeps the order of the input, gives an empty list for an empty input and throws on a null
     * one.
     */
    private List<NewsMultipleItem> wrap(List<News> news) {
        List<NewsMultipleItem> items = new ArrayList<>();
        for (News one : news) {
            NewsMultipleItem item = new NewsMultipleItem();
            item.object = one;
            items.add(item);
        }
        return items;
    }

    /**
     * Starts true, so the first load-more request is sent.
     */
    private boolean isErr = true;
    /**
     * Set by a short page in onGetNewsListSuccess and cleared only by a list refresh; while it is
     * set, load-more ends without a request.
     */
    private boolean isNoMore = false;

    @Override
    protected void setListener() {
        // 设置下拉刷新监听
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A banner left from an earlier refresh is taken out before the new request.
                removeHeaderView();
                // Only "list" does a pull refresh and "article" does a cursor refresh. Any other
                // type sends no request.
                if (mType.equals("list")) {
                    getData(true);
                } else if (mType.equals("article")) {
                    getData(false);
                }
            }
        });
        // 设置点击监听
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                News news = (News) adapter.getItem(position);
                // Articles and ads log the same event and open the same screen.
                if (news.article_genre.equals("article")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("articleId", news.id);
                    MobclickAgent.onEvent(mContext, "read_articleId", map);
                    BaseNewsActivity.startsNews(mContext, news.viewUrl, news.title, news.excerpt, news.shareUrl, news.shareImage, news.money, news.id,title);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else if (news.article_genre.equals("ad")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("articleId", news.id);
                    MobclickAgent.onEvent(mContext, "read_articleId", map);
                    BaseNewsActivity.startsNews(mContext, news.viewUrl, news.title, news.excerpt, news.shareUrl, news.shareImage, news.money, news.id,title);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });
        // 上拉加载监听
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 滚动了，SwipeLayout取消刷新
                srl.setEnabled(false);
                // If the first page came back short, there is nothing more to load.
                if (mAdapter.getData().size() < PAGE_SIZE) {
                    // The size test uses the whole list, not the last page. For example, 12 items
                    // ends at once, while a list that has grown past 20 keeps paging until
                    // isNoMore is set.
                    mAdapter.loadMoreEnd(false);
                } else if (isNoMore) {
                    mAdapter.loadMoreEnd(false);
                } else {
                    // While isErr is true the request goes out. Otherwise this one attempt is
                    // marked failed and the flag is reset, so the next scroll retries.
                    if (isErr) {
                        // getMoreData sends the last item's pb_time unless the list is empty.
                        getMoreData();
                    } else {
                        isErr = true;
                        mAdapter.loadMoreFail();
                    }
                }
                // 加载完了，SwipeLayout恢复吧
                srl.setEnabled(true);
            }
        }, recyclerView);
    }

    /**
     * Builds a fresh banner on each call and overwrites headerView, so removeHeaderView can only
     * take out the latest one.
     */
    private View getHeaderView(int layoutResId, int newCount) {
        isHeader = true;
        // The header is inflated with the RecyclerView's parent for its layout params but is not
        // attached to it.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.view_news_refresh_head, (ViewGroup) recyclerView.getParent(), false);
        TextView tv_news_message = (TextView) headerView.findViewById(R.id.tv_news_message);
        // A count of zero shows the "already up to date" text instead of a number.
        if (newCount > 0) {
            tv_news_message.setText("示例应用推荐引擎有" + newCount + "条更新");
        } else {
            tv_news_message.setText("已经是最新内容了");
        }
        return headerView;
    }

    private void removeHeaderView() {
        // isHeader keeps the header from being removed twice, once by a pull refresh and once by
        // the delayed removal.
        if (headerView != null && isHeader) {
            isHeader = false;
            mAdapter.removeHeaderView(headerView);
        }
    }

    @Override
    public void onGetNewsListSuccess(List<News> news, int What) {
        // An empty result leaves the loading view visible.
        if (news.size() > 0) {
            loadingView.setVisibility(View.GONE);
        }

        // What 1 is handled as a refresh result and What 2 as a page to append.
        if (What == 1) {
            // The refresh spinner stops for every refresh result, whatever the type.
            srl.setRefreshing(false);
            if (mType.equals("list")) {
                // A "list" refresh replaces everything rather than merging, so older pages load
                // again.
                mAdapter.setNewData(wrap(news));
                // Clearing isNoMore lets paging start over on the fresh data.
                isNoMore = false;
            } else if (mType.equals("article")) {
                // For example, with adnum 2 and 3 new items, the new items go in at indices 2 to 4
                // and the older articles move down by 3.
                if (mDatas.size() > 0) {
                    // New items go in after the leading ads, so the ads stay at the top.
                    mDatas.addAll(adnum, wrap(news));
                    // notifyDataSetChanged redraws the whole list because items were inserted into
                    // mDatas behind the adapter.
                    mAdapter.notifyDataSetChanged();
                } else {
                    // On the first fill the batch is the whole list.
                    mDatas.addAll(0, wrap(news));
                    mAdapter.notifyDataSetChanged();
                    // adnum counts only the leading run of ads and stops at the first non-ad. For
                    // example, [ad, ad, article, ad] gives 2. It is computed only while adnum is
                    // still 0, so later refreshes reuse it.
                    if (adnum == 0) {
                        for (NewsMultipleItem news2 : mDatas) {
                            if (((News) news2.object).article_genre.equals("ad")) {
                                adnum++;
                                Log.e("ContentValues", "-----adnum-------" + adnum);
                            } else {
                                break;
                            }
                        }
                    }
                }
                // The sizes differ only when the list already held items before this batch, so a
                // first fill gets no header. The header is removed again after 2.5 seconds.
                if (mDatas.size() != news.size()) {
                    // For example, 15 shown plus 5 new makes 20 against 5, so a banner with the
                    // count 5 is added.
                    mAdapter.addHeaderView(getHeaderView(0, news.size()));
                    mAdapter.notifyDataSetChanged();
                    // new Handler() binds to the calling thread's looper, so the delayed removal
                    // runs back on this thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            removeHeaderView();
                        }
                    }, 2500);
                }
            }
        } else if (What == 2) {
            // A page shorter than PAGE_SIZE marks the end, and load-more requests stop after that.
            if (news != null && news.size() < PAGE_SIZE) {
                isNoMore = true;
            }
            // A short page is still appended; only the next load-more request is stopped.
            addData(news);
        }
    }

    @Override
    public void onGetCommentFailure(Object o, int What) {
        // Comment failures are handled like any other error with the same What.
        onError(What);
    }

    @Override
    public void onError(int What) {
        srl.setRefreshing(false);
        // A failed first load takes its loading view away; a failed page (What 2) turns the footer
        // into a tap to retry.
        loadingView.setVisibility(View.GONE);
        if (What == 2) {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * An iFlytek native ad in the feed, with the row view that last showed it.
     */
    public static class IFLYAd {
        public View adContainer;
        public NativeADDataRef aditem;
    }
}
