/*
 * Exposes the bytes between a ByteBuffer's position and limit as an InputStream, advancing the
 * position as it reads; SocketClient wraps gzip packet bodies in it.
 */
package com.zenvivel.strong.socket;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * 数据写入压缩输入流
 *
 */
class ByteBufferInputStream extends InputStream {

    ByteBuffer buffer;

    public ByteBufferInputStream(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int read() {
        // Masking with 0xff keeps byte values 128 to 255 positive, so -1 only means end of data.
        return !buffer.hasRemaining() ? -1 : buffer.get() & 0xff;
    }

    @Override
    public int read(byte[] sink, int offset, int byteCount) {
        if (!buffer.hasRemaining()) {
            return -1;
        }
        byteCount = Math.min(byteCount, buffer.remaining());
        buffer.get(sink, offset, byteCount);
        return byteCount;
    }

}
