package com.taltetra.network.toolbox;

import com.android.volley.toolbox.ByteArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A ByteArrayOutputStream whose backing arrays are taken from and returned to a ByteArrayPool.
 */
public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    /** The buffer pool to get and return buffers from. */
    private final ByteArrayPool pool;

    /**
     * Creates a new byte array output stream. The buffer capacity is
     * initially at least 256 bytes, though its size increases if necessary.
     *
     * @param pool ByteArrayPool from which to obtain the buffer
     * @param size size of the internal buffer to allocate
     */
    public PooledByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        // Requested sizes below 256 are raised, so a size of 0 still gets a buffer of at least 256
        // bytes.
        this.buf = this.pool.getBuf(Math.max(size, 256));
    }

    /**
     * Ensures there is enough space in the buffer for the given number of
     * additional bytes.
     */
    private void ensureCapacity(int minCapacity) {
        // Is the buffer big enough?
        if (this.count + minCapacity <= this.buf.length) {
            return;
        }

        // Allocate a new buffer bigger than 'minCapacity', and copy
        // in the old data.
        byte[] newbuf = this.pool.getBuf((this.count + minCapacity) * 2);

        // Only the first count bytes are data. They must be copied before the old array goes back
        // to the pool, where it may be handed out again.
        System.arraycopy(this.buf, 0, newbuf, 0, this.count);

        // Return the old buffer to the pool
        this.pool.returnBuf(this.buf);
        this.buf = newbuf;
    }

    /**
     * Returns the buffer to the pool.
     */
    @Override
    public void close() throws IOException {
        this.pool.returnBuf(this.buf);
        this.buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        // Return the buffer to the pool in case close() was never called.
        this.pool.returnBuf(this.buf);
    }

    @Override
    public synchronized void write(int oneByte) {
        // Growing through the pool first means super.write finds enough room and does not allocate
        // its own array.
        ensureCapacity(1);
        super.write(oneByte);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }
}
