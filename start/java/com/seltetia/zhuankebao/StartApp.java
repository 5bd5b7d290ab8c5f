/*
 * Every base URL is pointed at a BackendServer, which is started before any activity is built, so
 * all requests and analytics go to it. settle pumps the main looper between steps so that posted
 * work and network callbacks can finish. The intent the splash started then drives the
 * MainActivity build.
 */
package com.seltetia.zhuankebao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetia.zhuankebao.stub.BackendServer;
import com.seltetia.zhuankebao.ui.activity.MainActivity;
import com.seltetia.zhuankebao.ui.activity.SplashActivity;
import com.talmetec.AnalyticsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does, against the backend stand-in, follows the splash to
 * MainActivity, prints the texts on its screen and writes a picture of it to target/start.png.
 * Run it with README's start command; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        // server.url() ends with a slash, as the tests append paths straight to it. host is the
        // same address with that last character dropped, for the fields set below.
        String host = server.url().substring(0, server.url().length() - 1);
        NetWorkConfig.URL_HOST = server.url();
        NetWorkConfig.web_action_base_url = host;
        NetWorkConfig.web_base_url = host;
        AnalyticsTracker.baseUrl = host;

        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Lets the splash finish its posted and network work before the test asks which activity
        // it started.
        settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();

        View root = main.getWindow().getDecorView();
        System.out.println("== " + main.getClass().getSimpleName() + " ==");
        printTexts(root);
        // The decor view was measured and laid out by setup, so its size gives the bitmap's size.
        // For PNG, compress ignores the quality value of 100.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start.png");
        server.stop();
    }

    private static void settle() throws InterruptedException {
        // Runs 60 rounds of idling the main looper and sleeping 50 ms, about 3 seconds, so
        // background threads can post back and have their work run.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void printTexts(View view) {
        // isShown is false when any ancestor is hidden, and a skipped view's whole subtree is
        // skipped with it.
        if (view.getVisibility() != View.VISIBLE || !view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
