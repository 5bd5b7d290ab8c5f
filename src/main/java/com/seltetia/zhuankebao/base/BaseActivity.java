/*
 * Screens extend this class. onCreate runs the four abstract setup steps. Helper methods open
 * other screens or WebBrowserActivity with its "url", "title" and "isHeader" extras.
 * addSubscription collects Rx requests in one CompositeSubscription, and onDestroy cancels them
 * all. initCommonRecyclerView sets up a shared list layout and connects paging when the screen
 * implements the adapter's load-more listener.
 */
package com.seltetia.zhuankebao.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.ui.activity.WebBrowserActivity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of every screen. onCreate runs loadViewLayout, bindViews, processLogic and setListener in
 * that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Simply the activity itself, for code that wants a Context field.
     */
    protected Context mContext = this;
    /**
     * Requests started through addSubscription. They are cancelled when the screen is destroyed.
     */
    private CompositeSubscription mCompositeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: bindViews needs the content view set first, and listeners go on last,
        // after the views are filled.
        loadViewLayout();
        bindViews();
        processLogic(savedInstanceState);
        setListener();
    }

    /**
     * Sets the content view.
     */
    protected abstract void loadViewLayout();

    /**
     * Finds the views.
     */
    protected abstract void bindViews();

    /**
     * Fills the views and starts the first requests.
     */
    protected abstract void processLogic(Bundle savedInstanceState);

    /**
     * Registers the listeners.
     */
    protected abstract void setListener();

    public void intent2Activity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * Opens url in WebBrowserActivity. isHeader makes it load with the signed request headers.
     */
    public void intent2WebActivity(String url, String title, boolean isHeader) {
        Intent intent = new Intent(this, WebBrowserActivity.class);
        // These extra keys must match the ones WebBrowserActivity reads.
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isHeader", isHeader);
        startActivity(intent);
    }

    /**
     * Runs the request on the io scheduler and calls the subscriber on the main thread.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        // Created on the first request, so a screen that never subscribes allocates nothing;
        // onDestroy checks for null.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // Once onDestroy has unsubscribed the composite, anything added later is cancelled
        // straight away.
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * Sets up the layout's R.id.recyclerView as a vertical list showing adapter. A screen that is a
     * RequestLoadMoreListener gets the adapter's load-more calls.
     */
    public void initCommonRecyclerView(BaseQuickAdapter adapter, RecyclerView.ItemDecoration decoration) {
        // Call after loadViewLayout; the layout must contain R.id.recyclerView, or the next line
        // fails on null.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setAdapter(adapter);
        if (this instanceof BaseQuickAdapter.RequestLoadMoreListener) {
            adapter.setOnLoadMoreListener((BaseQuickAdapter.RequestLoadMoreListener) this, recyclerView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when this screen never started a request.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }
}
