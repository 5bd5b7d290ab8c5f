package com.seltetia.zhuankebao.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltetia.zhuankebao.AppTestCase;
import com.seltetia.zhuankebao.R;

import org.junit.Test;
import org.robolectric.Robolectric;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CashRecordActivityTest extends AppTestCase {

    private CashRecordActivity open(String token) {
        logIn(token);
        CashRecordActivity records = Robolectric.buildActivity(CashRecordActivity.class).setup().get();
        settle();
        return records;
    }

    private static int rows(CashRecordActivity records) {
        return ((BaseQuickAdapter) list(records).getAdapter()).getData().size();
    }

    private static RecyclerView list(CashRecordActivity records) {
        return (RecyclerView) records.findViewById(R.id.recyclerView);
    }

    /** Scrolls to the last row, as a user flinging to the end, and lets the next page come in. */
    private static void scrollToEnd(CashRecordActivity records) {
        RecyclerView list = list(records);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    @Test
    public void pagesUntilTheLastAndRefreshStartsAgain() throws Exception {
        // 10004 has 40 records: two full pages
        CashRecordActivity records = open("tk-10004-dandan");
        assertEquals(20, rows(records));
        assertEquals("12.00", ((TextView) records.findViewById(R.id.all_money)).getText().toString());
        scrollToEnd(records);
        assertEquals(40, rows(records));
        scrollToEnd(records);
        assertEquals(40, rows(records));
        pull((SwipeRefreshLayout) records.findViewById(R.id.layout_swipe_refresh));
        assertEquals(20, rows(records));
    }

    @Test
    public void aShortLastPageEndsPagingButNotRefresh() throws Exception {
        // 10003 has 21 records: a full page and a page of one
        CashRecordActivity records = open("tk-10003-chenchen");
        assertEquals(20, rows(records));
        scrollToEnd(records);
        assertEquals(21, rows(records));
        pull((SwipeRefreshLayout) records.findViewById(R.id.layout_swipe_refresh));
        assertEquals(20, rows(records));
        scrollToEnd(records);
        assertEquals(21, rows(records));
    }
}
