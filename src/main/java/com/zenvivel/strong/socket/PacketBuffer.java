/*
 * Frames and unframes messages over a non-blocking SocketChannel through one fixed staging buffer.
 * A frame is an 8-byte header (big-endian int body length, type byte, format byte, CR LF) followed
 * by the body. SocketClient keeps one instance per direction: readFrom cuts incoming bytes into
 * Packets on the queue, queueMessage puts outgoing Packets on it for writeTo, and current holds
 * the packet in progress for that direction.
 */
package com.zenvivel.strong.socket;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;
import java.util.LinkedList;

class PacketBuffer {

    private Packet current;

    private LinkedList<Packet> queue = new LinkedList<Packet>();

    ByteBuffer buffer; // 数据缓冲区

    public PacketBuffer(int size) {
        this.buffer = ByteBuffer.allocate(size);
        this.buffer.order(ByteOrder.BIG_ENDIAN);
    }

    /**
     * Returns the number of bytes read, the channel's negative value at end of stream, or -1 for a
     * bad terminator or a body length outside 0 to 1,048,576. Complete packets are flipped and
     * enqueued. It keeps reading while a read has filled the staging buffer.
     */
    public int readFrom(SocketChannel ch) throws IOException {
        int totalBytes = 0;
        int r;
        boolean again;

        do {
            r = ch.read(buffer);
            if (r <= 0) {
                break;
            }
            totalBytes += r;

            again = buffer.hasRemaining();

            // 粘包解包处理
            while (buffer.position() > 0) {
                // Example: 20 staged bytes hold a 13-byte frame (body 5) and 7 bytes of the next
                // header. The header is parsed, 5 bytes are appended, the 7 leftover bytes are
                // compacted to the front and the packet is enqueued. The next pass sees fewer than
                // 8 bytes and returns to wait for more.
                buffer.flip();

                if (current == null) { // 头部未被初始化（虽然是个对象，这里可以当他是每条信息的头部）
                    if (buffer.limit() - buffer.position() < 8) {
                        buffer.compact();
                        return totalBytes;
                    }

                    int bodyLen = buffer.getInt();
                    byte cmd = buffer.get(); // 消息
                    byte subcmd = buffer.get(); // 数据格式
                    byte lastByteA = (byte) buffer.get();
                    byte lastByteB = (byte) buffer.get();

                    // check CRLF
                    if (lastByteA != Packet.TERMINATOR[0] || lastByteB != Packet.TERMINATOR[1]) {
                        return -1;
                    }

                    if (bodyLen < 0 || bodyLen > 1024 * 1024) {
                        return -1;
                    }

                    current = new Packet(0, bodyLen);
                    current.setType(cmd);
                    current.setFormat(subcmd);

                }

                // 本条消息剩余未接收的长度
                int rlen = current.getLength() - current.getReceived();
                int ilen = (buffer.limit() - buffer.position());
                if (ilen > rlen)
                    ilen = rlen;

                current.append(buffer.array(), buffer.position(), ilen);

                // When every available byte belonged to this packet, the staging buffer is
                // emptied. Otherwise only this packet's share is skipped and the rest is moved to
                // the front for the next frame.
                if ((buffer.limit() - buffer.position()) <= rlen) {
                    buffer.clear();
                } else {
                    buffer.position(ilen + buffer.position());
                    buffer.compact();
                }

                if (current.getLength() == current.getReceived()) {
                    current.getBuffer().flip();
                    enqueue(current);
                    current = null;
                } else {
                    break;
                }
            }
        } while (!again);
        if (r < 0) totalBytes = r;
        return totalBytes;
    }

    /**
     * Returns the bytes written. After a partial write it returns at once, keeping current and the
     * staged bytes for the next call, and a packet larger than the staging buffer goes out in
     * several fills. SocketClient drops write interest when this returns 0.
     */
    public int writeTo(SocketChannel ch) throws IOException {
        int totalBytes = 0;

        while (true) {
            if (current == null) {
                current = dequeue();
                if (current == null) {
                    // queue is empty; flush any bytes still staged from a partial write
                    if (buffer.position() > 0) {
                        buffer.flip();
                        int nb = ch.write(buffer);
                        buffer.compact();
                        if (nb < 0)
                            return nb;
                        totalBytes += nb;
                    }
                    break;
                }
            }

            ByteBuffer cbuf = current.buffer;

            int nbToWrite = cbuf.limit() - cbuf.position();
            while (nbToWrite > 0) {
                int nbWriteable = nbToWrite;
                if (nbWriteable > buffer.remaining()) {
                    nbWriteable = buffer.remaining();
                }

                buffer.put(cbuf.array(), cbuf.position(), nbWriteable);
                nbToWrite -= nbWriteable;
                cbuf.position(nbWriteable + cbuf.position());

                if (nbToWrite != 0 && buffer.hasRemaining())
                    continue;

                buffer.flip();

                int nbExpected = buffer.limit();

                int nb = ch.write(buffer);
                if (nb < 0)
                    return nb;
                totalBytes += nb;

                buffer.compact();

                if (nbToWrite == 0) {
                    current = null;
                }

                if (nb < nbExpected) {
                    return totalBytes;
                }

            }
        }
        return totalBytes;
    }

    /**
     * enqueue, dequeue and reset are synchronized because send2 queues from the caller's thread
     * while the socket thread dequeues.
     */
    public synchronized void enqueue(Packet p) {
        queue.add(p);
    }

    public void queueMessage(byte cmd, byte subcmd, String body) {
        if (body == null) return;
        byte[] bodyBytes = body.getBytes();
        // A 5-byte body gives a 13-byte packet; the body is encoded with the platform default
        // charset.
        Packet packet = new Packet(8 + bodyBytes.length, 8 + bodyBytes.length);
        ByteBuffer mbuf = packet.getBuffer();
        mbuf.order(buffer.order());
        mbuf.putInt(bodyBytes.length);

        mbuf.put(cmd);
        mbuf.put(subcmd);

        mbuf.put(Packet.TERMINATOR);

        mbuf.put(bodyBytes);

        mbuf.flip();
        enqueue(packet);
    }

    public synchronized Packet dequeue() {
        return queue.size() > 0 ? queue.remove() : null;
    }

    public synchronized void reset() {
        current = null;
        queue.clear();
        buffer.clear();
    }

}
