/*
 * Single shared coordinator for downloading and unpacking mall and bubble zip packages. Callers
 * add items with enqueue, which appends to a first-in first-out queue and starts a DownloadTask.
 * That task drains the queue on a background thread, using buildUrl and getZipPath to locate each
 * file and unzip to expand it. Progress comes back through dispatchState to every registered
 * DownloadListener. The queue, the current task and the listener list are fields that DownloadTask
 * reads and changes, and the task sets the task field back to null itself when it finishes.
 */
package com.zenvivel.strong.api;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenvivel.strong.StrongApplication;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.SmileyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadDatacenter {

    /**
     * Created lazily by the first getInstance call and then shared by all callers.
     */
    private static DownloadDatacenter instance;

    /**
     * The current task; DownloadTask sets this to null in onFinished, so a later enqueue builds a
     * fresh task instead of re-executing a finished one.
     */
    DownloadTask task;

    /**
     * Items waiting to download. The head item stays in the queue while DownloadTask works on it
     * and is removed afterwards, so the contains check in enqueue also matches the item in
     * progress.
     */
    LinkedList<DownloadItem> queue = new LinkedList<DownloadItem>();

    /**
     * Notified by dispatchState; a listener added twice receives each event twice, because add
     * does not check for duplicates.
     */
    private ArrayList<DownloadListener> listeners = new ArrayList<DownloadListener>();

    private DownloadDatacenter() {

    }

    public static DownloadDatacenter getInstance() {
        if (instance == null) {
            instance = new DownloadDatacenter();
        }
        return instance;
    }
    /**
     * 加入下载队列
     * @param item
     */
    public void enqueue(DownloadItem item) {
        // Duplicates are judged by equals: two MallItems with the same channel and name count as
        // one, while BubbleItems compare by identity.
        if (!queue.contains(item)) {
            queue.offer(item);
            CommonUtils.log("DownloadDatacenter", "add in queue");
        } else {
            CommonUtils.log("DownloadDatacenter", "has in queue");
        }
        // Called even for a duplicate, so an idle queue is restarted; a task that is already
        // running picks up new items because it loops until the queue is empty.
        startDownload();

    }
    /**
     * 是否下载完成
     * @param item
     * @return
     */
    public boolean isDownloaded(DownloadItem item) {
        // Existence of the zip is the only test. getZipPath may create the unzip directory for
        // mall items as a side effect, and an item whose kind or channel yields no path reports
        // false.
        String path = getZipPath(item);
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists();
        } else {
            return false;
        }
    }
    /**
     * 下载进度
     * @param item
     * @return
     */
    public int getDownloadProgress(DownloadItem item) {
        // Only the item last reported by the task has a value; any other item, or no task, gives
        // -1. For a FAIL report the value is a byte count or -1 rather than a percentage.
        if (task != null) {
            DownloadProgress progress = task.getProgress();
            if (progress != null && progress.getItem().equals(item)) {
                return progress.getProgress();
            }
        }
        return -1;
    }
    /**
     * 添加监听器
     * @param listener
     */
    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }
    /**
     * 删除监听器
     * @param listener
     */
    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    private void startDownload() {
        // A task is created only when none exists. A PENDING task is executed here, and a RUNNING
        // one is left alone to drain the queue.
        if (task == null) {
            task = new DownloadTask(this);
        }
        if (task.getStatus() != AsyncTask.Status.RUNNING) {
            CommonUtils.log("DownloadDatacenter", "download task execute");
            task.execute();
        }
    }

    /**
     * 解压缩下载项对应的zip文件到其解压目录
     * 
     * @param item
     *            要解压的下载项
     * @return 返回解压成功或者失败
     */
    final boolean unzip( DownloadItem item) {
        // Entries are written under getUnzipDir(item). Returns true once every entry has been
        // processed, and false if the zip is missing or reading fails.
        String zipPath = getZipPath(item);
    	String zipDest = getUnzipDir(item);
    	
        File file = new File(zipPath);
        if (file.exists()) {
            InputStream inputStream;
            ZipInputStream zipInputStream = null;
            try {
                inputStream = new FileInputStream(file);
                zipInputStream = new ZipInputStream(inputStream);
                ZipEntry zipEntry = null;
                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    File entryFile = new File(zipDest + "/" + zipEntry.getName());
                    // An entry whose canonical path falls outside zipDest, such as one named ../x,
                    // is skipped instead of written.
                    if (!isInsideDir(zipDest, entryFile)) {
                        zipInputStream.closeEntry();
                        continue;
                    }
                    if (zipEntry.isDirectory()) {
                        File file2 = entryFile;
                        if (!file2.exists()) {
                            file2.mkdirs();
                        }
                    } else {
                        File file2 = entryFile;
                        // Files already on disk are kept and not overwritten, so unzipping the
                        // same package twice leaves the existing content unchanged.
                        if (file2.exists()) {
                        	zipInputStream.closeEntry();
                            continue;
                        }
                        int count = -1;
                        // Parent directories are created here because a zip may list a file before
                        // its directory entry, or without one.
                        File parentDir = file2.getParentFile();
                        if (parentDir != null && !parentDir.exists()) {
                            parentDir.mkdirs();
                        }
                        OutputStream outputStream = new FileOutputStream(file2);
                        try {
                            byte[] buffer = new byte[1024];
                            while ((count = zipInputStream.read(buffer, 0, buffer.length)) != -1) {
                                outputStream.write(buffer, 0, count);
                            }
                            outputStream.flush();
                            zipInputStream.closeEntry();
                        } finally {
                            outputStream.close();
                        }
                    }
                }
                // Reaching the end of the entries counts as success even if some entries were
                // skipped.
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                if (zipInputStream != null) {
                    try {
                        zipInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    private static boolean isInsideDir(String baseDir, File target) throws IOException {
        // Comparing canonical paths resolves .. and symbolic links. The separator is appended so
        // that a base of /a/b rejects /a/bc/file but accepts /a/b/c.
        String base = new File(String.valueOf(baseDir)).getCanonicalPath();
        String path = target.getCanonicalPath();
        return path.equals(base) || path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /*
     * 根据不同的类型，构造不同的地址
     */
    final String buildUrl(DownloadItem item) {
        // The pattern is filled with String.format using the mall name or bubble id. Mall channel
        // 4 and bubbles share messageStyleZipUrl, channel 3 uses smileyZipUrl, and any other
        // channel returns null, which makes DownloadTask skip the item.
        String url  = null;
        ItemKind type = item.getType();
        if (type == ItemKind.MALL) {
            MallItem mallItem = (MallItem) item;
            int channel = mallItem.getChannel();
            String name = mallItem.getName();
            if (channel == 4) {
                url = String.format(StrongConfig.messageStyleZipUrl, name);
            } else if (channel == 3) {
                url = String.format(StrongConfig.smileyZipUrl, name);
            }
        } else if (type == ItemKind.BUBBLE) {
            BubbleItem bubbleItem = (BubbleItem) item;
            String name = bubbleItem.getBubbleId();
            url = String.format(StrongConfig.messageStyleZipUrl, name);
        }
        return url;
    }
    /*
     * 根据不同的类型，构造不同的文件路径
     */
    final String getZipPath(DownloadItem item) {
        // The zip lives inside its own unzip directory and is named after the mall name or bubble
        // id plus .zip; for example, a mall item named abc gets dir/abc.zip.
        ItemKind type = item.getType();
        if (type == ItemKind.MALL) {
            MallItem mallItem = (MallItem) item;
            // Mall directories are created on demand; a null dir from an unknown channel makes the
            // method return null.
            String dir = getUnzipDir(item);
            if (dir != null) {
                File file = new File(dir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                return dir + "/" + mallItem.getName() + ".zip";
            }
        } else if (type == ItemKind.BUBBLE) {
            BubbleItem bubbleItem = (BubbleItem) item;
            return getUnzipDir(item) + "/" + bubbleItem.getBubbleId() + ".zip";
        }
        return null;
    }
    /**
     * 获得解压缩目录
     * @param item
     * @return
     */
    private String getUnzipDir(DownloadItem item) {
    	// Uses the same channel split as buildUrl: 4 maps to the mall bubble directory and 3 to
    	// the mall smiley directory, while bubble items use the bubble background directory.
    	String dir = null;
    	ItemKind type = item.getType();
        if (type == ItemKind.MALL) {
            MallItem mallItem = (MallItem) item;
            int channel = mallItem.getChannel();
            if (channel == 4) {
            	dir = StrongConfig.getMallBubbleDir(StrongApplication.getInstance());
            } else if (channel == 3) {
            	dir = StrongConfig.getMallSmileyDir(StrongApplication.getInstance());
            }
        } else if (type == ItemKind.BUBBLE) {
        	dir = StrongConfig.getBubbleBgDir(StrongApplication.getInstance());
        }
        return dir;
    }
    /**
     * 派发狀態
     * @param state
     * @param item
     * @param progress
     */
    final void dispatchState(DownloadState state, DownloadItem item, int progress) {
        // A copy is iterated, so callbacks may add or remove listeners.
        ArrayList<DownloadListener> listeners = new ArrayList<DownloadListener>(this.listeners);
        // Called from DownloadTask.reportProgress, so listeners run on the main thread where
        // AsyncTask delivers progress updates. Comparing ordinals matches each enum constant
        // exactly.
        if (state.ordinal() == DownloadState.Start.ordinal()) {
            for (DownloadListener listener : listeners) {
                listener.onStart(item);
            }
        } else if (state.ordinal() == DownloadState.DOWNLOADING.ordinal()) {
            for (DownloadListener listener : listeners) {
                listener.onProgress(item, progress);
            }
        } else if (state.ordinal() == DownloadState.STOP.ordinal()) {
            for (DownloadListener listener : listeners) {
                listener.onStop(item);
            }
            // STOP is published once unzip has finished on the background thread.
            clearMallCache(item);
        } else if (state.ordinal() == DownloadState.FAIL.ordinal()) {
            for (DownloadListener listener : listeners) {
                listener.onFail(item);
            }
        }
    }
    
    /**
     * 下载完成后 如果为商城项目 交给SmileyManager处理商城表情目录中的该文件
     * @param item
     */
    private void clearMallCache(DownloadItem item) {
    	// Bubble items need no follow-up. Every mall item, whatever its channel, has its name
    	// passed to SmileyManager together with the mall smiley directory.
    	if(item.getType() == ItemKind.MALL) {
    		MallItem mallItem = (MallItem) item;
            String name = mallItem.getName();
            SmileyManager.getInstance().loadSmileyFile(StrongConfig.getMallSmileyDir(StrongApplication.getInstance()), name);
    	}
    }
}
