/*
 * Checks that a download paused at its first chunk can be started again on the same Downloader and
 * still finishes, when a long query string goes into the saved file name. The Listener pauses from
 * inside the first onDownloaded callback and keeps that thread. The test waits for the pause and
 * joins that thread. It then calls start again, waits for onDownloadCompleted and reads the file.
 */
package com.seltetia.zhuankebao.updateDownload;

import com.seltetia.zhuankebao.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DownloaderTest extends AppTestCase {

    /** Pauses the download at its first data, then waits for its end. */
    private static class Listener implements Downloader.OnDownloadListener {
        Downloader downloader;
        Thread pausedThread;
        final CountDownLatch paused = new CountDownLatch(1);
        final CountDownLatch completed = new CountDownLatch(1);

        @Override
        public void onStart(String url, String fileName) {
        }

        @Override
        public void onError(int errorCode, String message, String url) {
        }

        @Override
        public void onDownloaded(int completed, int total, String url) {
            // Only the first progress call pauses; later calls, including those of the resumed
            // run, pass through because pausedThread is then set.
            if (pausedThread == null) {
                pausedThread = Thread.currentThread();
                downloader.pause();
                paused.countDown();
            }
        }

        @Override
        public void onDownloadCompleted(int total, String url, String directory, String filename) {
            completed.countDown();
        }
    }

    @Test
    public void pausedDownloadWithALongNameResumes() throws Exception {
        // A run of 120 'a' characters, built by replacing the NUL characters of a fresh 120-char
        // array.
        String channel = new String(new char[120]).replace('\0', 'a');
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "updateapp");
        Listener listener = new Listener();
        listener.downloader = new Downloader(server.url() + "download/app-1.2.0.apk?channel=" + channel, dir.getPath(),
                listener, RuntimeEnvironment.getApplication());
        listener.downloader.setApk2Sdcard(true);
        listener.downloader.start();
        assertTrue(listener.paused.await(5, TimeUnit.SECONDS));
        // Joining lets the paused run's thread end before the second start, so the two runs do not
        // overlap.
        listener.pausedThread.join(5000);

        listener.downloader.start();
        assertTrue(listener.completed.await(5, TimeUnit.SECONDS));
        // The saved name turns "?channel=" into "_channel_", so it carries all 120 characters of
        // the channel.
        File apk = new File(dir, "app-1.2.0.apk_channel_" + channel);
        assertEquals("stand-in APK file of version 1.2.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }
}
