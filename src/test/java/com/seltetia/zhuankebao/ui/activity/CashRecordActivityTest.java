/*
 * Drives the cash-record screen under Robolectric, checking 20-row paging, pull-to-refresh, retry
 * after a failed load and when the refresh spinner stops. Each test signs in through open, which
 * sets up the activity and settles its start-up requests before returning. Row counts come from
 * the BaseQuickAdapter behind R.id.recyclerView. connectTo points later requests at another host.
 * HeldRequests keeps answers waiting so a test can choose the order they arrive in.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltetia.zhuankebao.AppTestCase;
import com.seltetia.zhuankebao.NetWorkConfig;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.net.RetrofitUtils;
import com.seltetia.zhuankebao.ui.Gestures;
import com.seltetia.zhuankebao.ui.HeldRequests;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CashRecordActivityTest extends AppTestCase {

    /**
     * logIn comes before setup so that the requests made while the activity is set up carry this
     * token.
     */
    private CashRecordActivity open(String token) {
        logIn(token);
        CashRecordActivity records = Robolectric.buildActivity(CashRecordActivity.class).setup().get();
        settle();
        return records;
    }

    private static int rows(CashRecordActivity records) {
        // Counts the adapter's data list, not its item count, so the load-more footer is left out:
        // with one page loaded this gives 20 while the footer sits at position 20.
        return ((BaseQuickAdapter) list(records).getAdapter()).getData().size();
    }

    private static RecyclerView list(CashRecordActivity records) {
        return (RecyclerView) records.findViewById(R.id.recyclerView);
    }

    private static SwipeRefreshLayout refreshLayout(CashRecordActivity records) {
        return (SwipeRefreshLayout) records.findViewById(R.id.layout_swipe_refresh);
    }

    /** Sends the app's next requests to this host (its client is made again on the next request). */
    private static void connectTo(String host) throws ReflectiveOperationException {
        NetWorkConfig.URL_HOST = host;
        // The client lives in a static field, so the target passed to set is null. Without
        // clearing it, the old client would keep sending requests to the previous host.
        Field retrofit = RetrofitUtils.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
    }

    /** Scrolls to the last row, as a user flinging to the end, and lets the next page come in. */
    private static void scrollToEnd(CashRecordActivity records) {
        RecyclerView list = list(records);
        // getItemCount includes the footer, so this scrolls the load-more row onto the screen,
        // which is what makes the adapter ask for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    @Test
    public void pagesUntilTheLastAndRefreshStartsAgain() throws Exception {
        // 10004 has 40 records: two full pages
        CashRecordActivity records = open("tk-10004-dandan");
        assertEquals(20, rows(records));
        assertEquals("12.00", ((TextView) records.findViewById(R.id.all_money)).getText().toString());
        // With 40 records at 20 per page, the first scroll adds page 2. The second scroll finds
        // nothing more, and the count stays at 40.
        scrollToEnd(records);
        assertEquals(40, rows(records));
        scrollToEnd(records);
        assertEquals(40, rows(records));
        // A pull reloads from page 1 and replaces the list rather than appending to it, so 40
        // drops back to 20.
        pull((SwipeRefreshLayout) records.findViewById(R.id.layout_swipe_refresh));
        assertEquals(20, rows(records));
    }

    @Test
    public void aShortLastPageEndsPagingButNotRefresh() throws Exception {
        // 10003 has 21 records: a full page and a page of one
        CashRecordActivity records = open("tk-10003-chenchen");
        assertEquals(20, rows(records));
        // Page 2 holds one row, fewer than 20, which ends paging. After the refresh, the same
        // scroll loads that row again, so the end state was reset by the pull.
        scrollToEnd(records);
        assertEquals(21, rows(records));
        pull((SwipeRefreshLayout) records.findViewById(R.id.layout_swipe_refresh));
        assertEquals(20, rows(records));
        scrollToEnd(records);
        assertEquals(21, rows(records));
    }

    @Test
    public void aFailedLoadCanBeAskedAgain() throws Exception {
        // the server refuses an expired sign-in
        CashRecordActivity expired = open("tk-expired");
        // After the refused load, the spinner must be off and the layout still enabled, so the
        // user can pull again.
        assertFalse(refreshLayout(expired).isRefreshing());
        assertTrue(refreshLayout(expired).isEnabled());

        // the connection drops while the second page loads, then comes back
        CashRecordActivity records = open("tk-10004-dandan");
        // The working host is kept so it can be restored once the failure has happened.
        String host = NetWorkConfig.URL_HOST;
        // Requests to port 1 on the loopback host fail, so the page-2 request fails and the count
        // stays at 20.
        connectTo("http://127.0.0.1:1/");
        scrollToEnd(records);
        // The host is restored before the retry, so the footer click reaches the server again.
        connectTo(host);
        assertEquals(20, rows(records));
        assertTrue(refreshLayout(records).isEnabled());
        // Position 20 is the footer right after the 20 loaded rows. After the failure it shows the
        // retry prompt, and clicking it asks for page 2 again.
        TextView footer = (TextView) list(records).findViewHolderForAdapterPosition(20).itemView;
        assertEquals("加载失败，点击重试", footer.getText().toString());
        footer.performClick();
        settle();
        assertEquals(40, rows(records));
    }

    @Test
    public void theSpinnerWaitsForTheRecords() throws Exception {
        CashRecordActivity records = open("tk-10004-dandan");
        SwipeRefreshLayout srl = refreshLayout(records);
        // release in the finally block lets later requests through even when an assertion here
        // fails.
        HeldRequests held = HeldRequests.hold();
        try {
            Gestures.pull(srl);
            // the user info answers first (the records were asked first)
            held.send(1);
            // Idling delivers only the user-info answer, because index 1 is the second waiting
            // request. The records are still held.
            shadowOf(Looper.getMainLooper()).idle();
            // a spinning list takes no pull, which would ask for page 1 once more
            assertTrue(srl.isRefreshing());
            held.sendAll();
        } finally {
            HeldRequests.release();
        }
        // settle lets the held records arrive. Only then is the spinner off, with page 1's 20 rows
        // and no duplicate page.
        settle();
        assertFalse(srl.isRefreshing());
        assertEquals(20, rows(records));
    }
}
