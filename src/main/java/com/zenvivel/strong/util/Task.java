/*
 * A single action with no arguments and no result, for callers to implement and run.
 */
package com.zenvivel.strong.util;

public interface Task {
    public abstract void run();
}
