/*
 * Robolectric tests of the home tab's user figures and its join-group button. MainActivity is
 * built with or without logIn. The expected figures come from the backend's user/info answer, and
 * the service link is either held back or replaced on the server. Tapping join_qqgroup either
 * starts an ACTION_VIEW intent or shows a toast when no group key is known.
 */
package com.seltetia.zhuankebao.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seltetia.zhuankebao.AppTestCase;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.ui.Answers;
import com.seltetia.zhuankebao.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTestCase {

    /**
     * Package-private, so other tests in this package can reach the home fragment by its tag "0".
     */
    static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("0");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUsersFiguresAndJoinsTheQqGroup() throws java.io.IOException {
        // other tests spend and earn this user's money: the figures shown are the server's
        JsonObject user = Answers.of(server.url() + "user/info", "tk-10001-aqing");
        logIn("tk-10001-aqing");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        View home = home(main).getView();
        assertEquals("阿青", text(home, R.id.user_name));
        assertEquals("ID:10001", text(home, R.id.user_id));
        assertEquals(user.get("money").getAsString(), text(home, R.id.money_tv));
        assertEquals(user.get("allMoney").getAsString(), text(home, R.id.money_all));
        assertEquals(user.get("tudiMoney").getAsString(), text(home, R.id.money_reward));
        assertEquals(user.get("tudiNum").getAsString(), text(home, R.id.people_toall));
        assertEquals("800000001", text(home, R.id.qqnum_tv));

        home.findViewById(R.id.join_qqgroup).performClick();
        Intent qq = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        // The group link is a mqqopensdkapi URI whose query ends with the URL-encoded
        // k=groupkey0001.
        assertTrue(qq.getDataString(), qq.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?"));
        assertTrue(qq.getDataString(), qq.getDataString().endsWith("k%3Dgroupkey0001"));
    }

    @Test
    public void guestSeesPlaceholdersAndNoContactBeforeTheLinksArrive() {
        MainActivity main;
        // the backend answers one request at a time: holding it keeps /link/service from answering
        synchronized (server) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The tap comes before the service link has arrived, while the backend is still held.
            home(main).getView().findViewById(R.id.join_qqgroup).performClick();
        }
        assertNull(shadowOf(main).getNextStartedActivity());
        // Once the lock is released, idling runs the tap's queued work, and the no-service toast
        // shows in place of an intent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("很抱歉，还没有安排客服~", ShadowToast.getTextOfLatestToast());

        // After settle the guest placeholders show: 游客君, ID:——, 1.0 as the balance, and —— for the
        // total.
        settle();
        View home = home(main).getView();
        assertEquals("游客君", text(home, R.id.user_name));
        assertEquals("ID:——", text(home, R.id.user_id));
        assertEquals("1.0", text(home, R.id.money_tv));
        assertEquals("——", text(home, R.id.money_all));
    }

    @Test
    public void aServiceGroupWithoutItsKeySaysNoServiceYet() {
        // setService returns the seeded value, which finally puts back. A group of type 1 with no
        // key leads to the toast and no intent.
        JsonObject seeded = server.setService(JsonParser.parseString("{\"qq\":\"800000001\",\"qqType\":1}").getAsJsonObject());
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
            home(main).getView().findViewById(R.id.join_qqgroup).performClick();
            settle();
            assertNull(shadowOf(main).getNextStartedActivity());
            assertEquals("很抱歉，还没有安排客服~", ShadowToast.getTextOfLatestToast());
        } finally {
            server.setService(seeded);
        }
    }
}
