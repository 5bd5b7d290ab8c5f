/*
 * Tests BindPhoneActivity: requesting a texted code with its 60-second countdown, binding with
 * that code, refusing a bad number or a wrong code, and the QQ service line. open logs in and
 * settles, so the screen's first requests have been answered. type sets an input, and tap clicks
 * and settles. Two tests call the view callbacks directly with hand-made results to reach cases
 * without a server round trip: request code 4 for a code request and 5 for the service links.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.seltetia.zhuankebao.AppTestCase;
import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.model.Data;
import com.seltetia.zhuankebao.model.ServicesLink;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindPhoneActivityTest extends AppTestCase {

    private BindPhoneActivity open(String token) {
        logIn(token);
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        settle();
        return bind;
    }

    private static void type(BindPhoneActivity bind, int id, String text) {
        ((TextView) bind.findViewById(id)).setText(text);
    }

    /** Taps the view and lets its request finish (which also opens the tap guard of bound clicks). */
    private static void tap(BindPhoneActivity bind, int id) {
        bind.findViewById(id).performClick();
        settle();
    }

    private static String label(BindPhoneActivity bind) {
        // Reads the countdown text, which is shown in place of the button while counting.
        return ((TextView) bind.findViewById(R.id.get_verification)).getText().toString();
    }

    @Test
    public void bindsThePhoneWithTheTextedCode() {
        // 10003 has no phone
        BindPhoneActivity bind = open("tk-10003-chenchen");
        type(bind, R.id.ed_phone, "13900000003");
        tap(bind, R.id.get_verification_btn);
        assertEquals("验证码已发送，请注意查收", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, bind.findViewById(R.id.get_verification_btn).getVisibility());
        // The countdown starts at 60 and drops by one per second of looper time. It reads 59 after
        // 1 s, and after 61 s in all the button is back and the label is hidden.
        assertEquals("60秒后重新获取", label(bind));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新获取", label(bind));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, bind.findViewById(R.id.get_verification_btn).getVisibility());
        assertEquals(View.GONE, bind.findViewById(R.id.get_verification).getVisibility());

        // lastCode gives the code the server recorded for this number, so the bind uses the code
        // that was actually sent.
        type(bind, R.id.ed_verification, server.lastCode("13900000003"));
        tap(bind, R.id.bind_phone);
        assertTrue(bind.isFinishing());
        // A successful bind stores "1" as the local isPhone flag and registers the push client id
        // with the server under this token.
        assertEquals("1", new UserInfoUtils(bind).getIsPhone());
        assertEquals(PushManager.getInstance().getClientid(bind), server.cid("tk-10003-chenchen"));
        follow(bind, MainActivity.class);
    }

    @Test
    public void aBadNumberOrAWrongCodeIsRefused() {
        BindPhoneActivity bind = open("tk-10002-xiaobai");
        type(bind, R.id.ed_phone, "1380000");
        // A 7-digit number is refused on the device: no code reaches the server, and tapping bind
        // gives the same toast.
        tap(bind, R.id.get_verification_btn);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCode("1380000"));
        type(bind, R.id.ed_verification, "123456");
        tap(bind, R.id.bind_phone);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        type(bind, R.id.ed_phone, "13900000002");
        // With a valid number but the code 123456, which the server never sent, the server refuses
        // the bind and the screen stays open.
        tap(bind, R.id.bind_phone);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
    }

    @Test
    public void theServiceLineOpensQQ() {
        BindPhoneActivity bind = open("tk-10002-xiaobai");
        assertEquals(View.VISIBLE, bind.findViewById(R.id.qq_ll).getVisibility());
        assertEquals("800000001", ((TextView) bind.findViewById(R.id.tv_service)).getText().toString());
        tap(bind, R.id.tv_service);
        // The tap opens a URI whose data ends in the URL-encoded k=groupkey0001, the group key
        // from the service links.
        assertTrue(shadowOf(bind).getNextStartedActivity().getDataString().endsWith("k%3Dgroupkey0001"));
    }

    @Test
    public void aCodeRefusedWithoutDataSaysItFailed() {
        BindPhoneActivity bind = open("tk-10003-chenchen");
        // the server's refusal of a code carries no data: the presenter hands it on as it came
        bind.onGetCommentFailure(new ResultResponse<Data>("500", null), 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("服务器状态不佳，获取验证码失败了~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aServiceGroupWithoutItsKeySaysNoServiceYet() {
        BindPhoneActivity bind = open("tk-10002-xiaobai");
        // the service is a QQ group whose key is not set
        ServicesLink links = new ServicesLink();
        links.qq = "800000001";
        links.qqType = 1;
        // Handing the links in as the code-5 success fills the service line as a server answer
        // would, with qqType 1 and no key set.
        bind.onGetCommentSuccess(links, 5);
        tap(bind, R.id.tv_service);
        assertEquals("很抱歉，还没有安排客服~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bind).getNextStartedActivity());
    }
}
