/*
 * Robolectric tests of the launch screen. The splash is started with the package's real launcher
 * intent, and every path must finish the splash and start MainActivity with the home tab showing.
 * The ad SDK classes used here have static switches (IFLYNativeAd.loaded,
 * AdViewSpreadManager.showsAd). Each test sets them and resets them in finally, so tests that run
 * later see the default no-ad behaviour.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.content.Intent;
import android.view.View;

import com.iflytek.voiceads.IFLYNativeAd;
import com.kyview.manager.AdViewSpreadManager;
import com.seltetia.zhuankebao.AppTestCase;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.ui.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestCase {

    private SplashActivity launch() {
        // The launcher intent comes from the package manager, so the splash receives the same
        // action and category as a launch from the home screen.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private void assertHomeShown(MainActivity main) {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        // Both the fragment and the bottom bar icon are checked, because the tab switch updates
        // each of them.
        assertTrue(home.isVisible());
        assertTrue(main.findViewById(R.id.ivIconHome).isSelected());
    }

    /** The splash leaves by itself for the main screen, which shows the home tab. */
    private void leavesForHomeTab() {
        SplashActivity splash = launch();
        settle();
        assertTrue(splash.isFinishing());
        MainActivity main = follow(splash, MainActivity.class);
        settle();
        assertHomeShown(main);
    }

    @Test
    public void noAdLeadsToHomeTab() {
        leavesForHomeTab();
    }

    @Test
    public void nativeAdLoadedWithNoneAfterTheSpreadAdFailedLeadsToHomeTab() {
        // An empty list stands for a native ad that loaded but returned no items. null is restored
        // in finally.
        IFLYNativeAd.loaded = Collections.emptyList();
        try {
            leavesForHomeTab();
        } finally {
            IFLYNativeAd.loaded = null;
        }
    }

    @Test
    public void spreadAdClosingPassesTheNotificationsPageOnToTheMainScreen() {
        // With showsAd set to true, the spread ad is shown and then closes, and the extra on the
        // launch intent has to survive that path.
        AdViewSpreadManager.showsAd = true;
        try {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            launcher.putExtra("page", 2); // as a tapped push notification restarts the app
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            settle();
            assertTrue(splash.isFinishing());
            MainActivity main = follow(splash, MainActivity.class);
            // Page 2 reaches MainActivity, which opens WebBrowserActivity with the user/apprentice
            // URL as its next started activity.
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(server.url() + "user/apprentice", page.getStringExtra("url"));
        } finally {
            AdViewSpreadManager.showsAd = false;
        }
    }

    @Test
    public void skipLeadsToHomeTab() {
        SplashActivity splash = launch();
        // The skip tap finishes the splash at once, with no settle before the check.
        splash.findViewById(R.id.skip_real).performClick();
        assertTrue(splash.isFinishing());
        MainActivity main = follow(splash, MainActivity.class);
        settle();
        assertHomeShown(main);
    }
}
