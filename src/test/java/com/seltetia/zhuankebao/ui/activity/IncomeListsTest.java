/*
 * Checks the three income screens in SCREENS for header totals, row contents, pull-to-refresh and
 * recovery after refused or overlapping refreshes. open signs in, sets up the activity, settles
 * and asserts the spinner has stopped, so every opened screen, even one whose load is refused,
 * must end with refreshing off. row asserts the adapter's item count before returning a row's
 * view, so a refresh that doubles or drops rows fails there. The last two tests loop over all
 * three screens, using HeldRequests or a list shrunk to one row to force the order of events they
 * check.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltetia.zhuankebao.AppTestCase;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.ui.Gestures;
import com.seltetia.zhuankebao.ui.HeldRequests;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IncomeListsTest extends AppTestCase {

    /**
     * The screens the two race tests loop over; each must use the same token and the same
     * refresh-layout and list ids.
     */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.<Class<? extends Activity>>asList(
            TodayIncomActivity.class, ApprenticeIncomActivity.class, ArticleIncomeActivity.class);

    private <T extends Activity> T open(String token, Class<T> screen) {
        logIn(token);
        T activity = Robolectric.buildActivity(screen).setup().get();
        settle();
        // This check is the whole assertion of aFailedLoadStopsTheSpinner, whose opens all get
        // refused answers.
        assertFalse(refreshLayout(activity).isRefreshing());
        return activity;
    }

    private static SwipeRefreshLayout refreshLayout(Activity activity) {
        return (SwipeRefreshLayout) activity.findViewById(R.id.layout_swipe_refresh);
    }

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The shown row at this position, after checking how many rows there are. */
    private static View row(Activity activity, int count, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The count is checked first so a missing or doubled list fails here;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // the itemView read would then throw.
        assertEquals(count, list.getAdapter().getItemCount());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertDateAndTime(View row) {
        // The date must be four, two and two digits separated by slashes; the time must be
        // two-digit hours, minutes and seconds separated by colons.
        assertTrue(text(row, R.id.tv_datetime).matches("\\d{4}/\\d{2}/\\d{2}"));
        assertTrue(text(row, R.id.tv_hourtime).matches("\\d{2}:\\d{2}:\\d{2}"));
    }

    @Test
    public void todayIncomeListsTodaysIncomes() throws Exception {
        TodayIncomActivity today = open("tk-10002-xiaobai", TodayIncomActivity.class);
        assertEquals("0.20", text(today.getWindow().getDecorView(), R.id.today_money));
        assertEquals("0", text(today.getWindow().getDecorView(), R.id.today_td_num));
        View row = row(today, 1, 0);
        assertEquals("文章分享阅读奖励", text(row, R.id.tv_type));
        assertEquals("0.20", text(row, R.id.tv_money));
        assertDateAndTime(row);
        // After a pull, the same single row must be there, because the refresh replaces the list
        // rather than adding to it.
        pull(refreshLayout(today));
        row(today, 1, 0);
    }

    @Test
    public void apprenticeIncomeListsAwardsPerApprentice() throws Exception {
        ApprenticeIncomActivity awards = open("tk-10001-aqing", ApprenticeIncomActivity.class);
        View header = awards.getWindow().getDecorView();
        // The header holds the apprentice count and the award totals. The first of three rows is
        // one apprentice's read and system awards.
        assertEquals("2", text(header, R.id.td_num));
        assertEquals("3.60", text(header, R.id.td_money));
        assertEquals("1.20", text(header, R.id.today_td_money));
        View row = row(awards, 3, 0);
        assertEquals("小白", text(row, R.id.tv_name));
        assertEquals("1.20", text(row, R.id.tv_td_read));
        assertEquals("0.50", text(row, R.id.tv_td_system));
        // The pull must leave three rows, not six.
        pull(refreshLayout(awards));
        row(awards, 3, 0);
    }

    @Test
    public void articleIncomeListsSharedArticles() throws Exception {
        ArticleIncomeActivity articles = open("tk-10001-aqing", ArticleIncomeActivity.class);
        assertEquals("0.80", text(articles.getWindow().getDecorView(), R.id.today_atricle_money));
        View row = row(articles, 2, 0);
        assertEquals("早起喝一杯温水有什么好处", text(row, R.id.tv_tilte));
        assertEquals("0.80", text(row, R.id.tv_money));
        assertDateAndTime(row);
        // Again the pull must keep the row count at two.
        pull(refreshLayout(articles));
        row(articles, 2, 0);
    }

    @Test
    public void aFailedLoadStopsTheSpinner() {
        // an expired sign-in: the server refuses both the list and the user info
        open("tk-expired", TodayIncomActivity.class);
        // Each open asserts on its own that the spinner stopped; no further check is needed.
        open("tk-expired", ApprenticeIncomActivity.class);
        open("tk-expired", ArticleIncomeActivity.class);
    }

    @Test
    public void aListScrolledWhileItRefreshesShowsItsRowsAgain() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = open("tk-10001-aqing", screen);
            RecyclerView list = list(activity);
            int rows = list.getAdapter().getItemCount();
            // a list one row high, on a small screen
            int rowHeight = list.getChildAt(0).getHeight();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, rowHeight);
            Gestures.pull(refreshLayout(activity));
            // scrolled before the answer comes
            list.scrollBy(0, 2 * rowHeight);
            settle();
            // Position 0 must be laid out again with the same count, so the refreshed list was
            // shown from its top rather than left scrolled past its rows.
            row(activity, rows, 0);
        }
    }

    @Test
    public void aSecondPullWhileTheListIsStillComingShowsItOnce() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = open("tk-10001-aqing", screen);
            int rows = list(activity).getAdapter().getItemCount();
            HeldRequests held = HeldRequests.hold();
            try {
                Gestures.pull(refreshLayout(activity));
                // the user info answers first (the list was asked first)
                assertEquals(2, held.waiting());
                held.send(1);
                shadowOf(Looper.getMainLooper()).idle();
                // This second pull comes while the first list answer is still held, so two list
                // answers arrive. The count check after settling requires the list to be shown
                // only once.
                Gestures.pull(refreshLayout(activity));
                held.sendAll();
            } finally {
                HeldRequests.release();
            }
            settle();
            row(activity, rows, 0);
        }
    }
}
