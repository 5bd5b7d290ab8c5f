/*
 * Covers WeChat sign-in on LoginActivity. The profile UMShareAPI hands back is set through its
 * static identity field, and the tap on R.id.login_by_wx sends it to the server. The tests check
 * the saved token, the push client id the server received, the broadcast to MainActivity, and the
 * refused path. Each test first passes null to updateUserDataBase so it starts with no token.
 * restoreIdentity puts the sample profile back after every test, because identity is static and
 * would carry over into later tests.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.seltetia.zhuankebao.AppTestCase;
import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.R;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestCase {

    @After
    public void restoreIdentity() {
        // Runs even when a test fails, so a broken profile never reaches the next test.
        UMShareAPI.identity = UMShareAPI.sampleIdentity();
    }

    /** Makes the sign-in service answer as this WeChat user. */
    private static void signInAs(String openid) {
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", openid);
        profile.put("name", "微信用户");
        UMShareAPI.identity = profile;
    }

    /** Taps 微信登录 and runs the main looper until the screen closes (or nothing is left to wait for). */
    private static void tapWeChatLogin(LoginActivity login) {
        login.findViewById(R.id.login_by_wx).performClick();
        // Polls up to 100 times at 50 ms, about five seconds. The login answer arrives on another
        // thread, and its callback runs only when the main looper is idled.
        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // The interrupt is rethrown unchecked so the callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void loginFromTheMeTabSavesTheUserAndTellsMain() {
        new UserInfoUtils(RuntimeEnvironment.getApplication()).updateUserDataBase(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Child 4 is the last bottom tab. While signed out it shows a red-packet popup, whose open
        // button starts LoginActivity.
        main.llBottom.getChildAt(4).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.open_btn).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), start.getComponent().getClassName());
        // isFinish true makes LoginActivity close after signing in. withoutIsFinishLoginOpensMain
        // shows that without it, MainActivity is opened instead.
        assertTrue(start.getBooleanExtra("isFinish", false));
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, start).setup();
        LoginActivity login = controller.get();
        settle();
        assertEquals("微信登录后阅读、分享文章即可领取奖励，邀请好友还有提成。",
                ((TextView) login.findViewById(R.id.login_app_info)).getText().toString());

        signInAs("wx-openid-10004");
        // io work runs on one thread, which is held once the login answer is in: /user/cid is then
        // sent only after the screen is destroyed
        ExecutorService io = Executors.newSingleThreadExecutor();
        final Scheduler oneThread = Schedulers.from(io);
        // Every io scheduler RxJava asks for becomes this single thread, so one blocking task
        // queued on it delays all later io work.
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return oneThread;
            }
        });
        try {
            login.findViewById(R.id.login_by_wx).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeps until the login answer has posted work to the main looper, which then stops
            // being idle.
            while (shadowOf(Looper.getMainLooper()).isIdle()) {
                sleep();
            }
            final CountDownLatch held = new CountDownLatch(1);
            // Occupies the only io thread for up to 10 seconds, so the io work that follows the
            // login answer waits behind it.
            io.submit(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    return held.await(10, TimeUnit.SECONDS);
                }
            });
            // Running the posted login result finishes the screen while the cid request is still
            // queued.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(login.isFinishing());
            // The screen is destroyed before countDown, so the cid request must still go out and
            // complete after onDestroy.
            controller.pause().stop().destroy();
            held.countDown();
            settle();
        } finally {
            // Passing null restores RxJava's default io scheduler even when an assertion fails.
            RxJavaHooks.setOnIOScheduler(null);
            io.shutdown();
        }
        assertEquals("tk-10004-dandan", new UserInfoUtils(login).getUserToken());
        // The server must hold this device's push client id under the new token.
        assertEquals(PushManager.getInstance().getClientid(login), server.cid("tk-10004-dandan"));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is the login's notice to MainActivity, and isNew must be "0" for this
        // account.
        assertEquals("action.wx.login", broadcasts.get(broadcasts.size() - 1).getAction());
        assertEquals("0", broadcasts.get(broadcasts.size() - 1).getStringExtra("isNew"));
    }

    @Test
    public void withoutIsFinishLoginOpensMain() {
        new UserInfoUtils(RuntimeEnvironment.getApplication()).updateUserDataBase(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signInAs("wx-openid-10002");
        // Without the isFinish extra, a finished login goes on to MainActivity.
        tapWeChatLogin(login);
        assertTrue(login.isFinishing());
        assertEquals("tk-10002-xiaobai", new UserInfoUtils(login).getUserToken());
        follow(login, MainActivity.class);
    }

    @Test
    public void aRefusedLoginShowsTheServersMessage() {
        new UserInfoUtils(RuntimeEnvironment.getApplication()).updateUserDataBase(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // a profile without any id
        UMShareAPI.identity = new HashMap<>();
        UMShareAPI.identity.put("name", "微信用户");
        login.findViewById(R.id.login_by_wx).performClick();
        settle();
        assertEquals("没有拿到微信授权信息，登录失败了~", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals(View.GONE, login.findViewById(R.id.progress).getVisibility());
        assertEquals("", new UserInfoUtils(login).getUserToken());
    }
}
