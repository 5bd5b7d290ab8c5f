/*
 * File helpers that walk folders recursively through listFiles, which returns null for a plain
 * file or a missing path; that null ends each recursion.
 */
package com.seltetia.zhuankebao.utils;

import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void deleteAllFiles(File file) {
        File[] files = file.listFiles();
        // Children go first because File.delete fails on a non-empty folder; the results of delete
        // are ignored throughout.
        if (files != null) {
            for (File f : files) {
                deleteAllFiles(f);
            }
        }
        file.delete();
    }

    /**
     * The MIME type from the file's extension; the wildcard type when unknown.
     */
    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Only the text after the last dot is used, lowercased: "a.tar.GZ" gives "gz", and a name
        // with no dot looks up an empty extension.
        String end = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
        // apk is answered before the platform table is consulted.
        if (end.equals("apk")) {
            return "application/vnd.android.package-archive";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
        return type == null ? "*/*" : type;
    }

    /**
     * Size in bytes of a file, or of everything in a folder; 0 when missing.
     */
    public static long getFileSizeFormat(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            // A missing path also reaches here, and File.length gives 0 for it; an empty folder
            // sums to 0 below.
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += getFileSizeFormat(f);
        }
        return size;
    }
}
