/*
 * Collects written bytes in arrays borrowed from a ByteArrayPool. The constructors borrow the
 * first buffer, every write grows it through ensureCapacity before the inherited write runs, and
 * close gives the buffer back.
 */
package com.seltetia.zhuankebao.netroidlibrary.toolbox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 *
 * ByteArrayOutputStream的实现，它使用一个字节数组池来动态调整大小。
 */
public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {
    /**
     * 缓冲区的默认（最小）大小为 256。
     */
    private static final int DEFAULT_SIZE = 256;

    /** 字节数组池 */
    private final ByteArrayPool pool;

     //构造函数
    public PoolingByteArrayOutputStream(ByteArrayPool pool) {
        this(pool, DEFAULT_SIZE);
    }

     //构造函数
    public PoolingByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        // Sizes below 256 are raised, so a request for 100 still asks the pool for 256.
        this.buf = this.pool.getBuf(Math.max(size, DEFAULT_SIZE));
    }

    @Override
    public void close() throws IOException {
        this.pool.returnBuf(this.buf);
        this.buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        this.pool.returnBuf(this.buf);
    }

     //确保容量，不够则扩容
    private void ensureCapacity(int additionalCapacity) {
        if (this.count + additionalCapacity > this.buf.length) {
            // Asks for twice the needed length. For example, 250 bytes written plus 10 more on a
            // 256-byte buffer requests 520. The old array is returned only after its count bytes
            // are copied.
            byte[] newBuf = this.pool.getBuf((this.count + additionalCapacity) * 2);
            System.arraycopy(this.buf, 0, newBuf, 0, this.count);
            this.pool.returnBuf(this.buf);
            this.buf = newBuf;
        }
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        this.ensureCapacity(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        this.ensureCapacity(1);
        super.write(oneByte);
    }
}
