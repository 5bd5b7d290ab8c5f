/*
 * Robolectric tests of the phone top-up screen, reached as a user would: log in, open
 * MainActivity, switch to bottom tab 3, tap withdraw_to_phone in that tab's fragment, then follow
 * the started activity. recharge types the number, clicks an amount cell and taps submit. Success
 * shows a popup, while a bad number or a low balance gives a toast and a disabled submit button.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltetia.zhuankebao.AppTestCase;
import com.seltetia.zhuankebao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhoneFareActivityTest extends AppTestCase {

    /** Opens 话费充值 from the 提现 tab, as this user. */
    private PhoneFareActivity open(String token) {
        logIn(token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Child 3 of llBottom is the tab whose fragment is registered under tag "3".
        main.llBottom.getChildAt(3).performClick();
        settle();
        main.getSupportFragmentManager().findFragmentByTag("3").getView().findViewById(R.id.withdraw_to_phone).performClick();
        PhoneFareActivity fare = follow(main, PhoneFareActivity.class);
        settle();
        return fare;
    }

    private static String text(PhoneFareActivity fare, int id) {
        return ((TextView) fare.findViewById(id)).getText().toString();
    }

    private static void recharge(PhoneFareActivity fare, String phone, int position) {
        ((TextView) fare.findViewById(R.id.edit_phone)).setText(phone);
        GridView grid = (GridView) fare.findViewById(R.id.gridview_money);
        // The position is passed as both the position and the id. getChildAt(position) works only
        // because all four cells are laid out on screen.
        grid.performItemClick(grid.getChildAt(position), position, position);
        fare.findViewById(R.id.fare_to_phone).performClick();
        settle();
    }

    @Test
    public void rechargesThePhone() {
        PhoneFareActivity fare = open("tk-10001-aqing");
        GridView grid = (GridView) fare.findViewById(R.id.gridview_money);
        // The grid offers four amounts, and the first one is 10元.
        assertEquals(4, grid.getChildCount());
        assertEquals("10元", ((TextView) grid.getChildAt(0).findViewById(R.id.money)).getText().toString());
        recharge(fare, "13800000001", 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("充值申请已提交，24小时内到账~",
                ((TextView) popup.getContentView().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void aBadNumberOrTooLargeAnAmountIsRefused() {
        // 10002 has 4.20
        PhoneFareActivity fare = open("tk-10002-xiaobai");
        // A seven-digit number is rejected with a toast.
        recharge(fare, "1380000", 0);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // The submit button's own text becomes the balance warning, and it stops being clickable,
        // since a 4.20 balance is below the 10元 cell.
        assertEquals("您的余额不足", text(fare, R.id.fare_to_phone));
        assertFalse(fare.findViewById(R.id.fare_to_phone).isClickable());
    }
}
