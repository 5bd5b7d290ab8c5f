/*
 * Tests binding a master by code on BindNumberActivity. It covers reaching that screen from the me
 * tab of MainActivity, refusing an unknown or empty code, and the QQ number's tap when the service
 * group has no key. Each test logs in as user 10001, and unbindMaster resets that user's master on
 * the server after every test, since a successful bind changes it. submit types the code, taps
 * submit and settles, so the answer and its toast arrive before the checks.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seltetia.zhuankebao.AppTestCase;
import com.seltetia.zhuankebao.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindNumberActivityTest extends AppTestCase {

    @After
    public void unbindMaster() {
        // 10001 has no master in the seed
        server.setMaster("10001", "");
    }

    private static void submit(BindNumberActivity bind, String code) {
        ((TextView) bind.findViewById(R.id.ed_bindnum)).setText(code);
        bind.findViewById(R.id.submit_links).performClick();
        settle();
    }

    @Test
    public void bindsTheMasterFromTheMeTab() {
        logIn("tk-10001-aqing");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The fifth bottom tab is the me fragment, found under tag "4"; its bind row must be
        // visible while this user has no master.
        main.llBottom.getChildAt(4).performClick();
        settle();
        View me = main.getSupportFragmentManager().findFragmentByTag("4").getView();
        assertEquals(View.VISIBLE, me.findViewById(R.id.layout_bind_sf).getVisibility());
        me.findViewById(R.id.layout_bind_sf).performClick();
        // The intent is kept so the screen's result can be handed back to main once binding is
        // done.
        Intent start = shadowOf(main).peekNextStartedActivityForResult().intent;
        BindNumberActivity bind = follow(main, BindNumberActivity.class);
        settle();
        assertEquals("800000001", ((TextView) bind.findViewById(R.id.qq_numtv)).getText().toString());

        submit(bind, "10004");
        assertEquals("绑定师徒成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        // Once the result reaches main and settles, the me tab must hide its bind row, because the
        // server now knows a master for 10001.
        shadowOf(main).receiveResult(start, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(View.GONE, me.findViewById(R.id.layout_bind_sf).getVisibility());
    }

    @Test
    public void anUnknownOrEmptyCodeIsRefused() {
        logIn("tk-10001-aqing");
        BindNumberActivity bind = Robolectric.buildActivity(BindNumberActivity.class).setup().get();
        settle();
        submit(bind, "99999");
        assertEquals("师傅ID不存在，请核对后再输入", ShadowToast.getTextOfLatestToast());
        // An empty code gets a different toast from an unknown one, and neither of them closes the
        // screen.
        submit(bind, "");
        assertEquals("请输入QQ号或者微信号", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
    }

    @Test
    public void aServiceGroupWithoutItsKeySaysNoServiceYet() {
        // setService returns the entry it replaces, so finally can restore it. The new entry is a
        // QQ group (qqType 1) with no group key.
        JsonObject seeded = server.setService(JsonParser.parseString("{\"qq\":\"800000001\",\"qqType\":1}").getAsJsonObject());
        try {
            logIn("tk-10001-aqing");
            BindNumberActivity bind = Robolectric.buildActivity(BindNumberActivity.class).setup().get();
            settle();
            bind.findViewById(R.id.qq_numtv).performClick();
            settle();
            // With no key, tapping the number must start no activity and only show the toast.
            assertNull(shadowOf(bind).getNextStartedActivity());
            assertEquals("很抱歉，还没有安排客服~", ShadowToast.getTextOfLatestToast());
        } finally {
            server.setService(seeded);
        }
    }
}
