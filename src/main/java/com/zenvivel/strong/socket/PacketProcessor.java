/*
 * Runs submitted tasks one at a time, in submission order, on a single background thread that the
 * constructor starts. submit only enqueues onto an unbounded queue, and the thread blocks in take
 * until a task arrives.
 */
package com.zenvivel.strong.socket;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 数据包处理线程
 */
public class PacketProcessor implements Runnable {

    private Thread thread;
    private BlockingQueue<Callable<Integer>> taskQueue;

    public PacketProcessor() {
        taskQueue = new LinkedBlockingQueue<Callable<Integer>>();
        thread = new Thread(this, "Packet Process");
        thread.start();
    }

    public void submit(Callable<Integer> task) {
        taskQueue.offer(task);
    }

    @Override
    public void run() {

        while (true) {
            try {
                while (true) {
                    Callable<Integer> t = taskQueue.take();
                    if (t != null)
                        t.call();
                }
            } catch (Exception e) {
                // An exception from a task, or an interrupt while waiting, is printed and the
                // outer loop resumes taking, so one failing task does not stop the thread; the
                // value each call returns is discarded.
                e.printStackTrace();
            }

        }

    }
}
