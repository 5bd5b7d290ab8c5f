/*
 * Checks whether a process of the given name is among the running app processes that
 * ActivityManager reports.
 */
package com.seltetia.zhuankebao.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SystemUtils {

    /**
     * Whether a process of the app with this package name is running.
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses may return null, and then the app is reported as not alive.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The match is on the process name, which equals the package name only for an
                // app's default process.
                if (packageName.equals(process.processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
