/*
 * Checks the server for a newer app version and guides the user through updating. checkVersionInfo
 * fetches VersionInfo through RxJava, and handleVersionInfo decides from upgradeType whether to
 * offer the update. createUpdateDialog either installs a matching APK already in downloadDir or
 * clears the folder and calls startDownload, which runs a Downloader reporting through
 * DownloaderNotify. The instance is a lazily created singleton; release drops it and clears
 * pending requests, and IsUpadataListener gets 1 when the user chose to update and 0 for the other
 * reported outcomes.
 */
package com.seltetia.zhuankebao.updateDownload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.net.RetrofitUtils;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.base.prenter.SubscriberCallBack;
import com.seltetia.zhuankebao.model.VersionInfo;
import com.seltetia.zhuankebao.utils.FileUtils;

import java.io.File;
import java.util.List;
import java.util.Random;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 版本更新的管理
 */
public class UpdateManager {

    public static final int RESULTCODE_PROMPINSTALL = 100;
    /**
     * Created on the first getInstance call and set back to null by release, after which a fresh
     * instance with default flags is built.
     */
    private static UpdateManager instance;
    private CompositeSubscription subscriptions;
    private Downloader downloader;
    public int size = 0, cureSize = 0;

    private boolean noTips = false;

    private boolean manualCheck = false;

    private Activity activity;

    /**
     * Replaced by the internal files directory in startDownload when external storage is not
     * mounted, and that change persists for this instance.
     */
    private String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zkb/updateapp";
    private IsUpadataListener listener;

    /**
     * Cleared by cancleShowDialog to suppress one dialog; handleVersionInfo sets it back to true.
     */
    private boolean showDialog = true;

    private UpdateManager() {
    }

    public void setIsNoTips(boolean isNoTips) {
        this.noTips = isNoTips;
    }

    public static UpdateManager getInstance() {
        if (null == instance) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void setIsUpdataListener(IsUpadataListener listener) {
        this.listener = listener;
    }

    public void checkVersionInfo(boolean isManualCheck, Activity activity) {
        this.activity = activity;
        this.manualCheck = isManualCheck;
        // Any running download is stopped before a new check.
        if (null != downloader)
            downloader.stop();
        addSubscription(RetrofitUtils.getGetDataApi(activity).upgrade(), new SubscriberCallBack<VersionInfo>() {
            @Override
            protected void onData(VersionInfo versionInfo) {
                if (versionInfo == null) {
                    // The "no new version" toast appears only when noTips is set; the listener
                    // gets 0 either way.
                    if (noTips)
                        Toast.makeText(UpdateManager.this.activity, R.string.noNewVersion, Toast.LENGTH_LONG)
                                .show();
                    if (listener != null) listener.isUpdata(0);
                } else {
                    handleVersionInfo(versionInfo);
                }
            }

            @Override
            protected void onResponse(ResultResponse rs) {
                // These overrides also report 0 to the listener after the superclass handling,
                // separately from the outcomes reported in handleVersionInfo.
                super.onResponse(rs);
                if (listener != null) listener.isUpdata(0);
            }

            @Override
            protected void onFinished() {
                super.onFinished();
                if (listener != null) listener.isUpdata(0);
            }
        });
    }

    private void handleVersionInfo(VersionInfo versionInfo) {
        // A missing download location counts as no update, whatever upgradeType says.
        if (versionInfo == null
                || TextUtils.isEmpty(versionInfo.location)) {
            if (noTips) {
                Toast.makeText(activity, R.string.noNewVersion, Toast.LENGTH_SHORT)
                        .show();
                if (listener != null) listener.isUpdata(0);
            } else {
                if (listener != null) listener.isUpdata(0);
            }
        } else {
            // Type 2 turns the secondary button into an exit button, which finishes the activity
            // in createUpdateDialog.
            int labelINfo = R.string.updateLater;
            if (versionInfo.upgradeType == 2)
                labelINfo = R.string.exit;
            // Both branches offer the dialog for any non-zero upgradeType; they differ only for
            // type 0, where a manual check toasts "no new version" and an automatic one reports 0
            // to the listener.
            if (manualCheck) {
                if (versionInfo.upgradeType != 0) {
                    Dialog dialog = createUpdateDialog(labelINfo,versionInfo);
                    // When suppressed, the dialog is built but not shown and the flag resets, so
                    // suppression covers one check: after cancleShowDialog(false), two checks show
                    // the dialog only on the second.
                    if(showDialog){
                        dialog.show();
                    }else{
                        showDialog = true;
                    }
                } else {
                    Toast.makeText(activity, R.string.noNewVersion, Toast.LENGTH_SHORT).show();
                }
            } else {
                if (versionInfo.upgradeType != 0) {
                    Dialog dialog = createUpdateDialog(labelINfo,versionInfo);
                    if(showDialog){

                        dialog.show();
                    }else{
                        showDialog = true;
                    }
                } else {
                    if (listener != null) listener.isUpdata(0);
                }
            }
        }
    }

    private Dialog createUpdateDialog(int labelINfo, final VersionInfo versionInfo) {
        final Dialog dialog;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_zy_update, null);
        dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(contentView);
        // Not cancelable, so back or an outside tap cannot dismiss it; the user must choose a
        // button.
        dialog.setCancelable(false);
        TextView message = (TextView) contentView.findViewById(R.id.message);
        Button ok = (Button) contentView.findViewById(R.id.ok);
        TextView cancle = (TextView) contentView.findViewById(R.id.cancle);
        cancle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        cancle.getPaint().setAntiAlias(true);//抗锯齿
        ok.setText(activity.getString(R.string.updateAtOnce));
        cancle.setText(activity.getString(labelINfo));
        message.setText(versionInfo.message);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                //判断更新的目录是否为空
                if (DownloadHelper.isEmpty(downloadDir)) {
                    clearDownloadDir();
                    startDownload(activity, versionInfo.targetVer, versionInfo.location, true);
                } else {
                    List<String> isEndOfApk = DownloadHelper.isEndOfApk(downloadDir);
                    //如果下载目录中有文件
                    if (3 == isEndOfApk.size()) {
                        //判断是否是apk的后缀
                        if (".apk".equals(isEndOfApk.get(1))) {
                            //判断是不是服务器返回版本号一致
                            if (isEndOfApk.get(0).equals(versionInfo.targetVer)) {//如果是   安装
                                File file = new File(downloadDir + File.separator + isEndOfApk.get(2));
                                Intent install = new Intent();
                                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                install.setAction(android.content.Intent.ACTION_VIEW);
                                String mime = FileUtils.getMIMEType(file);
                                install.setDataAndType(Uri.fromFile(file), mime);
                                // The existing APK is opened with a view intent typed by
                                // FileUtils, and no new download starts.
                                activity.startActivity(install);
                            } else {
                                clearDownloadDir();
                                startDownload(activity, versionInfo.targetVer, versionInfo.location, true);
                            }
                        } else {
                            clearDownloadDir();
                            startDownload(activity, versionInfo.targetVer, versionInfo.location, true);
                        }
                    } else {
                        clearDownloadDir();
                        startDownload(activity, versionInfo.targetVer, versionInfo.location, true);
                    }
                }
                // Reported after every branch, including installing an already downloaded file.
                if (listener != null) listener.isUpdata(1);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Type 2 finishes the activity, types 1 and 3 report 0, and any other type only
                // dismisses.
                if (versionInfo.upgradeType == 2) {
                    activity.finish();
                } else if (versionInfo.upgradeType == 1) {
                    if (listener != null) listener.isUpdata(0);
                } else if (versionInfo.upgradeType == 3) {
                    if (listener != null) listener.isUpdata(0);
                }
            }
        });

        return dialog;
    }

    private void clearDownloadDir() {
        FileUtils.deleteAllFiles(new File(downloadDir));
    }

    /**
     * @param showNotify 是否显示下载进度Notification
     */
    private void startDownload(Context context, String version, String uri, boolean showNotify) {
        final Context applicationContext = context.getApplicationContext();
        // A random id seeded from the clock, used as the notification tag and in the cancel action
        // name.
        String taskId = String.valueOf(new Random(System.currentTimeMillis()).nextInt());
        String name;
        if (!isSdCardMounted()) {
            downloadDir = applicationContext.getFilesDir().getAbsolutePath();
        }
        // e.g. version "2.1" gives "seltetia_2.1_.apk".
        name = "seltetia_" + version + "_" + ".apk";
        downloader = new Downloader(uri, downloadDir, name, applicationContext);
        downloader.setApk2Sdcard(isSdCardMounted());
        if (showNotify) {
            // The receiver flag is false, so no cancel button or receiver is set up, while the
            // progress notification is shown.
            DownloaderNotify notify = new DownloaderNotify(applicationContext, taskId, false, true);
            notify.setDopoolDownloader(downloader);
            downloader.setOnDownloadListener(notify);
        }
        downloader.start();
    }

    // 判断外部存储媒体（扩展内存或第二外部存储）是否可用
    private boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public void cancleShowDialog(boolean canShowDialog) {
        this.showDialog = canShowDialog;
    }

    public void stopDownload() {
        if (downloader != null) downloader.stop();
    }

    /**
     * Clears the static reference before unsubscribing; callers holding this object can still use
     * it, but getInstance will build a new one.
     */
    public void release() {
        if (null != instance) instance = null;
        onUnsubscribe();
    }

    public void onUnsubscribe() {
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            // clear unsubscribes pending requests but leaves the CompositeSubscription open for
            // later addSubscription calls.
            subscriptions.clear();
        }
    }

    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        // Requests run on the I/O scheduler and results arrive on the Android main thread, so the
        // callbacks can show toasts and dialogs.
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));

    }

    public interface IsUpadataListener {
        /**
         * Called with 1 when the user accepts the update and with 0 otherwise; the callers here
         * ignore the boolean result.
         */
        boolean isUpdata(int isupdata);
    }
}
