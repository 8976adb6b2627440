/*
 * Runs one background thread that keeps a single non-blocking TCP connection alive with a
 * selector. Each attempt opens a channel with fresh read and write PacketBuffers and waits for the
 * connect to finish. It then reads frames, inflates bodies whose format is 1 and hands the text to
 * onRecv2, while send2 from other threads queues frames and asks the selector for write readiness.
 * When an attempt ends for any reason, resources are closed, onDisconnected2 runs if the
 * connection had been made, and the thread retries after a delay until stop is called. The hooks
 * onConnected2, onDisconnected2 and onRecv2 run on the socket thread.
 */
package com.zenvivel.strong.socket;

import com.zenvivel.strong.StrongApplication;
import com.zenvivel.strong.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

public class SocketClient implements Runnable {

    protected static String TAG = "Socket";

    /**
     * Written by stop on the caller's thread and read by the socket thread, hence volatile.
     */
    private volatile boolean stopped = false;

    private Thread thread = null;

    private SocketChannel channel = null;

    private Selector selector = null;

    private PacketBuffer readBuffer;

    private PacketBuffer writeBuffer;

    private InetSocketAddress address;

    private SelectionKey selectionKey;

    public SocketClient(String host, int port) {
        address = new InetSocketAddress(host, port);
    }

    /**
     * Only the next connection attempt uses the new address; an open connection is left as it is.
     */
    public void setAddress(String host, int port) {
        address = new InetSocketAddress(host, port);
    }

    /**
     * Does nothing and returns false while a thread exists; stop clears the field so a later start
     * can create a new one.
     */
    public boolean start() {
        if (thread == null) {
            stopped = false;
            thread = new Thread(this, "Socket");
            thread.start();
            return true;
        }
        return false;
    }

    /**
     * Closing the channel and selector ends the blocked select so run can finish its pass, and
     * join then waits for the thread to leave run.
     */
    public void stop() {
        stopped = true;
        closeResources();
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            log(TAG, "socket terminate thread null");
            thread = null;
        }
    }

    private synchronized void closeResources() {
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (selector != null) {
            try {
                selector.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops the message and returns false unless the channel has finished connecting, so messages
     * sent before the connect completes are lost. Because it is synchronized with closeResources,
     * the channel and selector cannot be closed while it runs.
     */
    public synchronized boolean send2(byte cmd, byte subcmd, String msg) {
        if (channel != null && channel.isConnected()) {
            log(TAG, "socket send() body:" + msg);
            // 消息放到缓冲区
            writeBuffer.queueMessage(cmd, subcmd, msg);
            // 将感兴趣状态设定为可写，下次select时生效，在loop中写入消息到服务器
            selectionKey.interestOps(selectionKey.interestOps() | SelectionKey.OP_WRITE);
            // 激活下次select
            selector.wakeup();
            return true;
        }
        return false;
    }

    protected void onConnected2() {
        log(TAG, "socket onConnected()");
    }

    protected void onDisconnected2() {
        log(TAG, "socket onDisconnected()");
    }

    protected void onRecv2(byte type, byte format, String body) {
        log(TAG, "socket onRecv() format:" + format + " body:" + body);

    }

    /**
     * 消息处理循环
     */
    @Override
    public void run() {
        while (!stopped) {
            boolean cliented = false;
            try {
                // 数据缓冲区
                readBuffer = new PacketBuffer(1024 * 10);
                writeBuffer = new PacketBuffer(2048);

                channel = SocketChannel.open();
                channel.configureBlocking(false); // 连接采用非阻塞方式（有数据时通知），使用selector多路复用器监听所有该多路复用器（selector）上注册的通道

                // 连接远程服务器
                channel.connect(address);

                // 创建多路复用器，主要是用来监听Socket套接字，并且可以在单个线程中控制多个Socket连接
                selector = Selector.open();

                // 注册Chanel，用于监听事件,key代表此注册的唯一表示
                selectionKey = channel.register(selector, SelectionKey.OP_CONNECT);
                // The loop reaches the buffers through this attachment; with a single registration
                // it is this same client.
                selectionKey.attach(this);

                // 持续监听，当有感兴趣的事件（连接、读、写事件）发生时，selector.select()会返回发生事件的数目
                selectLoop:
                while (selector.select() >= 0 && selector.isOpen()) {
                    // The enclosing loop ends when the selector is closed (by stop or a failed
                    // finishConnect), when an exception is caught below, or through the breaks on
                    // negative counts.
                    Iterator<SelectionKey> it = selector.selectedKeys().iterator();
                    while (it.hasNext()) {
                        SelectionKey key = it.next();
                        it.remove();
                        SocketChannel sc = (SocketChannel) key.channel();
                        SocketClient thisClient = (SocketClient) key.attachment();
                        if (key.isConnectable()) {
                            // On success both buffers are reset before onConnected2, so the first
                            // frames sent start from empty queues. A false result closes the
                            // selector, which ends this attempt.
                            if (sc.finishConnect()) {
                                // 如果已经连接
                                cliented = true;
                                // 读事件感兴趣
                                key.interestOps(SelectionKey.OP_READ);
                                // 重置写缓冲区与读缓冲区
                                writeBuffer.reset();
                                readBuffer.reset();
                                onConnected2();
                            } else {
                                selector.close();
                            }
                        }
                        if (key.isReadable()) {
                            int cout = thisClient.readBuffer.readFrom(sc);
                            if (cout < 0) {
                                // 负数表示读取到流的末尾或数据格式错误
                                log(TAG, "socket isReadable() cout < 0");
                                break selectLoop;
                            }
                            Packet packet;
                            String recvData;
                            while ((packet = thisClient.readBuffer.dequeue()) != null) {
                                // Format 1 bodies are gzip data, inflated 1 KiB at a time and
                                // decoded with the platform default charset; other formats are
                                // decoded directly.
                                if (packet.format == 1) { // 压缩数据格式
                                    GZIPInputStream gzipInputStream = new GZIPInputStream(new ByteBufferInputStream(packet.getBuffer()));
                                    byte[] byt = new byte[1024];
                                    int read;
                                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                    while ((read = gzipInputStream.read(byt, 0, byt.length)) != -1) {
                                        outputStream.write(byt, 0, read);
                                    }
                                    gzipInputStream.close();
                                    recvData = outputStream.toString();
                                } else { // 不带压缩数据格式
                                    // After flip the position is 0, so limit equals the body
                                    // length.
                                    recvData = new String(packet.getBuffer().array(), packet.getBuffer().position(), packet.getBuffer().limit());
                                }
                                // 通知接受到服务器消息
                                onRecv2(packet.type, packet.format, recvData);
                            }
                        }
                        if (key.isWritable()) {
                            // Write interest stays on after a partial write, so the rest goes out
                            // on the next select.
                            int cout = thisClient.writeBuffer.writeTo(sc);
                            if (cout < 0) {
                                // -1 代表流已经结束
                                log(TAG, "socket isWritable() cout < 0");
                                break selectLoop;
                            } else if (cout == 0) {
                                // 取消写时间的订阅
                                key.interestOps(key.interestOps() & ~SelectionKey.OP_WRITE);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after every attempt, whether it ended normally or by exception, so the next
                // pass starts from a closed channel and empty buffers.
                closeResources();
                writeBuffer.reset();
                readBuffer.reset();
                // Fires only when this attempt had connected, so a failed connect gives no
                // disconnect callback; HeartbeatSocket uses it to cancel pings.
                if (cliented) {
                    onDisconnected2();
                }

                try {
                    // Waits at least 1s, even after stop(), so stop() blocks about that long. It
                    // then polls the network once a second, until stopped, before retrying.
                    Thread.sleep(1000);
                    while (!stopped && !CommonUtils.isNetworkAvailable(StrongApplication.getInstance())) {
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected static void log(String source, String msg) {
        CommonUtils.log(source, msg);
    }
}
