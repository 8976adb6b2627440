/*
 * Downloads an APK on a background thread and reports start, progress and completion through
 * abstract hooks that a subclass implements. onCreate fires the start hook and sets up a
 * background looper with a DownloadHandler. onStartCommand turns each intent that carries an
 * "updateurl" extra into a message for that handler while no download is running. The handler
 * later calls downloadFile, which streams the HTTP response into a temporary file beside the
 * target, renames it into place on success, and passes the file or null to the completion hook.
 */
package com.zenvivel.strong.update;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.widget.Toast;

import com.zenvivel.strong.StrongConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;

public abstract class ApkDownloadService extends Service {
    private DownloadHandler handler;
    private Looper looper;

    public ApkDownloadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // onDownloadStart runs once per service creation, before any URL is read, so it fires even
        // if no download is queued afterwards.
        onDownloadStart();

        // A dedicated HandlerThread keeps the network and file work off the main thread, and its
        // looper runs the queued messages one at a time.
        HandlerThread thread = new HandlerThread("Update", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        looper = thread.getLooper();
        handler = new DownloadHandler(this, looper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String urlString = intent.getStringExtra("updateurl");

            // Requests with a missing or empty URL, or that arrive while the handler reports a
            // download in progress, are not queued.
            if (urlString != null && urlString.length() > 0 && !handler.isDownloading()) {
                // The APK always goes to strong.apk in the app's cache directory, which is the
                // same path UpdateChecker looks for later.
                String saveUrl = StrongConfig.getCacheDir(getApplicationContext()) + "strong.apk";

                // For each start request, send a message to start a job
                Message msg = handler.obtainMessage();
                msg.arg1 = startId;

                Bundle b = new Bundle();
                b.putString("url_string", urlString);
                b.putString("save_path", saveUrl);

                msg.setData(b);

                //download file
                handler.sendMessage(msg);
            }

            // Shows a short toast when a request arrives while a download is already running.
            if (handler.isDownloading()) {
                Toast.makeText(this, "正在下载中，请稍后...", Toast.LENGTH_SHORT).show();
            }
        }

        // If we get killed, after returning from here, restart
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // We don't provide binding, so return null
        return null;
    }

    @Override
    public void onDestroy() {
        // Quitting the looper ends the background thread when the service is destroyed, and any
        // messages still queued are dropped.
        looper.quit();
        super.onDestroy();
    }

    /**
     * Returns the saved file only when the server answered 200 and the body was read to the end.
     * It returns null for an empty URL, a non-200 status or an IOException.
     */
    final File downloadFile(String urlString, String saveUrl) {
        File downloadedFile = null;

        if (!urlString.equals("")) {
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;

            try {
                // Any earlier strong.apk is deleted first, so an unsuccessful download leaves no
                // old file at the target path.
                File saveFile = new File(saveUrl);
                if (saveFile.exists()) {
                    saveFile.delete();
                }
                // The download is written to a ".tmp" file and renamed only after the read loop
                // finishes, so within this method the target path never holds a partly written
                // download.
                File saveTempFile = new File(saveUrl + ".tmp");

                fileOutputStream = new FileOutputStream(saveTempFile);

                HttpParams httpParameters = new BasicHttpParams();
                httpParameters.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
                HttpClient mHttpClient = new DefaultHttpClient(httpParameters);
                final HttpGet getRequest = new HttpGet(urlString);

                HttpResponse response = mHttpClient.execute(getRequest);
                if (response != null) {

                    StatusLine state = response.getStatusLine();
                    if (state.getStatusCode() == 200) {
                        inputStream = response.getEntity().getContent();

                        byte[] buf = new byte[1024 * 4];
                        int len;
                        int current = 0;
                        int process = 0;
                        int num = (int) response.getEntity().getContentLength();
                        while ((len = inputStream.read(buf)) != -1) {
                            current += len;
                            // Multiplying by 100L avoids int overflow once current passes
                            // 21,474,836 bytes. For example, num 1,000,000 and current 20,480 give
                            // 2,048,000 / 1,000,000 = 2 percent.
                            int pro = (int) (current * 100L / num);
                            // Progress is reported only for even percentages above the last
                            // computed one. For example, a step from 1 to 2 reports 2, a step from
                            // 2 to 3 reports nothing, and a step from 3 to 4 reports 4, so there
                            // are at most 50 reports.
                            if (pro % 2 == 0 && pro > process) {
                                onDownloadProgress(pro);
                            }
                            fileOutputStream.write(buf, 0, len);
                            process = pro;
                        }

                        saveTempFile.renameTo(saveFile);
                        downloadedFile = saveFile;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {
                }
            }
        }

        return downloadedFile;
    }

    protected abstract void onDownloadStart();

    protected abstract void onDownloadProgress(int progress);

    protected abstract void onDownloadComplete(File apkFile);
}
