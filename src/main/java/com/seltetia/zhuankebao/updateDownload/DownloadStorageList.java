/*
 * Lists the device's storage volumes for choosing where to download, pairing each with formatted
 * total and free sizes and a display name. The constructor looks up StorageManager's
 * getVolumePaths by reflection. getDownloadSdCardList first calls checkEmulatedStorage, which
 * refreshes volumePaths and the emulatedPresent flag. It then skips zero-sized volumes and names
 * each remaining one as phone storage or SD card. The two static size helpers wrap StatFs and give
 * 0 bytes whenever a path is null or unreadable.
 */
package com.seltetia.zhuankebao.updateDownload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.format.Formatter;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DownloadStorageList {
    // 手机存储
    public static final String DEFAULT_PHONE_MEMORY = "手机存储";
    // sd卡
    public static final String DEFAULT_SD_MEMORY = "SD卡";


    private static final String ZERO_SIZE_TEXT = "0.00 B";
    private static final String ZERO_SIZE_TEXT_NO_SPACE = "0.00B";

    private StorageManager storageManager = null;
    private Method volumePathsMethod = null;
    /**
     * Resolves to "/storage/emulated/0"; when a volume has this path, that volume is treated as
     * built-in phone storage.
     */
    private final String emulatedPath = File.separator + "storage" + File.separator + "emulated" + File.separator + "0";
    private final String externalPath = Environment.getExternalStorageDirectory().getPath();

    private Context context;
    private String[] volumePaths;
    private boolean emulatedPresent;

    @SuppressLint("InlinedApi")
    public DownloadStorageList(Context context) {
        this.context = context;
        if (this.context != null) {
            this.storageManager = (StorageManager) this.context.getSystemService(Context.STORAGE_SERVICE);
            try {
                // When the lookup fails the method stays null, and later invocations throw
                // NullPointerException, which getVolumePaths catches, so the device reports no
                // volumes. A null context leaves both fields null, with the same result.
                this.volumePathsMethod = this.storageManager.getClass().getMethod("getVolumePaths");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    public String[] getVolumePaths() {
        String[] paths = null;
        try {
            // Returns null on any caught failure, including a null method or storage manager, so
            // callers must treat null like an empty array.
            paths = (String[]) this.volumePathsMethod.invoke(this.storageManager);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * 获取 指定路径下的内存大小
     *
     * @param path 指定路径
     * @return long 总大小, 以 "B" 为单位
     */
    public static long getAvailableMemorySize(String path) {
        long size = 0;

        if (path != null) {
            long blockSize = 0;
            long blockCount = 0;
            try {
                // Any StatFs failure, such as a missing path, is swallowed, leaving both counts at
                // 0 and the result 0.
                StatFs fs = new StatFs(path);
                blockSize = fs.getBlockSize();
                blockCount = fs.getBlockCount();
            } catch (Exception e) {
            }
            // Gives total capacity, not free space: e.g. 4096-byte blocks × 1,000,000 blocks gives
            // 4,096,000,000 bytes, multiplied as long.
            size = blockCount * blockSize;
        }
        return size;
    }

    /**
     * 获取 指定路径下实际可以用的内存大小
     *
     * @param path 指定路径
     * @return long 文件可用的大小, 以 "B" 为单位
     */
    public static long getAvailableUseMemorySize(String path) {
        long size = 0;

        if (path != null) {
            long blockSize = 0;
            long availableBlocks = 0;
            try {
                StatFs fs = new StatFs(path);
                blockSize = fs.getBlockSize();
                // Available blocks are those open to ordinary apps, so the result is at most the
                // total from getAvailableMemorySize.
                availableBlocks = fs.getAvailableBlocks();
            } catch (Exception e) {
            }
            size = availableBlocks * blockSize;
        }
        return size;
    }

    public List<DownloadSdCard> getDownloadSdCardList() {
        checkEmulatedStorage();
        List<DownloadSdCard> sdCardList = new ArrayList<>();
        // No volumes, or a failed reflective call, yields an empty list rather than null.
        if (volumePaths == null || volumePaths.length == 0) {
            return sdCardList;
        }

        for (int i = 0; i < volumePaths.length; i++) {
            DownloadSdCard card = null;
            // A volume whose total size formats as "0.00 B" or "0.00B" is dropped, which also
            // drops any path StatFs could not read, since those report 0.
            if (ZERO_SIZE_TEXT.equals(Formatter.formatFileSize(context, getAvailableMemorySize(volumePaths[i]))) | ZERO_SIZE_TEXT_NO_SPACE.equals(Formatter.formatFileSize(context, getAvailableMemorySize(volumePaths[i])))) {
                continue;
            }
            card = new DownloadSdCard();
            card.setmSdCardIsUseable(true);
            card.setmSdCardPath(volumePaths[i]);
            // 获取总内存
            card.setmSdCardPace(Formatter.formatFileSize(context, getAvailableMemorySize(volumePaths[i])));
            // 获取可用的内存
            card.setmSdCardUseablePace(Formatter.formatFileSize(context, getAvailableUseMemorySize(volumePaths[i])));
            // With the emulated path present, only that path is phone storage and every other
            // volume is an SD card; otherwise the path matching Environment's external directory
            // is the SD card and the rest are phone storage.
            if (emulatedPresent) {
                if (emulatedPath.equalsIgnoreCase(volumePaths[i])) {
                    card.setmSdCardName(DEFAULT_PHONE_MEMORY);
                } else {
                    card.setmSdCardName(DEFAULT_SD_MEMORY);
                }
            } else {
                if (externalPath.equalsIgnoreCase(volumePaths[i])) {
                    card.setmSdCardName(DEFAULT_SD_MEMORY);
                } else {
                    card.setmSdCardName(DEFAULT_PHONE_MEMORY);
                }
            }
            sdCardList.add(card);
        }
        // Whether or not the emulated path is present, a list with exactly one volume always has
        // it renamed to phone storage, overriding any SD label given above.
        if (sdCardList.size() != 0) {
            if (emulatedPresent == false) {
                if (1 == sdCardList.size()) {
                    sdCardList.get(0).setmSdCardName(DownloadStorageList.DEFAULT_PHONE_MEMORY);
                }
            } else {
                if (1 == sdCardList.size()) {
                    sdCardList.get(0).setmSdCardName(DownloadStorageList.DEFAULT_PHONE_MEMORY);
                }
            }
        }
        return sdCardList;
    }

    private void checkEmulatedStorage() {
        volumePaths = getVolumePaths();
        if (volumePaths == null || volumePaths.length == 0) {
            // On a null or empty list the flag keeps its value from the previous call;
            // getDownloadSdCardList returns an empty list in that case anyway.
            return;
        }
        for (int i = 0; i < volumePaths.length; i++) {
            // The loop writes false for each non-matching path and stops at the first match, so
            // the flag ends true exactly when some path equals the emulated path, ignoring case.
            if (emulatedPath.equalsIgnoreCase(volumePaths[i])) {
                emulatedPresent = true;
                break;
            } else {
                emulatedPresent = false;
            }
        }
    }
}
