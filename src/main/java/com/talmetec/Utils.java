/*
 * Small helpers: a random number used in analytics event ids, and a jump to this app's system
 * settings page.
 */
package com.talmetec;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.Random;

public class Utils {

    /**
     * One Random is shared for the whole process rather than made on each call.
     */
    private static final Random random = new Random();

    /**
     * A random number from 0 to 9999.
     */
    public static int getRandom() {
        return random.nextInt(10000);
    }

    /**
     * Opens the system page with this app's details, where its permissions are granted.
     */
    public static void goAppDetailSettingIntent(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI with this app's name tells the settings page which app to show.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
