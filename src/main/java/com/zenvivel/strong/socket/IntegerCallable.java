/*
 * Wraps MessageReceiver.runReceive as a Callable so that it can be queued on a PacketProcessor;
 * call just returns computeValue's Integer.
 */
package com.zenvivel.strong.socket;

import java.util.concurrent.Callable;

/**
 * 调用 {@link MessageReceiver#runReceive()} 的任务
 */
class IntegerCallable implements Callable {
    final MessageReceiver target;

    IntegerCallable(MessageReceiver target) {
        this.target = target;
    }

    @Override
    public Object call() {
        return this.computeValue();
    }

    public Integer computeValue() {
        return this.target.runReceive();
    }
}
