package com.seltetia.zhuankebao;

/**
 * App-wide settings.
 */
public class AppConfig {

    /**
     * Logs (utils.Log, read once when it loads) and request/response bodies (RetrofitUtils).
     */
    public static boolean DEBUG = false;

    /**
     * The sign-up reward money; set to "" on logout and when the main screen closes.
     */
    public static String registerMoney = "";

    /**
     * App keys of the splash ad network.
     */
    public static String[] keySet = {"YOUR_ADVIEW_APP_KEY"};
}
