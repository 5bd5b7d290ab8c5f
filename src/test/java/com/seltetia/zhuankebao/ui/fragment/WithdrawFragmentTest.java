/*
 * Robolectric tests of the 提现 tab, found as fragment tag "3" after tapping the fourth bottom-bar
 * child, using seeded users 10001 (with a phone) and 10002 (balance 4.20, no phone).
 * openWithdrawTab keeps the activity in `main` and returns the tab's view; choose clicks an amount
 * in gridview_money; tap drains the main looper so the next tap is accepted; tapOpens checks which
 * activity a row starts; latestPopup reads the newest popup. The tests cover a successful
 * withdrawal, refusing amounts above the balance, an amount chosen before any balance arrives, the
 * missing amount, the missing phone and the record rows.
 */
package com.seltetia.zhuankebao.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltetia.zhuankebao.AppTestCase;
import com.seltetia.zhuankebao.NetWorkConfig;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.ui.activity.ApprenticeIncomActivity;
import com.seltetia.zhuankebao.ui.activity.ArticleIncomeActivity;
import com.seltetia.zhuankebao.ui.activity.BindPhoneActivity;
import com.seltetia.zhuankebao.ui.activity.CashRecordActivity;
import com.seltetia.zhuankebao.ui.activity.MainActivity;
import com.seltetia.zhuankebao.ui.activity.PhoneFareActivity;
import com.seltetia.zhuankebao.ui.activity.TodayIncomActivity;
import com.seltetia.zhuankebao.ui.activity.WebBrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WithdrawFragmentTest extends AppTestCase {

    private MainActivity main;

    /** Opens MainActivity as this user and taps the 提现 tab; returns the tab's view. */
    private View openWithdrawTab(String token) {
        logIn(token);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.llBottom.getChildAt(3).performClick();
        settle();
        return main.getSupportFragmentManager().findFragmentByTag("3").getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void choose(View tab, int position) {
        GridView grid = (GridView) tab.findViewById(R.id.gridview_money);
        // The grid must already have laid-out children; the position is passed as both position
        // and id.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Taps the view; the tap guard of the bound clicks opens again once the main looper runs. */
    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent tapOpens(View tab, int id, Class<?> screen) {
        tap(tab, id);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void withdrawsTheChosenAmount() {
        View tab = openWithdrawTab("tk-10001-aqing");
        // The balance is read as BigDecimal so that the one-yuan subtraction is exact.
        BigDecimal before = new BigDecimal(text(tab, R.id.gold_tv_total));
        GridView grid = (GridView) tab.findViewById(R.id.gridview_money);
        // Five amounts are offered, from 1元 at position 0 to 50元 at position 4.
        assertEquals(5, grid.getChildCount());
        assertEquals("1元", text(grid.getChildAt(0), R.id.money));
        assertEquals("50元", text(grid.getChildAt(4), R.id.money));
        choose(tab, 0);
        tap(tab, R.id.withdraw_to_wx);
        settle();
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        assertEquals("提现申请提交成功，我们会尽快处理哦~", text(popup.getContentView(), R.id.message));
        // BigDecimal.equals also compares scale, so the new total must keep two decimals, e.g.
        // 4.20 minus 1 must read "3.20".
        assertEquals(before.subtract(BigDecimal.ONE), new BigDecimal(text(tab, R.id.gold_tv_total)));
    }

    @Test
    public void showsTheMoneyAndRefusesAmountsAboveTheBalance() {
        // 10002: 4.20, one apprentice award and article money
        View tab = openWithdrawTab("tk-10002-xiaobai");
        assertEquals("4.20", text(tab, R.id.gold_tv_total));
        assertEquals("0.20", text(tab, R.id.wihtdraw_today_money));
        assertEquals("4.20", text(tab, R.id.wihtdraw_all_money));
        choose(tab, 1);
        // The amount at position 1 is above the 4.20 balance, so the button changes its text and
        // turns unclickable; going back to 1元 restores both.
        assertEquals("您的余额不足", text(tab, R.id.withdraw_to_wx));
        assertFalse(tab.findViewById(R.id.withdraw_to_wx).isClickable());
        choose(tab, 0);
        assertEquals("提现到微信", text(tab, R.id.withdraw_to_wx));
        assertTrue(tab.findViewById(R.id.withdraw_to_wx).isClickable());
    }

    @Test
    public void anAmountChosenBeforeAnyBalanceCameLeavesWithdrawOn() {
        // a sign-in the server does not know: it answers the amounts but never the user's money
        logIn("tk-expired");
        // Unlike openWithdrawTab, nothing settles between setup and the tap, so the amounts load
        // only in the settle() below and the user's money never arrives.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.llBottom.getChildAt(3).performClick();
        settle();
        View tab = main.getSupportFragmentManager().findFragmentByTag("3").getView();
        choose(tab, 0);
        assertEquals("提现到微信", text(tab, R.id.withdraw_to_wx));
        assertTrue(tab.findViewById(R.id.withdraw_to_wx).isClickable());
    }

    @Test
    public void withoutAnAmountOnlyAsks() {
        View tab = openWithdrawTab("tk-10001-aqing");
        tap(tab, R.id.withdraw_to_wx);
        settle();
        assertEquals("请选择提现金额~~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutABoundPhoneOffersToBindOne() {
        // 10002 has no phone
        View tab = openWithdrawTab("tk-10002-xiaobai");
        choose(tab, 0);
        tap(tab, R.id.withdraw_to_wx);
        // The popup is checked right after the tap, with no settle(), and its button both
        // dismisses it and starts BindPhoneActivity.
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.open_btn).performClick();
        assertFalse(popup.isShowing());
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsOpenTheirScreens() {
        View tab = openWithdrawTab("tk-10002-xiaobai");
        tapOpens(tab, R.id.acticle_record_rl, ArticleIncomeActivity.class);
        tapOpens(tab, R.id.shoutu_record_rl, ApprenticeIncomActivity.class);
        tapOpens(tab, R.id.today_incom_record_rl, TodayIncomActivity.class);
        tapOpens(tab, R.id.cashmoney_record_rl, CashRecordActivity.class);
        tapOpens(tab, R.id.withdraw_to_phone, PhoneFareActivity.class);
        // The last row opens a web page rather than a screen, with the bindmp path appended to the
        // web base.
        Intent page = tapOpens(tab, R.id.lean_cashrecord, WebBrowserActivity.class);
        assertEquals(NetWorkConfig.web_base_url + "/sweb/bindmp", page.getStringExtra("url"));
    }
}
