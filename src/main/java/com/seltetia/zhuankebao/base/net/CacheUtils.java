/*
 * Builds an OkHttp client backed by one shared disk cache, and reports or clears that cache's
 * files. setCache creates the Cache once in the directory resolveCacheDir picks, then installs one
 * interceptor as both an application and a network interceptor. Offline, that interceptor forces
 * requests onto the cache, and it rewrites response Cache-Control so responses get stored and
 * reused. getCacheSize and clearCache resolve the directory again on each call.
 */
package com.seltetia.zhuankebao.base.net;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.seltetia.zhuankebao.utils.FileUtils;
import com.seltetia.zhuankebao.utils.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CacheUtils {

    private static final String TAG = "CacheUtils";

    private static final long MAX_CACHE_SIZE = 1024 * 1024 * 10;//缓存大小

    private static final int MAX_AGE_SECONDS = 60;//缓存有效时间

    /**
     * 60 * 60 * 24 * 28 = 2,419,200 seconds, sent as max-stale on responses produced while
     * offline.
     */
    private static final long MAX_STALE_SECONDS = 60 * 60 * 24 * 28;//无网络情况下，缓存28天有效


    private static final String CACHE_DIR_NAME = "sdcache";


    /**
     * Created by the first setCache call and reused afterwards, so every client built here shares
     * one Cache; OkHttp treats two Cache instances on one directory as an error.
     */
    private static Cache httpCache;

    private static Boolean logEnabled = false;

    public static OkHttpClient setCache(OkHttpClient client, final Context context) {
        //设置缓存路径
        if (httpCache == null) {
            // The directory is fixed by the first call's context and storage state; later calls
            // keep it even if resolveCacheDir would now pick another path.
            httpCache = new Cache(resolveCacheDir(context), MAX_CACHE_SIZE);
        }

        // 设置缓存
        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {


                Request request = chain.request();

                // FORCE_CACHE lets OkHttp answer only from the cache at any staleness; with no
                // stored entry it returns a 504 response without touching the network.
                if (!NetWork.isNetworkConnected(context)) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }

                Response originalResponse = chain.proceed(request);
                // Checked again after the call, so the header branch follows connectivity at
                // response time, which may differ from the check above.
                if (NetWork.isNetworkConnected(context)) {
                    //有网络时 默认缓存有效时间60秒
                    String cacheControl = request.cacheControl().toString();
                    // A request without cache headers gives an empty string here, so its response
                    // gets "public, max-age=60".
                    if (TextUtils.isEmpty(cacheControl)) {
                        cacheControl = "public, max-age=" + MAX_AGE_SECONDS;
                    }
                    return originalResponse.newBuilder()
                            .header("Cache-Control", cacheControl)
                            .removeHeader("Pragma")
                            .build();
                } else {
                    //无网络时，设置超时为4周
                    return originalResponse.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + MAX_STALE_SECONDS)
                            .removeHeader("Pragma")
                            .build();
                }
            }
        };
        // As a network interceptor it rewrites server responses before the cache stores them; as
        // an application interceptor it also runs for requests the cache answers, where the
        // offline FORCE_CACHE takes effect.
        OkHttpClient cacheClient = (client == null ? new OkHttpClient() : client).newBuilder()
                .addNetworkInterceptor(cacheInterceptor)
                .addInterceptor(cacheInterceptor)
                .cache(httpCache).build();
        return cacheClient;
    }

    /**
     * 获取缓存总的大小
     */
    public static String getCacheSize(Context context) {

        long mSize = FileUtils.getFileSizeFormat(resolveCacheDir(context));
        String cacheInfo = "暂无缓存";
        if (mSize > 0) {
            cacheInfo = Formatter.formatFileSize(context, mSize);
        }

        if (logEnabled) {
            Log.e(TAG, "getCacheSize :" + mSize);
            Log.e(TAG, "cacheInfo :" + cacheInfo);
        }

        return cacheInfo;
    }

    /**
     * 清除所有缓存内容
     */
    public static boolean clearCache(Context context) {
        // Returns true once the directory exists and could be listed, even when it was empty or
        // deletes failed; only direct children are deleted, and File.delete leaves non-empty
        // subdirectories in place.
        boolean result = false;
        File cacheFile = resolveCacheDir(context);
        if (cacheFile.exists()) {
            File[] files = cacheFile.listFiles();

            if (files != null) {
                result = true;
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }
        }

        Log.v(TAG, "clearCache : " + result);
        return result;
    }


    private static File resolveCacheDir(Context context) {
        File cacheDir;
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = externalCacheDir();
        } else {
            cacheDir = new File(context.getFilesDir() + "/" + CACHE_DIR_NAME + "/");
            ensureDirectory(context.getFilesDir() + "/" + CACHE_DIR_NAME + "/");

        }
        if (logEnabled) {
            Log.e(TAG, "cacheDir :" + cacheDir.getAbsolutePath());
        }
        return cacheDir;
    }

    private static File externalCacheDir() {
        ensureDirectory(Environment.getExternalStorageDirectory().getPath() + "/" + CACHE_DIR_NAME + "/");
        return new File(Environment.getExternalStorageDirectory().getPath() + "/" + CACHE_DIR_NAME + "/");
    }


    /**
     * True when the directory was just created or already exists as a directory; false for an
     * existing non-directory or a failed mkdirs.
     */
    private static boolean ensureDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return file.isDirectory();
    }
}
