/*
 * Finds a ZIP archive's end of central directory record by scanning the file's last bytes
 * backwards, then returns the comment that follows the record. The caller owns the
 * RandomAccessFile and closes it, and getComment moves its file pointer.
 */
package com.seltetia.zhuankebao.utils;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the comment of a ZIP file (an APK) from its end of central directory record.
 */
public class ZipStream {

    private static final int EOCD_SIGNATURE = 0x06054b50;
    /**
     * This is the fixed part of the record: a 4-byte signature through the comment length at
     * offsets 20–21, 22 bytes in all.
     */
    private static final int EOCD_SIZE = 22;
    /**
     * The comment length is a 16-bit field, so the record starts at most 22 + 65535 bytes before
     * the end of the file.
     */
    private static final int MAX_COMMENT = 0xffff;

    private RandomAccessFile file;

    public ZipStream(RandomAccessFile file) {
        this.file = file;
    }

    /**
     * The comment as UTF-8 text ("" when the archive has none). The record is searched backwards
     * from the end, where the comment follows it; the file stays open.
     */
    public String getComment() throws IOException {
        long length = file.length();
        // A file shorter than that is read whole: a 1000-byte file gives tail 1000 and a seek to
        // 0.
        int tail = (int) Math.min(length, EOCD_SIZE + MAX_COMMENT);
        byte[] buf = new byte[tail];
        file.seek(length - tail);
        file.readFully(buf);
        // The scan starts at the last offset where a whole record fits and goes backwards, so the
        // match nearest the end is tried first.
        for (int i = tail - EOCD_SIZE; i >= 0; i--) {
            if (readInt(buf, i) == EOCD_SIGNATURE) {
                int commentLength = (buf[i + 20] & 0xff) | (buf[i + 21] & 0xff) << 8;
                // Signature bytes can also appear inside comment text, so a match counts only if
                // its declared comment ends exactly at the end of the file. Example: with tail 100
                // and a record at 70 whose length is 8, 70 + 22 + 8 = 100 and the match is
                // accepted.
                if (i + EOCD_SIZE + commentLength == tail) {
                    return new String(buf, i + EOCD_SIZE, commentLength, "UTF-8");
                }
            }
        }
        // This is also reached for files shorter than 22 bytes, where tail - 22 is negative and
        // the loop never runs.
        throw new IOException("no end of central directory record");
    }

    private static int readInt(byte[] buf, int offset) {
        // The four bytes are assembled little-endian, the byte order ZIP uses for its integers.
        return (buf[offset] & 0xff) | (buf[offset + 1] & 0xff) << 8
                | (buf[offset + 2] & 0xff) << 16 | (buf[offset + 3] & 0xff) << 24;
    }
}
