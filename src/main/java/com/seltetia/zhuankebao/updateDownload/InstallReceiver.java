/*
 * Responds to DownloadManager's completion broadcast by asking DownloadManager for the finished
 * file's URI and launching the package installer on it; when no URI is found it only logs a
 * failure.
 */
package com.seltetia.zhuankebao.updateDownload;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.seltetia.zhuankebao.utils.Log;

public class InstallReceiver extends BroadcastReceiver {
    private static final String TAG = "DEBUG-APP: " + InstallReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // Defaults to -1 when the extra is missing, which matches no download, so only the
            // failure is logged.
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            openInstaller(context, downId);
        }
    }

    private void openInstaller(Context context, long mPerparedApkId) {
        // The stored id is only logged; the lookup below uses the id from the broadcast.
        long downId = PreferenceManager.getDefaultSharedPreferences(context).getLong("download_apk_id_prefs", -1L);
        Log.e(TAG, "下载" + downId);
        DownloadManager downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        Intent install = new Intent(Intent.ACTION_VIEW);

        Uri downloadFileUri = downloader.getUriForDownloadedFile(mPerparedApkId);
        if (downloadFileUri != null) {
            install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            // Needed because the installer is started from a receiver's context rather than an
            // activity.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(install);

        } else {
            Log.e(TAG, "下载失败");
        }
    }
}
