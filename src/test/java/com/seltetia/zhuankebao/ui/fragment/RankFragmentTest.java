/*
 * Robolectric tests of the ranking tab, found as fragment tag "2" after tapping the third
 * bottom-bar child, whose mViewPager holds an income page (0) and an apprentice page (1). lines()
 * renders a page's RecyclerView as strings, and expected() builds the same strings from the
 * server's own JSON answers, fetched through Answers.of, so the assertions follow whatever the
 * seed and other tests have put there rather than fixed numbers. The tests cover switching by
 * radio button and by swiping, refreshing by pull (a new user included), scrolling while a pull is
 * answered, reusing a row for a user without an avatar, and pulling with no reachable host.
 */
package com.seltetia.zhuankebao.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltetia.zhuankebao.AppTestCase;
import com.seltetia.zhuankebao.NetWorkConfig;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.net.RetrofitUtils;
import com.seltetia.zhuankebao.ui.Answers;
import com.seltetia.zhuankebao.ui.Gestures;
import com.seltetia.zhuankebao.ui.activity.MainActivity;
import com.seltetia.zhuankebao.ui.adapter.ApprentListPagerAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RankFragmentTest extends AppTestCase {

    /**
     * Only openTab sets this; the other helpers all start from it.
     */
    private RankFragment rank;

    private void openTab(String token) {
        logIn(token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((ViewGroup) main.findViewById(R.id.llBottom)).getChildAt(2).performClick();
        settle();
        rank = (RankFragment) main.getSupportFragmentManager().findFragmentByTag("2");
    }

    private View page(int position) {
        return ((ApprentListPagerAdapter) rank.mViewPager.getAdapter()).getItem(position).getView();
    }

    /** The header's place, label and total, then each row as place (or medal), name and score. */
    private static List<String> lines(View page) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The loop reads only laid-out children, so the list is laid out in full before they are
        // counted.
        layOutWhole(list);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only the header row has my_name, so its presence tells the header apart from ranked
            // rows.
            if (row.findViewById(R.id.my_name) != null) {
                lines.add(text(row, R.id.my_name) + " " + text(row, R.id.tv_num) + " " + text(row, R.id.tv_type) + " " + text(row, R.id.all_toall));
            } else {
                TextView place = row.findViewById(R.id.rank_num);
                // The place view's background resource picks the medal: rank_one gives index 0 and
                // 金, rank_two 银, rank_three 铜, and any other background gives -1 and no suffix;
                // e.g. a top row with an empty place text becomes "金 阿青 <score>".
                int medal = Arrays.asList(R.mipmap.rank_one, R.mipmap.rank_two, R.mipmap.rank_three)
                        .indexOf(shadowOf(place.getBackground()).getCreatedFromResId());
                lines.add(place.getText() + (medal < 0 ? "" : "金银铜".substring(medal, medal + 1)) + " "
                        + text(row, R.id.user_name) + " " + text(row, R.id.rank_cj));
            }
        }
        return lines;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The lines the page should show for the server's ranking (other tests may add users or income). */
    private static List<String> expected(String path, String score, String header) throws IOException {
        // Both requests use 10001's token, the same user the tab is opened as, so mysort and the
        // header total match what the page shows.
        JsonObject ranking = Answers.of(server.url() + path, "tk-10001-aqing");
        JsonObject me = Answers.of(server.url() + "user/info", "tk-10001-aqing");
        List<String> lines = new ArrayList<>();
        lines.add("阿青 " + ranking.get("mysort").getAsString() + " " + header + " "
                + me.get(header.startsWith("收入") ? "allMoney" : "tudiNum").getAsString());
        JsonArray list = ranking.getAsJsonArray("list");
        for (int i = 0; i < list.size(); i++) {
            JsonObject row = list.get(i).getAsJsonObject();
            // The first three places are written as medals, later ones as numbers: i = 3 gives
            // "4".
            lines.add((i < 3 ? "金银铜".substring(i, i + 1) : String.valueOf(i + 1)) + " "
                    + row.get("name").getAsString() + " " + row.get(score).getAsString());
        }
        return lines;
    }

    @Test
    public void radioButtonsAndSwipesSwitchRanksThatShowOwnPlaceAndReloadOnPull() throws IOException {
        openTab("tk-10001-aqing");
        assertEquals(R.id.rb_income, rank.rank_rg.getCheckedRadioButtonId());
        List<String> income = lines(page(0));
        assertEquals(expected("apr/incomeList", "money", "收入(元)"), income);
        // 阿青 leads the income rank in both the header (place 1) and the first row (金).
        assertTrue(income.get(0).startsWith("阿青 1 收入(元) "));
        assertTrue(income.get(1).startsWith("金 阿青 "));

        rank.getView().findViewById(R.id.rb_apprentice).performClick();
        settle();
        // Checking the apprentice radio button moves the pager to page 1.
        assertEquals(1, rank.mViewPager.getCurrentItem());
        assertEquals(expected("apr/shoutuList", "num", "收徒(人)"), lines(page(1)));

        rank.mViewPager.setCurrentItem(0);
        // Moving the pager back, as a swipe would, checks the income button again.
        assertEquals(R.id.rb_income, rank.rank_rg.getCheckedRadioButtonId());
        // The new user has no income, so after the pull it comes last as "用户" plus its id with
        // 0.00; it is removed in finally.
        String newcomer = server.addUser("");
        try {
            Gestures.pull((SwipeRefreshLayout) page(0).findViewById(R.id.layout_swipe_refresh));
            settle();
            List<String> lines = lines(page(0));
            assertEquals(expected("apr/incomeList", "money", "收入(元)"), lines);
            assertTrue(lines.get(lines.size() - 1).endsWith(" 用户" + newcomer + " 0.00"));
        } finally {
            server.removeUser(newcomer);
        }
    }

    /** Both ranks' lists, with the apprentice page made current once so that it has loaded. */
    private List<RecyclerView> lists() {
        rank.getView().findViewById(R.id.rb_apprentice).performClick();
        settle();
        return Arrays.asList((RecyclerView) page(0).findViewById(R.id.recyclerView), (RecyclerView) page(1).findViewById(R.id.recyclerView));
    }

    @Test
    public void scrollingWhileAPullIsAnsweredKeepsEachRankWhole() throws IOException {
        openTab("tk-10001-aqing");
        List<RecyclerView> lists = lists();
        for (int position = 0; position < 2; position++) {
            // shorter than its rows
            RecyclerView list = lists.get(position);
            // An exact 480×200 layout makes the list shorter than its rows, so the scroll right
            // after the pull really moves rows while the answer is pending.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 200);
            Gestures.pull((SwipeRefreshLayout) page(position).findViewById(R.id.layout_swipe_refresh));
            list.scrollBy(0, 1000);
            settle();
        }
        // After both pages settle, each must match the server exactly, with no row missing or
        // repeated.
        assertEquals(expected("apr/incomeList", "money", "收入(元)"), lines(page(0)));
        assertEquals(expected("apr/shoutuList", "num", "收徒(人)"), lines(page(1)));
    }

    @Test
    public void aRowBoundAgainToAUserWithoutAvatarShowsTheDefaultOne() {
        openTab("tk-10001-aqing");
        for (RecyclerView list : lists()) {
            layOutWhole(list);
            settle();
            // 阿青 leads both ranks with an avatar of its own; 陈辰 has none
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
            ImageView avatar = first.itemView.findViewById(R.id.img_avatar);
            assertEquals("阿青", text(first.itemView, R.id.user_name));
            assertNotEquals(R.mipmap.default_center_avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.user_name);
                if (name != null && name.getText().toString().equals("陈辰")) {
                    // The holder that showed 阿青 is bound again to 陈辰's position, the way a
                    // recycled row would be, so the avatar it keeps is checked.
                    list.getAdapter().bindViewHolder(first, list.getChildAdapterPosition(list.getChildAt(i)));
                }
            }
            settle();
            assertEquals("陈辰", text(first.itemView, R.id.user_name));
            // A user with no avatar must get the default image rather than keep the one from the
            // earlier binding.
            assertEquals(R.mipmap.default_center_avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aPullWithoutNetworkStopsItsSpinner() throws ReflectiveOperationException {
        openTab("tk-10001-aqing");
        lists();
        // nothing listens there: each request fails to connect
        Field retrofit = RetrofitUtils.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        // The field is private and static, so it is cleared through reflection with a null target.
        retrofit.set(null, null);
        NetWorkConfig.URL_HOST = "http://127.0.0.1:1/";
        for (int position = 0; position < 2; position++) {
            // The test has no assertions of its own; it passes when pull returns for both pages.
            pull((SwipeRefreshLayout) page(position).findViewById(R.id.layout_swipe_refresh));
        }
    }
}
