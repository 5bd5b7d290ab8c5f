/*
 * Base class for Robolectric tests of the app. Before each test it starts BackendServer once per
 * JVM and points NetWorkConfig and AnalyticsTracker at it, turns ButterKnife clicks back on, and
 * logs out. After each test it waits for open OkHttp calls, drains the main looper and clears
 * static singletons. Subclasses use settle, pull, layOutWhole and follow to drive screens and wait
 * for results.
 */
package com.seltetia.zhuankebao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.widget.SwipeRefreshLayout;

import com.seltetia.zhuankebao.DB.DatabaseHelper;
import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.base.net.RetrofitUtils;
import com.seltetia.zhuankebao.model.Tables.LoginUserInfo;
import com.seltetia.zhuankebao.stub.BackendServer;
import com.seltetia.zhuankebao.ui.fragment.FragmentController;
import com.seltetia.zhuankebao.updateDownload.UpdateManager;
import com.talmetec.AnalyticsTracker;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in, started once and pointed at by the
 * app's settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * The field is static, so one server serves every test run in this JVM.
     */
    protected static BackendServer server;

    @Before
    public void pointAtBackend() throws java.io.IOException {
        if (server == null) {
            server = BackendServer.start();
        }
        String host = server.url().substring(0, server.url().length() - 1);
        // URL_HOST keeps the trailing slash, while the web URLs and the analytics server take the
        // host without it.
        NetWorkConfig.URL_HOST = server.url();
        NetWorkConfig.web_action_base_url = host;
        NetWorkConfig.web_base_url = host;
        AnalyticsTracker.baseUrl = host;
    }

    /**
     * A ButterKnife click turns all such clicks off until the main looper runs the post that turns
     * them on again; a test that ends right after such a click drops that post with its looper.
     */
    @Before
    public void enableClicks() throws ReflectiveOperationException {
        // enabled is a static field, so setting it with a null target turns clicks back on for
        // every listener at once.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Each test starts logged out: the app's database helper, and with it the stored user, outlives a test. */
    @Before
    public void logOut() {
        new UserInfoUtils(RuntimeEnvironment.getApplication()).updateUserDataBase(null);
    }

    /** Saves the seeded user with this token as the logged-in user, as login does. */
    protected void logIn(String token) {
        LoginUserInfo user = new LoginUserInfo();
        user.token = token;
        new UserInfoUtils(RuntimeEnvironment.getApplication()).updateUserDataBase(user);
    }

    /**
     * Starts the next test as a new process would: no request of this test still answering, no
     * main screen up, and no Retrofit, database or update manager left holding its context.
     */
    @After
    public void resetProcessState() throws ReflectiveOperationException, InterruptedException {
        Field retrofit = RetrofitUtils.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        // Only when a Retrofit was built during the test can there be calls to wait for.
        if (retrofit.get(null) != null) {
            Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(null)).callFactory()).dispatcher();
            // This waits at most 200 × 25 ms = 5 s for running calls to end.
            for (int i = 0; i < 200 && calls.runningCallsCount() > 0; i++) {
                Thread.sleep(25);
            }
            // The short extra wait gives a call that just ended time to post its result before the
            // looper is drained.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The static screen controller, environment and update manager are reset so nothing from
        // this test carries into the next.
        FragmentController.onDestroy();
        DopoolEnvironment.tearDown();
        UpdateManager.getInstance().release();
        // Nulling both static fields makes the next test build a new Retrofit and DatabaseHelper
        // with its own application.
        for (Field field : new Field[]{retrofit, DatabaseHelper.class.getDeclaredField("instance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Lets requests on the io threads finish and their results reach the main thread. */
    protected static void settle() {
        // 40 rounds of draining plus 50 ms sleeps, about 2 s in all, give background requests time
        // to complete; the final idle runs whatever the last sleep let arrive.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A pull on a list: its refresh listener runs with the spinner on, as at the end of the
     * spinner's animation, which runs only when drawn; then the spinner has stopped.
     */
    protected static void pull(SwipeRefreshLayout srl) throws ReflectiveOperationException {
        org.junit.Assert.assertTrue("pull to refresh is off", srl.isEnabled());
        // The listener is read by reflection because SwipeRefreshLayout does not expose it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on first, as during a real pull, so the assert below checks that
        // the app's own code turned it off.
        srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        settle();
        org.junit.Assert.assertFalse(srl.isRefreshing());
    }

    /** Lays the list out tall enough that every row it holds has a view. */
    protected static void layOutWhole(View list) {
        // Exact measure specs of 480 × 100000 px make the list tall enough to create a view for
        // every row it holds.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100000);
    }

    /** Starts the activity the given one started last, as Android would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call follows one start in
        // order.
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("no activity started from " + from, next);
        // The started intent must name exactly the expected class; a different target fails here
        // rather than building the wrong activity.
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        // setup drives the new activity through create, start, resume and becoming visible, as a
        // real launch would.
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
