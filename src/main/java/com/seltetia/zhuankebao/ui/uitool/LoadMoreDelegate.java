/*
 * Wraps a scroll listener that calls LoadMoreSubject.onLoadMore when the user scrolls down with
 * the last adapter item visible, unless the subject reports that it is already loading.
 */
package com.seltetia.zhuankebao.ui.uitool;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks its subject for more items when the list is scrolled down to its last item.
 */
public class LoadMoreDelegate {

    private final LoadMoreSubject loadMoreSubject;

    public LoadMoreDelegate(LoadMoreSubject loadMoreSubject) {
        this.loadMoreSubject = loadMoreSubject;
    }

    /**
     * The list must have a LinearLayoutManager.
     */
    public void attach(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only downward scrolls count, and isLoading is checked on every scroll event, so
                // the subject must report loading before onLoadMore returns or it is called again.
                // For example, with 20 items it fires once the last visible position reaches 19.
                if (dy > 0 && !loadMoreSubject.isLoading()
                        && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    loadMoreSubject.onLoadMore();
                }
            }
        });
    }

    public interface LoadMoreSubject {
        boolean isLoading();

        void onLoadMore();
    }
}
