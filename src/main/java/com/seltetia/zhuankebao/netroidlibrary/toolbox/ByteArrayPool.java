/*
 * getBuf lends byte arrays and returnBuf takes them back for reuse, which cuts down allocations.
 * Both methods are synchronized, so one pool can be shared across threads.
 */
package com.seltetia.zhuankebao.netroidlibrary.toolbox;

import java.util.LinkedList;

/**
 * 字节数组池：还回来的缓冲区留着重用。池中字节总数不超过 sizeLimit，超出时先丢弃最早还回来的。
 */
public class ByteArrayPool {

    /** 池中的缓冲区，最早还回来的在前 */
    private final LinkedList<byte[]> buffers = new LinkedList<byte[]>();

    /** 池中字节总数上限 */
    private final int sizeLimit;

    /** 池中当前字节总数 */
    private int pooledBytes;

    public ByteArrayPool(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    /**
     * 取出池中不短于 len 的最短缓冲区（可能比 len 长），没有则新建一个。
     */
    public synchronized byte[] getBuf(int len) {
        byte[] best = null;
        for (byte[] buf : buffers) {
            // Best fit: for len 100 with pooled lengths 64, 256 and 128, this picks 128.
            if (buf.length >= len && (best == null || buf.length < best.length)) {
                best = buf;
            }
        }
        if (best == null) {
            // A new array is exactly len long, but a pooled one may be longer, so callers must
            // track how many bytes they use.
            return new byte[len];
        }
        buffers.remove(best);
        pooledBytes -= best.length;
        return best;
    }

    /**
     * 把缓冲区还给池；null 或比上限还大的不收。
     */
    public synchronized void returnBuf(byte[] buf) {
        if (buf == null || buf.length > sizeLimit) {
            return;
        }
        buffers.addLast(buf);
        pooledBytes += buf.length;
        // Example: limit 1000, pooled 600 then 300; returning 400 makes 1300, so the oldest (600)
        // is dropped, leaving 700.
        while (pooledBytes > sizeLimit) {
            pooledBytes -= buffers.removeFirst().length;
        }
    }
}
