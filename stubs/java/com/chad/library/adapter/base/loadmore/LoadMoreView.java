// Stand-in for the RecyclerView adapter library (com.chad.library), which no registry serves:
// the load-more footer. A subclass names its layout and the three children inside it; the
// adapter shows the child that matches its load-more status.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    /** Complete: nothing shown until the next request. */
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    public void convert(BaseViewHolder holder, int status) {
        holder.getView(getLoadingViewId()).setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        holder.getView(getLoadFailViewId()).setVisibility(status == STATUS_FAIL ? View.VISIBLE : View.GONE);
        holder.getView(getLoadEndViewId()).setVisibility(status == STATUS_END ? View.VISIBLE : View.GONE);
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
