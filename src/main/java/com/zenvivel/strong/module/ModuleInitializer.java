package com.zenvivel.strong.module;

import android.content.Context;

import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.util.CommonUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Runs once in the app's main process, from StrongApplication.onCreate. A thread that dies of an
 * uncaught exception leaves its stack trace in StrongConfig's crash folder, then the handler that
 * was set before takes over as it would have.
 */
public class ModuleInitializer implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    private ModuleInitializer(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.setDefaultUncaughtExceptionHandler(new ModuleInitializer(app,
                Thread.getDefaultUncaughtExceptionHandler()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            File dir = new File(StrongConfig.getCrashDir(context));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash_" + System.currentTimeMillis() + ".txt")));
            writer.println("thread: " + thread.getName());
            ex.printStackTrace(writer);
            writer.close();
        } catch (IOException e) {
            CommonUtils.log("crash log not written: " + e);
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
