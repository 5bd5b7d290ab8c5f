/*
 * Checks whether an app is installed by asking the application's PackageManager for the package;
 * NameNotFoundException means absent, and any other exception propagates.
 */
package com.seltetia.zhuankebao.utils;

import android.content.pm.PackageManager;

import com.seltetia.zhuankebao.base.BaseApplication;

public class AppUtil {

    /**
     * Whether an app with this package name is installed.
     */
    public static boolean checkApkExist(String packageName) {
        try {
            BaseApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
