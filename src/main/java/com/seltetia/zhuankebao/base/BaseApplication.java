/*
 * Stores itself in a static field in onCreate, so getInstance returns null until the Application
 * exists. It then sets up the "zhuankebao" preferences and starts the analytics tracker. It also
 * gives download code a save folder and a concurrent set shared across threads.
 */
package com.seltetia.zhuankebao.base;

import android.app.Application;
import android.os.Build;
import android.os.Environment;

import com.seltetia.zhuankebao.utils.SharedPreferencesMgr;
import com.talmetec.RealAnalyticsTracker;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's Application: gives the process-wide instance and sets up the preferences.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    /**
     * Names of the files being downloaded: added on the main thread, removed on the download
     * thread.
     */
    private final Set<String> downLoaderMap = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other setup, so anything those calls trigger can already reach
        // getInstance.
        instance = this;
        SharedPreferencesMgr.init(this, "zhuankebao");
        RealAnalyticsTracker.start(this);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public boolean aboveHoneyComb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Where downloads are saved: the external storage while it is mounted, else the app's files
     * folder.
     */
    public String getmSavePathOs() {
        // Checked on every call, so the result changes if storage is mounted or removed between
        // calls.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return getFilesDir().getPath();
    }

    /**
     * Returns the live set itself, so callers add and remove directly, not on a copy.
     */
    public Set<String> getDownLoaderMap() {
        return downLoaderMap;
    }
}
