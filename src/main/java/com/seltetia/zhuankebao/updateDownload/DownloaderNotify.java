/*
 * Reports one download's progress to the user through a status-bar notification and toasts, acting
 * as the Downloader's listener. The constructor builds the notification. When the receiver is
 * enabled on API 14+, it also registers a per-task broadcast receiver behind a cancel button.
 * onStart names the file and posts the notification, and onDownloaded throttles progress updates.
 * onDownloadCompleted and onError clear the notification, drop the file name from the
 * application's downloader map and unregister the receiver; completion then opens the file and
 * posts a separate finished notification.
 */
package com.seltetia.zhuankebao.updateDownload;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.BaseApplication;
import com.seltetia.zhuankebao.utils.FileUtils;

import java.io.File;
import java.util.Random;

public class DownloaderNotify implements Downloader.OnDownloadListener {
    private Downloader downloader;
    private BaseApplication app;
    private NotificationManager notificationManager;
    private Notification notification;
    /**
     * Prefix of the cancel broadcast action; taskId is appended so each task's cancel button
     * reaches only its own receiver.
     */
    public final static String CANCELDOWN = "dopool.canceldownload";
    private String taskId;
    private String appName = "";
    private String fileName;
    /**
     * Prevents unregistering twice, which would throw; it also stops onDownloaded from re-posting
     * the notification once a cancel or finish has unregistered the receiver.
     */
    private boolean receiverUnregistered = false;
    private boolean receiverEnabled = false;
    private boolean showNotification;
    /**
     * Never assigned, so it is 0 and the taskId tag alone tells the notifications of different
     * tasks apart.
     */
    private int notificationId;

    private BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The downloader is null until setDopoolDownloader is called, so a cancel before then
            // only clears the notification, the receiver and the map entry.
            if (notificationManager != null && notification != null)
                notificationManager.cancel(taskId, notificationId);
            unregisterCancelReceiver();
            app.getDownLoaderMap().remove(fileName);
            if (downloader != null)
                downloader.stop();
        }
    };
    long lastUpdateMillis = 0;
    long lastProgressMillis = 0;
    int fakeProgress = 0;
    private static final int MSG_DOWNLOAD_FINISHED = 100;
    private static final int MSG_DOWNLOAD_FAILED = 101;
    private static final int MSG_DOWNLOAD_STARTED = 102;
    /**
     * Built with the no-argument constructor, so the toasts run on the looper of the thread that
     * created this object, whichever thread delivers the download callbacks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DOWNLOAD_FINISHED:
                    Toast.makeText(app, appName + app.getString(R.string.notificationLabel_download_finish), Toast.LENGTH_SHORT).show();
                    break;
                case MSG_DOWNLOAD_FAILED:
                    Toast.makeText(app, appName + app.getString(R.string.download_failed_toast), Toast.LENGTH_SHORT).show();
                    break;
                case MSG_DOWNLOAD_STARTED:
                    Toast.makeText(app, appName + app.getString(R.string.notificationLabel_download), Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }


    };

    public DownloaderNotify(Context context, String taskId, boolean enableReceiver, boolean showNotification) {
        app = (BaseApplication) context.getApplicationContext();
        this.taskId = taskId;
        this.showNotification = showNotification;
        this.receiverEnabled = enableReceiver;
        if (showNotification) {
            notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            notification = new Notification();
            notification.icon = R.mipmap.download_app;
            notification.tickerText = app.getString(R.string.notificationLabel_download);
            notification.when = System.currentTimeMillis();
        }
        // Only API 14+ with the receiver enabled gets the layout with a cancel button and a
        // registered receiver; otherwise the older layout is used, no receiver is registered, and
        // unregisterCancelReceiver later does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && enableReceiver) {
            if (showNotification) {
                notification.contentView = new RemoteViews(app.getPackageName(), R.layout.notification_download);
                Intent intent = new Intent(CANCELDOWN + taskId);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(app, 0, intent, 0);
                notification.contentView.setOnClickPendingIntent(R.id.btn_cancel, pendingIntent);
            }
            app.registerReceiver(cancelReceiver, new IntentFilter(CANCELDOWN + taskId));
        } else {
            if (showNotification)
                notification.contentView = new RemoteViews(app.getPackageName(), R.layout.notification_download_v2_3);
        }
        if (showNotification) {
            // The bar starts at 0 of a fixed maximum of 100, matching the percentages computed in
            // onDownloaded.
            notification.contentView.setProgressBar(R.id.pb, 100, 0, false);
            Intent notificationIntent = new Intent();
            PendingIntent contentIntent = PendingIntent.getActivity(app, 0, notificationIntent, 0);
            notification.contentIntent = contentIntent;
        }
    }

    public void setDopoolDownloader(Downloader downloader) {
        this.downloader = downloader;
    }

    private void unregisterCancelReceiver() {
        // Repeats the registration conditions so it only unregisters a receiver that was actually
        // registered, and at most once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && !receiverUnregistered && receiverEnabled) {
            receiverUnregistered = true;
            app.unregisterReceiver(cancelReceiver);
        }
    }

    @Override
    public void onStart(String uri, String filename) {
        // A non-null filename argument wins; otherwise a name already set is kept, and a name is
        // guessed from the URL only if none exists.
        if (filename != null) {
            this.fileName = filename;
        }
        if (this.fileName == null) {
            this.fileName = URLUtil.guessFileName(uri, null, null);
        }

        // appName drops a trailing ".apk" or ".APK" for the toasts, e.g. "game.apk" becomes
        // "game"; other names are used whole.
        if (!TextUtils.isEmpty(fileName)) {
            if (fileName.endsWith(".apk")) {
                appName = fileName.substring(0, fileName.length() - ".apk".length());
            } else if (fileName.endsWith(".APK")) {
                appName = fileName.substring(0, fileName.length() - ".APK".length());
            } else {
                appName = fileName;
            }
        }
        if (showNotification) {
            notification.contentView.setTextViewText(R.id.tv_filename, fileName);
            notificationManager.notify(taskId, notificationId, notification);
            // The start toast is sent only when the notification is shown, unlike the failure
            // toast in onError.
            handler.sendEmptyMessage(MSG_DOWNLOAD_STARTED);
        }
    }

    @Override
    public void onDownloaded(int sofar, int total, String url) {
        // Updates run at most once per 200 ms; calls inside that window are dropped.
        if (System.currentTimeMillis() - lastUpdateMillis > 200) {
            lastUpdateMillis = System.currentTimeMillis();
            // e.g. 512 of 2048 bytes gives 25; a negative total, as when the size is unknown,
            // gives a negative value and selects the estimate below.
            int progress = Double.valueOf(sofar * 1.0 / total * 100).intValue();
            // 总大小未知时按时间递增一个估算进度
            if (progress < 0 && System.currentTimeMillis() - lastProgressMillis >= 1000) {
                // The estimate rises by 6 at most once per second: 6, 12, … 90, then 96. After
                // that it stays at 96 and progress remains negative, so no further update is
                // posted.
                if (fakeProgress < 95) {
                    fakeProgress = fakeProgress + 6;
                    progress = fakeProgress;
                    lastProgressMillis = System.currentTimeMillis();
                }
            }
            if (progress >= 0) {
                if (showNotification) {
                    notification.contentView.setProgressBar(R.id.pb, 100, progress, false);
                    notification.contentView.setTextViewText(R.id.progressText, progress + "%");
                    // Once the cancel receiver is unregistered, no further notify is made, so a
                    // late callback cannot bring back a cancelled notification.
                    if (!receiverUnregistered) notificationManager.notify(taskId, notificationId, notification);
                }
            }
        }
    }


    @Override
    public void onDownloadCompleted(int id, String uri, String path, String filename) {
        if (showNotification) {
            if (notificationManager != null && notification != null)
                notificationManager.cancel(taskId, notificationId);
        }
        // The map entry is keyed by the name chosen in onStart, not by the filename argument of
        // this callback.
        app.getDownLoaderMap().remove(fileName);
        unregisterCancelReceiver();
        openFile(path, filename);
    }

    @Override
    public void onError(int id, String uri, String msg) {
        // Checked without showNotification because both fields stay null when the notification is
        // off.
        if (notificationManager != null && notification != null)
            notificationManager.cancel(taskId, notificationId);
        app.getDownLoaderMap().remove(fileName);
        unregisterCancelReceiver();
        handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
    }

    /**
     * 打开文件.
     *
     * @param filePath 文件夹.
     * @param fileName 文件名称.
     */
    public void openFile(String filePath, String fileName) {
        Intent fileIntent = new Intent();
        fileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fileIntent.setAction(android.content.Intent.ACTION_VIEW);
        // Joins directory and name with "/", e.g. "dir" and "x.apk" give "dir/x.apk"; the MIME
        // type comes from FileUtils for that file.
        File file = new File(filePath + "/" + fileName);
        String mime = FileUtils.getMIMEType(file);
        fileIntent.setDataAndType(Uri.fromFile(file), mime);
        try {
            app.startActivity(fileIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        if (showNotification) {
            Notification nt = new Notification();
            nt.icon = R.mipmap.download_app;
            nt.tickerText = app.getString(R.string.notificationLabel_download_finish);
            nt.when = System.currentTimeMillis();
            nt.contentView = new RemoteViews(app.getPackageName(), R.layout.notification_downloadfinished);
            // Shows the fileName parameter, which shadows the field of the same name.
            nt.contentView.setTextViewText(R.id.tv_filename, fileName);
            // Tapping the finished notification fires the same view intent again.
            PendingIntent pit = PendingIntent.getActivity(app, 0, fileIntent, 0);
            nt.contentIntent = pit;
            nt.flags = Notification.FLAG_AUTO_CANCEL;
            // A random untagged id keeps this notification from replacing the tagged progress
            // notification; auto-cancel removes it when tapped.
            int nId = new Random(System.currentTimeMillis()).nextInt();
            notificationManager.notify(nId, nt);
        }
    }

    private void clearApkCache() {
        // Deletes every file under this external-storage folder, but only when
        // DownloadHelper.isEmpty returns false for it.
        String zhushouApkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zkb/zhushouApp";
        if (!DownloadHelper.isEmpty(zhushouApkPath)) {
            FileUtils.deleteAllFiles(new File(zhushouApkPath));
        }
    }
}
