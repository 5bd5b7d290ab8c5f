/*
 * Checks the apprentice list screen against the server's own answers: the totals at the top, the
 * rows of the apprentice and grand-apprentice tabs, and paging. open logs in and builds the
 * activity, and page reaches a tab's fragment view through the pager adapter. The two rows methods
 * turn either the screen's RecyclerView or the server's JSON into lines of code, name and money,
 * so the two can be compared as lists. The paging test adds its own users to the server and
 * removes them in finally, so the seed stays as other tests expect.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltetia.zhuankebao.AppTestCase;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.ui.Answers;
import com.seltetia.zhuankebao.ui.Gestures;
import com.seltetia.zhuankebao.ui.adapter.ApprentListPagerAdapter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ApprenticeListActivityTest extends AppTestCase {

    /**
     * Set by open; page reads the pager from it, so open must run first.
     */
    private ApprenticeListActivity screen;

    private ApprenticeListActivity open(String token) {
        logIn(token);
        screen = Robolectric.buildActivity(ApprenticeListActivity.class).setup().get();
        settle();
        return screen;
    }

    private View page(int position) {
        return ((ApprentListPagerAdapter) ((ViewPager) screen.findViewById(R.id.vp)).getAdapter()).getItem(position).getView();
    }

    private static List<String> rows(View page) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Rows are read from the list's current children, so only rows that are laid out are
        // counted; layOutWhole runs first for that reason.
        layOutWhole(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row becomes code, name and money joined by single spaces, the same shape that
            // rows(JsonObject) builds from the server's answer.
            rows.add(text(row, R.id.tv_id) + " " + text(row, R.id.tv_name) + " " + text(row, R.id.tv_reward));
        }
        return rows;
    }

    private static String text(View v, int id) {
        return text(v.findViewById(id));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The server's first page of apprentices (type 1) or grand-apprentices (type 2) of this user. */
    private static JsonObject answer(String token, int type) throws IOException {
        // Asks only for page 1, which is also the only page the screen shows before any scrolling.
        return Answers.of(server.url() + "user/apprenticeList?p=1&type=" + type, token);
    }

    private static List<String> rows(JsonObject answer) {
        List<String> rows = new ArrayList<>();
        for (JsonElement e : answer.getAsJsonArray("data")) {
            JsonObject row = e.getAsJsonObject();
            // money is taken with getAsString, so the server's formatting, such as 2.00, is kept
            // for the comparison with the screen's text.
            rows.add(row.get("code").getAsString() + " " + row.get("name").getAsString() + " " + row.get("money").getAsString());
        }
        return rows;
    }

    @Test
    public void tabsListApprenticesAndGrandApprenticesUnderTotals() throws IOException {
        open("tk-10001-aqing");
        JsonObject totals = answer("tk-10001-aqing", 1).getAsJsonObject("allData");
        // The totals come from the allData object of the type-1 answer; towNum is used as the
        // server spells it.
        assertEquals(totals.get("oneNum").getAsString(), text(screen.findViewById(R.id.td_num)));
        assertEquals(totals.get("towNum").getAsString(), text(screen.findViewById(R.id.ts_num)));
        assertEquals(totals.get("allMoney").getAsString(), text(screen.findViewById(R.id.td_money)));
        List<String> apprentices = rows(page(0));
        assertEquals(rows(answer("tk-10001-aqing", 1)), apprentices);
        assertTrue(apprentices.containsAll(Arrays.asList("10002 小白 1.20", "10003 陈辰 2.00")));

        ((TabLayout) screen.findViewById(R.id.tab)).getTabAt(1).select();
        // Selecting the second tab makes its fragment load the type-2 list, so settle must run
        // before its rows are read.
        settle();
        List<String> grandApprentices = rows(page(1));
        assertEquals(rows(answer("tk-10001-aqing", 2)), grandApprentices);
        assertTrue(grandApprentices.contains("10004 丹丹 0.40"));
    }

    @Test
    public void scrollingToTheEndLoadsNextPageUntilLastAndPullStartsAgain() {
        // A fresh master with 25 apprentices gives a full first page of 20 and a second page of 5,
        // so the list shows 20 and then 20 + 5 = 25.
        String master = server.addUser("");
        List<String> added = new ArrayList<>();
        for (int i = 0; i < 25; i++) added.add(server.addUser(master));
        try {
            open("tk-" + master);
            RecyclerView list = page(0).findViewById(R.id.recyclerView);
            assertEquals(20, list.getAdapter().getItemCount());
            // a page that fails comes with the next scroll to the end
            server.setFailing("/user/apprenticeList");
            try {
                list.scrollBy(0, 100000);
                settle();
            } finally {
                // Reset in finally so that a failing assert cannot leave the list path failing.
                server.setFailing(null);
            }
            assertEquals(20, list.getAdapter().getItemCount());
            // A scrollBy at the very end moves nothing and reports no scroll, so the list first
            // moves up a little; reaching the end again then asks for page 2 once more.
            list.scrollBy(0, -100);
            list.scrollBy(0, 100000);
            settle();
            assertEquals(25, list.getAdapter().getItemCount());
            // Page 2 came back short (5 rows, fewer than 20), so the screen must treat it as the
            // last page. The apprentice added now must not be fetched, and the count stays 25.
            added.add(server.addUser(master));
            list.scrollBy(0, 100000);
            settle();
            assertEquals("no request after the last page", 25, list.getAdapter().getItemCount());

            SwipeRefreshLayout srl = page(0).findViewById(R.id.srl);
            list.scrollBy(0, -100000);
            Gestures.pull(srl);
            // scrolled before the answer comes
            list.scrollBy(0, 100000);
            // The scroll to the end while the refresh is still pending must not add a page on top
            // of it. After settle, the list holds only the fresh 20, and the next scroll brings
            // the second page of 6, giving 20 + 6 = 26.
            settle();
            assertFalse(srl.isRefreshing());
            assertEquals(20, list.getAdapter().getItemCount());
            list.scrollBy(0, 100000);
            settle();
            assertEquals(26, list.getAdapter().getItemCount());
        } finally {
            // Cleanup runs whatever the asserts did, so the added users never outlive the test.
            for (String code : added) server.removeUser(code);
            server.removeUser(master);
        }
    }
}
