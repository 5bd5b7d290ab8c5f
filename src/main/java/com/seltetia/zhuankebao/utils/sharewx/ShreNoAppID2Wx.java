/*
 * Shares a titled link to WeChat using only intents. The picture at imageUrl is fetched with
 * NetImageUtils on a new thread and saved as a PNG at one fixed path. ShareWxUtil.share then sends
 * that file together with the text. The loading dialog is dismissed on the main thread whether the
 * share goes out or the download fails.
 */
package com.seltetia.zhuankebao.utils.sharewx;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.seltetia.zhuankebao.utils.NetImageUtils;
import com.seltetia.zhuankebao.utils.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

/**
 * Shares a page to WeChat with no app id: its picture and the text "title\ndesc\nurl" go to
 * WeChat's share screen through an intent.
 */
public class ShreNoAppID2Wx {

    /**
     * The picture is saved here on external storage, where WeChat can read it.
     */
    private static final String SHARE_IMAGE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zkb/wxshare.png";

    /**
     * shareType 0 shares to a friend, any other value to moments. The picture is downloaded off
     * the main thread; the share and the closing of the dialog follow on the main thread. With no
     * picture address the text alone is shared at once.
     */
    public void throughSdkShareWXFriends(final Activity activity, String title, String desc, String imageUrl, String url,
                                         final int shareType, final ShareLoadingDialogFragment dialogFragment) {
        // Null parts appear as "null": title "A", desc null and url "u" give "A\nnull\nu".
        final String text = title + "\n" + desc + "\n" + url;
        // Any shareType other than 0, for example 1 or -1, selects the timeline screen.
        final String shareUi = shareType == 0 ? ShareWxUtil.FRIEND_UI : ShareWxUtil.TIMELINE_UI;
        if (TextUtils.isEmpty(imageUrl)) {
            // An empty list makes share send the text alone as text/plain, with no download.
            ShareWxUtil.share(activity, shareUi, text, Collections.<String>emptyList());
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the
            // activity has saved its state.
            dialogFragment.dismissAllowingStateLoss();
            return;
        }
        downloadImage(imageUrl, new GetResultListener<File>() {
            @Override
            public void onSuccess(final File file) {
                // The listener is called on the download thread, but startActivity and the dialog
                // must run on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShareWxUtil.share(activity, shareUi, text, Collections.singletonList(file.getAbsolutePath()));
                        dialogFragment.dismissAllowingStateLoss();
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiUtils.showResult(activity, "分享失败，请重新分享~");
                        dialogFragment.dismissAllowingStateLoss();
                    }
                });
            }
        });
    }

    /**
     * Reports on the download thread.
     */
    private void downloadImage(final String imageUrl, final GetResultListener<File> listener) {
        // Each call starts its own thread, and every download writes to the same SHARE_IMAGE file.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = NetImageUtils.getBitmapByUrl(imageUrl);
                // A null bitmap means the fetch failed; onError runs and no file is written.
                if (bitmap == null) {
                    listener.onError();
                    return;
                }
                File file = new File(SHARE_IMAGE);
                // mkdirs creates the zkb folder if it is missing. Its result is not checked, so a
                // failure surfaces as an IOException when the stream opens.
                file.getParentFile().mkdirs();
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // PNG is lossless, so the quality argument of 100 has no effect on it.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onError();
                    return;
                }
                // onSuccess is called only after the stream is closed, so the file is complete
                // when WeChat reads it.
                listener.onSuccess(file);
            }
        }).start();
    }
}
