/*
 * Pages extend this class. onCreateView builds the view through four abstract steps and then sets
 * isPrepared. setUserVisibleHint, onHiddenChanged and onResume all lead to lazyLoadIfVisible. It
 * calls lazyLoad only when the view exists, nothing has loaded yet, the page is marked visible and
 * it is not hidden. onDestroyView clears both flags, so a rebuilt view loads again. Helper methods
 * open screens or WebBrowserActivity, optionally for a result.
 */
package com.seltetia.zhuankebao.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.ui.activity.WebBrowserActivity;

/**
 * Base of every page. onCreateView runs loadViewLayout, bindViews, processLogic and setListener in
 * that order; lazyLoad then runs once per view, when the page is first visible.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected View rootView;
    /**
     * True once the view is built, so lazyLoad can use it.
     */
    protected boolean isPrepared;
    /**
     * Set by lazyLoad, so each view loads once.
     */
    private boolean isLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment is attached while its view is built, so getActivity is non-null here; the
        // field is never cleared afterwards.
        mContext = getActivity();
        rootView = loadViewLayout(inflater, container);
        bindViews(rootView);
        processLogic();
        setListener();
        // Set last, so a visibility callback can never run lazyLoad on a half-built view.
        isPrepared = true;
        return rootView;
    }

    protected abstract View loadViewLayout(LayoutInflater inflater, ViewGroup container);

    protected abstract void bindViews(View view);

    protected abstract void processLogic();

    protected abstract void setListener();

    /**
     * Pager pages become visible through setUserVisibleHint, show/hide tabs through
     * onHiddenChanged. Pages that override onHiddenChanged without super load at their next
     * onResume while shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can arrive before onCreateView. isPrepared then blocks the load, and the onResume that
        // follows catches it.
        lazyLoadIfVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyLoadIfVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up pages that became visible before their view was ready.
        lazyLoadIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing isLoaded makes a pager page whose view was destroyed and rebuilt fetch its data
        // again.
        isPrepared = false;
        isLoaded = false;
    }

    private void lazyLoadIfVisible() {
        // Example: a pager page built off-screen has getUserVisibleHint false and waits until it
        // is swiped to; a hidden tab waits for onHiddenChanged(false).
        if (isPrepared && !isLoaded && getUserVisibleHint() && !isHidden()) {
            lazyLoad();
        }
    }

    /**
     * Loads the page's data. Overrides call super first.
     */
    protected void lazyLoad() {
        // An override that skips super leaves isLoaded false, so the load repeats on every
        // visibility callback.
        isLoaded = true;
    }

    public View get(int id) {
        // Works only after onCreateView has set rootView; before that rootView is null.
        return rootView.findViewById(id);
    }

    public void intent2Activity(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    /**
     * Opens url in WebBrowserActivity. isHeader makes it load with the signed request headers.
     */
    public void intent2WebActivity(String url, String title, boolean isHeader) {
        startActivity(webIntent(url, title, isHeader));
    }

    /**
     * As intent2WebActivity, with request code 10 for this page's onActivityResult.
     */
    public void intent2ResultWebActivity(String url, String title, boolean isHeader) {
        startActivityForResult(webIntent(url, title, isHeader), 10);
    }

    /**
     * Shared by both web helpers, so the extra keys are written in one place.
     */
    private Intent webIntent(String url, String title, boolean isHeader) {
        Intent intent = new Intent(getActivity(), WebBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isHeader", isHeader);
        return intent;
    }

    /**
     * Sets up the view's R.id.recyclerView as a vertical list showing adapter.
     */
    public void initCommonRecyclerView(BaseQuickAdapter adapter, RecyclerView.ItemDecoration decoration) {
        // Unlike the BaseActivity version, this one never connects load-more; pages that page
        // their lists must set that up themselves.
        RecyclerView recyclerView = (RecyclerView) get(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setAdapter(adapter);
    }
}
