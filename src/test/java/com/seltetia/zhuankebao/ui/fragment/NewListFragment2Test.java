/*
 * Robolectric tests of the per-channel news lists inside HomeFragment's ViewPager, run against the
 * shared test server `server`. openHome stores the HomeFragment in `home`; list(channel) goes
 * through ChannelPagerAdapter.getItem to that channel's NewListFragment2 and returns its
 * RecyclerView, and rows reads the adapter's backing data. scrollToEnd triggers the load-more
 * footer and returns it, assertShows checks that exactly one of the footer's three states is
 * visible, and headerText reads the message row shown at position 0 after a pull. Tests that
 * publish articles or change channel types undo that in finally blocks, so the next test sees the
 * seed again.
 */
package com.seltetia.zhuankebao.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltetia.zhuankebao.AppTestCase;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.model.News;
import com.seltetia.zhuankebao.multiItem.NewsMultipleItem;
import com.seltetia.zhuankebao.ui.activity.MainActivity;
import com.seltetia.zhuankebao.ui.adapter.ChannelPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class NewListFragment2Test extends AppTestCase {

    /**
     * Only openHome sets this, and every other helper dereferences it, so each test calls openHome
     * first.
     */
    private HomeFragment home;

    private void openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        home = HomeFragmentTest.home(main);
    }

    private RecyclerView list(int channel) {
        ViewPager vp = home.getView().findViewById(R.id.vp);
        // channel is the tab index: 0 is 推荐, 1 is 搞笑, 2 is 健康.
        return ((NewListFragment2) ((ChannelPagerAdapter) vp.getAdapter()).getItem(channel)).recyclerView;
    }

    private static List<NewsMultipleItem> rows(RecyclerView list) {
        // The raw adapter's data list is read live, so rows added by a pull or a load-more show up
        // on the next call.
        return ((BaseQuickAdapter) list.getAdapter()).getData();
    }

    /**
     * Scrolls to the end of the list and returns the row shown last there (the load-more footer).
     * The backend answers one request at a time: holding it keeps an older page it was asked for
     * from coming in meanwhile.
     */
    private static View scrollToEnd(RecyclerView list) {
        synchronized (server) {
            // The item count includes the footer: with 20 rows loaded it is 21, and position 20 is
            // the footer.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // Idling lays out the scrolled list and runs the load-more callback that the scroll
            // queued, while the server is still held.
            shadowOf(Looper.getMainLooper()).idle();
            return list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        }
    }

    private static void assertShows(View footer, int stateView) {
        for (int id : new int[]{R.id.load_more_loading_view, R.id.load_more_load_fail_view, R.id.load_more_load_end_view}) {
            // Each of the three state views must be VISIBLE exactly when it is the one expected;
            // e.g. for load_end the loading and fail views only need to be not VISIBLE.
            assertEquals(id == stateView, footer.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }
    private static String headerText(RecyclerView list) {
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_news_message)).getText().toString();
    }

    @Test
    public void channelsBecomeTabsWhoseListsLoadOlderPagesToTheEnd() {
        openHome();
        TabLayout tabs = home.getView().findViewById(R.id.tab);
        // The three tabs come from the server's channel list, in its order.
        assertEquals(3, tabs.getTabCount());
        assertEquals("推荐", tabs.getTabAt(0).getText());
        assertEquals("搞笑", tabs.getTabAt(1).getText());
        assertEquals("健康", tabs.getTabAt(2).getText());

        RecyclerView recommended = list(0);
        assertEquals(20, rows(recommended).size());
        View first = recommended.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("早起喝一杯温水有什么好处", ((TextView) first.findViewById(R.id.tvTitle)).getText());
        // reads and money per read, as the seed gives them
        assertEquals("1000", ((TextView) first.findViewById(R.id.tvAuthorName)).getText());
        assertEquals("0.10元/次", ((TextView) first.findViewById(R.id.tvCategory)).getText());
        // Within scrollToEnd the server cannot answer yet, so the footer still shows loading;
        // settle() then lets the older page arrive: 20 + 2 = 22 rows.
        assertShows(scrollToEnd(recommended), R.id.load_more_loading_view);
        settle();
        assertEquals(22, rows(recommended).size());
        // The seed has no older articles past those 22, so the next request ends the list.
        assertShows(scrollToEnd(recommended), R.id.load_more_load_end_view);

        tabs.getTabAt(1).select();
        settle();
        RecyclerView funny = list(1);
        // 搞笑 has only 3 seeded rows, fewer than a page, so its footer ends at once.
        assertEquals(3, rows(funny).size());
        assertEquals("猫咪第一次见到雪", ((News) rows(funny).get(0).object).title);
        assertShows(scrollToEnd(funny), R.id.load_more_load_end_view);
    }

    @Test
    public void pullRefreshPutsNewerArticlesOnTop() throws Exception {
        openHome();
        RecyclerView recommended = list(0);
        // publish returns the article's id, and unpublish runs even if the pull fails, so the
        // extra article does not leak into other tests.
        String id = server.publish("1", "刚刚发布的新文章");
        try {
            pull((SwipeRefreshLayout) recommended.getParent());
        } finally {
            server.unpublish(id);
        }
        // The new article is prepended: 20 + 1 = 21 rows, with it at index 0.
        assertEquals(21, rows(recommended).size());
        assertEquals("刚刚发布的新文章", ((News) rows(recommended).get(0).object).title);
        assertEquals("示例应用推荐引擎有1条更新", headerText(recommended));
        // After 2.5 s of looper time the message row is gone; position 0 is then an article row,
        // which has no tv_news_message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(recommended.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_news_message));

        pull((SwipeRefreshLayout) recommended.getParent());
        // Nothing new was published, so the count stays at 21 and only the message changes.
        assertEquals(21, rows(recommended).size());
        assertEquals("已经是最新内容了", headerText(recommended));
    }

    @Test
    public void anEmptyOlderPageEndsLoadMore() {
        List<String> published = new ArrayList<>();
        // The 18 extra articles bring 健康 to a full first page of 20, so its footer asks for an
        // older page.
        for (int i = 0; i < 18; i++) {
            published.add(server.publish("3", "健康小知识" + i));
        }
        try {
            openHome();
            ((TabLayout) home.getView().findViewById(R.id.tab)).getTabAt(2).select();
            settle();
            RecyclerView health = list(2);
            scrollToEnd(health);
            settle();
            // a full first page: the footer asked for older ones, which came back empty
            assertEquals(20, rows(health).size());
            assertShows(scrollToEnd(health), R.id.load_more_load_end_view);
        } finally {
            for (String id : published) {
                server.unpublish(id);
            }
        }
    }

    @Test
    public void aListChannelPagesAgainAfterAPull() throws Exception {
        // Channel "2" is switched to list paging for this test and set back to article in the
        // finally block.
        server.setChannelType("2", "list");
        List<String> published = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            published.add(server.publish("2", "搞笑段子" + i));
        }
        try {
            openHome();
            ((TabLayout) home.getView().findViewById(R.id.tab)).getTabAt(1).select();
            settle();
            RecyclerView funny = list(1);
            scrollToEnd(funny);
            settle();
            // the older page was short: the list ends
            assertEquals(23, rows(funny).size());
            assertShows(scrollToEnd(funny), R.id.load_more_load_end_view);

            pull((SwipeRefreshLayout) funny.getParent());
            // The pull replaces the list with the first 20 rows, and the following load-more
            // fetches the same 3 older ones again, back to 23.
            assertEquals(20, rows(funny).size());
            scrollToEnd(funny);
            settle();
            assertEquals(23, rows(funny).size());
        } finally {
            for (String id : published) {
                server.unpublish(id);
            }
            server.setChannelType("2", "article");
        }
    }

    @Test
    public void aFailedLoadOrPageCanBeLoadedAgain() throws Exception {
        // Only the opening load fails; failing is cleared in finally whatever openHome does.
        server.setFailing("/article/list");
        try {
            openHome();
        } finally {
            server.setFailing(null);
        }
        RecyclerView recommended = list(0);
        assertEquals(0, rows(recommended).size());
        // Two levels above the list holds the channel's loading view, which must be hidden after
        // the failure rather than left spinning.
        assertEquals(View.GONE, ((View) recommended.getParent().getParent()).findViewById(R.id.loadingView).getVisibility());
        pull((SwipeRefreshLayout) recommended.getParent());
        assertEquals(20, rows(recommended).size());

        // This time only the load-more request fails, so the footer shows its fail view; tapping
        // it retries and brings the 2 older rows: 20 + 2 = 22.
        server.setFailing("/article/list");
        try {
            scrollToEnd(recommended);
            settle();
        } finally {
            server.setFailing(null);
        }
        View footer = scrollToEnd(recommended);
        assertShows(footer, R.id.load_more_load_fail_view);
        footer.performClick();
        settle();
        assertEquals(22, rows(recommended).size());
    }
}
