/*
 * Points the adapter's load-more footer at the view_load_more layout and at three child ids inside
 * it. That layout must contain all three, since the footer shows one of them per state.
 */
package com.seltetia.zhuankebao.ui.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.seltetia.zhuankebao.R;

/**
 * The lists' load-more footer: loading, failed (tap to retry) and no-more states.
 */
public class NewsLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
