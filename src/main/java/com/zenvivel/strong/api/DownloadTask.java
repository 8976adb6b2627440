/*
 * Background worker that drains DownloadDatacenter's queue one item at a time. For each item it
 * builds the URL and zip path, downloads over HTTP to a temporary file, renames that file into
 * place, unzips it, and reports Start, DOWNLOADING, STOP or FAIL events. Events go through
 * publishProgress, so reportProgress hands them to the datacenter on the main thread, and
 * lastProgress is kept there for getDownloadProgress. When the queue is empty the task clears
 * itself from the datacenter so that a new task can be started.
 */
package com.zenvivel.strong.api;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Queue;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

class DownloadTask extends AsyncTask<Void, DownloadProgress, Void> {

    final DownloadDatacenter datacenter;

    /**
     * The most recent event published; read by DownloadDatacenter.getDownloadProgress and reset to
     * null when the task ends.
     */
    DownloadProgress lastProgress;

    DownloadTask(DownloadDatacenter Datacenter) {
        this.datacenter = Datacenter;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runQueue(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onFinished(result);
    }

    @Override
    protected void onProgressUpdate(DownloadProgress... values) {
        reportProgress(values);
    }

    public DownloadProgress getProgress() {
        return lastProgress;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    protected Void runQueue(Void... params) {
        Queue<DownloadItem> queue = datacenter.queue;
        while (!queue.isEmpty()) {
            // peek, not poll: the item stays at the head while it is processed, then is removed
            // whether or not its zip downloaded and unzipped.
            DownloadItem item = queue.peek();
            String url = datacenter.buildUrl(item);
            String zipPath = datacenter.getZipPath(item);

            // An item with no URL or no path, such as a mall item with an unknown channel, is
            // dropped with no event sent.
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(zipPath)) {
                DownloadProgress progress = new DownloadProgress(datacenter, item, DownloadState.Start, 0);
                publishProgress(progress);
                boolean result = downloadFile(url, zipPath, item);
                if (result) {
                	// The unzip result is not checked; STOP with 100 is published whenever the
                	// download step returned true.
                	datacenter.unzip(item);
                	DownloadProgress progress2 = new DownloadProgress(datacenter, item, DownloadState.STOP, 100);
                	publishProgress(progress2);
                }
            }
            queue.poll();
        }
        return null;

    }

    protected void onFinished(Void result) {
        super.onPostExecute(result);
        // Clearing datacenter.task lets startDownload create a new task, since an AsyncTask
        // instance can only be executed once.
        lastProgress = null;
        datacenter.task = null;
    }

    protected void reportProgress(DownloadProgress... values) {
        super.onProgressUpdate(values);
        // Each publishProgress call in this class passes a single DownloadProgress, so only the
        // first element is used.
        DownloadProgress progress = values[0];
        lastProgress = progress;
        datacenter.dispatchState(progress.getState(), progress.getItem(), progress.getProgress());
    }

    /**
     * 下载一个文件到本地
     * @param url
     * @param path
     * @param item
     * @return
     */
    private boolean downloadFile(String url, String path, DownloadItem item) {
        File toFile = new File(path);
        // An existing zip counts as downloaded without any network request, so runQueue still
        // unzips it and sends STOP.
        if (toFile.exists()) {
            return true;
        }
        boolean result = false;

        OutputStream outputStream = null;
        InputStream inputStream = null;
        BufferedOutputStream bos = null;
        HttpParams httpParameters = new BasicHttpParams();

        httpParameters.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
        HttpClient httpclient = new DefaultHttpClient(httpParameters);
        HttpGet request = new HttpGet(url);
        try {
            HttpResponse response = httpclient.execute(request);
            if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // Data goes to path.tmp first and is renamed to the final name only when complete,
                // so a partial download never appears under the final zip name.
                File file = new File(path + ".tmp");
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                outputStream = new FileOutputStream(file);
                inputStream = response.getEntity().getContent();
                bos = new BufferedOutputStream(outputStream, 1024);
                int length = -1;
                byte[] buffer = new byte[1024];
                int total = 0;
                long lenghtOfFile = response.getEntity().getContentLength();

                int p = 0;
                while ((length = inputStream.read(buffer)) != -1) {
                    bos.write(buffer, 0, length);
                    total += length;
                    // Percentage of the Content-Length received, computed in long to avoid int
                    // overflow; for example, 51200 of 204800 bytes gives 25.
                    int progress = (int)((long) total * 100 / lenghtOfFile);
                    // While p is still 0, every chunk is published; after that only gains of 5
                    // points or more are published, so from 25 the value 29 is skipped and 30 is
                    // sent.
                    if (p == 0 || progress - p >= 5) {// 5%做一次刷新
                        p = progress;
                        DownloadProgress downloadProgress = new DownloadProgress(datacenter, item, DownloadState.DOWNLOADING,
                                p);
                        publishProgress(downloadProgress);
                    }
                }
                // A size mismatch publishes FAIL with the byte count and returns false from inside
                // the try, so the trailing FAIL with -1 is not sent as well.
                if (total == lenghtOfFile) {
                    result = file.renameTo(toFile);
                } else {
                    DownloadProgress progress = new DownloadProgress(datacenter, item, DownloadState.FAIL, total);
                    publishProgress(progress);
                }
                return result;
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 请求失败或发生异常
        DownloadProgress progress = new DownloadProgress(datacenter, item, DownloadState.FAIL, -1);
        publishProgress(progress);
        return result;
    }
}
