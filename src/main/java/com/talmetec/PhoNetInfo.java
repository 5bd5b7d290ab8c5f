/*
 * Static lookups of facts about the app, the device and the network. Each call reads a system
 * service or package data again; only the UUID is kept, in private shared preferences. Every
 * failure path is caught and turned into an empty string, so callers can join the results without
 * null checks. None of the methods share state except the UUID preference.
 */
package com.talmetec;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.UUID;

/**
 * Facts about the app, the device and its network. A value the device does not have comes back
 * as "".
 */
public class PhoNetInfo {

    private static final String PREFS_NAME = "phonetinfo";
    private static final String KEY_UUID = "uuid";

    /**
     * The application meta-data key holding the market (channel) id.
     */
    private static final String MARKET_ID_KEY = "MARKET_ID";

    public static String getAppVersion(Context context) {
        try {
            // Looks up this app's own package info; NameNotFoundException yields "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getMarketId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Manifest meta-data may hold a number or a string, and String.valueOf turns either
            // into text, so 1001 becomes "1001". A missing key or missing meta-data falls through
            // to "".
            if (info.metaData != null && info.metaData.get(MARKET_ID_KEY) != null) {
                return String.valueOf(info.metaData.get(MARKET_ID_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A random id made on first use and kept for this installation.
     */
    public static synchronized String getUUID(Context context) {
        // The method is synchronized so the read, check and write happen as one step within the
        // process, and two threads never store different ids.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            // A new random id is made only when none is stored yet, so it stays the same until the
            // app's data is cleared.
            uuid = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is on disk before it is returned.
            prefs.edit().putString(KEY_UUID, uuid).commit();
        }
        return uuid;
    }

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, and it is mapped to "" like the other lookups.
        return androidId == null ? "" : androidId;
    }

    /**
     * The device id (IMEI); "" without a phone or when the system refuses it.
     */
    public static String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // A device without a telephony service gives a null manager and therefore "". A
            // missing phone-state permission throws SecurityException, which is caught below.
            String imei = telephonyManager == null ? null : telephonyManager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The hardware address of the Wi-Fi interface (wlan0) as "aa:bb:cc:dd:ee:ff".
     */
    public static String getLocalMacAddress(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            // getByName returns null when there is no wlan0 interface, and getHardwareAddress may
            // also return null; both give "".
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                // A colon goes before every byte except the first, so six bytes give five colons.
                if (mac.length() > 0) {
                    mac.append(':');
                }
                // b & 0xff turns the signed byte into 0–255 so it prints as two hex digits; byte
                // -1 gives "ff".
                mac.append(String.format("%02x", b & 0xff));
            }
            return mac.toString();
        } catch (SocketException e) {
            return "";
        }
    }

    /**
     * The package names of the installed apps, joined by ",".
     */
    public static String getPackage(Context context) {
        StringBuilder apps = new StringBuilder();
        // Flag 0 asks for no extra package details. Names are joined in the order the package
        // manager returns them, and an empty list gives "".
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (apps.length() > 0) {
                apps.append(',');
            }
            apps.append(info.packageName);
        }
        return apps.toString();
    }

    /**
     * The type of the active network, e.g. "WIFI" or "MOBILE"; "" when there is none.
     */
    public static String getNetworkState(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // A network that is present but not connected also gives "".
        return info == null || !info.isConnected() ? "" : info.getTypeName();
    }
}
