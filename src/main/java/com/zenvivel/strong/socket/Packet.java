/*
 * Holds one framed message: its type and format bytes and a buffer sized exactly to its length.
 * Incoming packets start with received 0 and grow through append until received equals length;
 * outgoing ones are built complete.
 */
package com.zenvivel.strong.socket;

import java.nio.ByteBuffer;

class Packet {

    public static final byte[] TERMINATOR = new byte[]{'\r', '\n'};

    private int length = 0; // 数据长度

    private int received = 0; // 实际接受到长度

    public byte type = 0x0; // 消息类型 如 06

    public byte format = 0x0; // 数据格式 如 00

    ByteBuffer buffer; // 数据缓冲区

    public Packet(int received, int length) {
        this.received = received;
        this.length = length;
        this.buffer = ByteBuffer.allocate(length);
    }

    /**
     * count must not exceed length minus received, since the buffer holds exactly length bytes and
     * put throws on overflow.
     */
    public void append(byte[] data, int offset, int count) {
        this.buffer.put(data, offset, count);
        received += count;
    }

    public int getReceived() {
        return received;
    }

    public int getLength() {
        return length;
    }

    public void setFormat(byte format) {
        this.format = format;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

}
