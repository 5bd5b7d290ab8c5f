/*
 * Downloads a list of image URLs in the background, writes each decoded bitmap as a PNG into one
 * folder on external storage, and tells a listener whether any image was saved. setImageBitmap
 * stores the listener in a static field, empties the folder, then starts an ImageShareTask. The
 * task fetches every URL on a worker thread, and onPostExecute saves the results on the main
 * thread, pairing each bitmap with its URL by index to name the file. Because the listener is
 * static, a second batch started before the first finishes makes the first batch report to the
 * second listener.
 */
package com.seltetia.zhuankebao.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;

import com.seltetia.zhuankebao.base.BaseApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class NetImageUtils {

    /**
     * Set by each setImageBitmap call and read only when a task finishes saving.
     */
    private static ShareImageListener shareListener;

    /**
     * Computed once at class load as the external storage root followed by /zkb/shareImage, and
     * every saved image goes directly inside it.
     */
    public static String SHAREPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zkb/shareImage";
    public static String getFileName(String pathandname) {
        // Returns the text after the last slash, e.g. "a/b/c.png" gives "c.png"; with no slash
        // lastIndexOf gives -1, so the whole string is returned.
        return pathandname.substring(pathandname.lastIndexOf("/") + 1);
    }

    /**
     * 多张图片分享
     */
    public static void setImageBitmap(ShareImageListener shareListener, List<String> imageUrls) {
        NetImageUtils.shareListener = shareListener;
        // The folder is cleared before the size check, so an empty list still deletes earlier
        // images and then no callback follows.
        clearShareDir();
        if (imageUrls.size() > 0) {
            new ImageShareTask().execute(imageUrls);
        }
    }

    public interface ShareImageListener {

        /**
         * 图片下载成功
         */
        public void onSuccess();

        /**
         * 图片下载失败
         */
        public void onFailure();
    }

    private static class ImageShareTask extends AsyncTask<List<String>, Void, List<Bitmap>> {

        /**
         * Filled in doInBackground and read by saveBitmaps, so that file i is named from URL i.
         */
        List<String> url;

        @Override
        protected List<Bitmap> doInBackground(List<String>... params) {
            return downloadBitmaps(params);
        }

        @Override
        protected void onPostExecute(List<Bitmap> result) {
            saveBitmaps(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Downloads one URL at a time in list order, and a failed download adds null instead of
         * being skipped, which keeps the bitmap list aligned with the URL list.
         */
        protected List<Bitmap> downloadBitmaps(List<String>... params) {
            //图片下载路径+名称
            url = params[0];
            List<Bitmap> loadedBitmaps = new ArrayList<>();

            for (String p : params[0]) {
                loadedBitmaps.add(getBitmapByUrl(p));
            }
            return loadedBitmaps;
        }

        /**
         * Counts the files actually written and reports success if at least one was saved, e.g. 2
         * of 3 still calls onSuccess; a null list calls neither callback.
         */
        protected void saveBitmaps(List<Bitmap> bitmaps) {
            super.onPostExecute(bitmaps);
            if (bitmaps != null) {
                int sucessNum = 0;
                for (int i = 0; i < bitmaps.size(); i++) {
                    if (bitmaps.get(i) != null) {
                        // Two URLs that end in the same file name map to one file, so the later
                        // image overwrites the earlier and both are counted.
                        File file = saveBitmap(bitmaps.get(i), url.get(i));
                        if (file != null) {
                            sucessNum++;
                            Log.e("TAGGG", "sucessNum======" + sucessNum);
                        }
                    }

                }
                if (sucessNum > 0) { //说明图片下载完成
                    Log.e("TAGGG", "share image ok");
                    shareListener.onSuccess();
                } else {
                    shareListener.onFailure();
                }
            }
        }
    }

    /**
     * @param strUrl 图片网络地址
     * @return Bitmap 返回位图
     */
    public static Bitmap getBitmapByUrl(String strUrl) {
        URL url;
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            url = new URL(strUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            Log.d("shaoace", "1");
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 保存bitmap到指定目录
     */
    private static final File saveBitmap(Bitmap bitmap, String bitName) {
        File file = null;
        try {
            file = getShareFile(bitName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (file == null) {
            return null;
        }
        boolean saved = true;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            saved = false;
            e.printStackTrace();
        } catch (IOException e) {
            saved = false;
            e.printStackTrace();
        }
        return saved ? file : null;
    }

    /**
     * 根据url创建分享的文件图片
     */
    private static File getShareFile(String url) throws IOException {

        String[] urls = url.split("/");
        String filename = urls[urls.length - 1];

        File paths = new File(SHAREPATH);

        // mkdirs also creates missing parent folders, so this branch runs only when the folder is
        // absent and cannot be made; it shows a toast and then throws.
        if (!paths.exists() && !paths.mkdirs()) {
            if (null != url) {
                UiUtils.showResult(BaseApplication.getInstance().getBaseContext(), "可能由于有些权限没有开启哦，分享失败");
            }
            throw new IOException("can not create diretory " + SHAREPATH);
        }

        File file = new File(paths, filename);

        return file;
    }

    /**
     * 清除分享目录的图片
     */
    private static void clearShareDir() {
        // Removes the previous share's images through FileUtils before the new ones are written.
        File path = new File(SHAREPATH);
        FileUtils.deleteAllFiles(path);
    }

}
