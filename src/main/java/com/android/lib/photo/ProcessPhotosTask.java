/*
 * Compresses a list of image paths off the UI thread while a progress dialog is shown, then
 * delivers them. onPreExecute shows the dialog on the host activity, and doInBackground calls
 * PhotoProxy.compressPhotos. onPostExecute dismisses the dialog and sends the list to the
 * activity's onGetPhotoData and to the proxy's listener.
 */
package com.android.lib.photo;

import android.os.AsyncTask;

import com.android.lib.base.BaseActivity;

import java.util.ArrayList;

class ProcessPhotosTask extends AsyncTask<Void, Void, ArrayList<String>> {
    final PhotoProxy proxy;
    ArrayList<String> paths;
    int requestCode;

    ProcessPhotosTask(final PhotoProxy proxy, final ArrayList paths, final int requestCode) {
        this.proxy = proxy;
        this.paths = paths;
        this.requestCode = requestCode;
    }

    @Override
    protected ArrayList<String> doInBackground(final Void... params) {
        return processPhotos(params);
    }

    @Override
    protected void onPostExecute(final ArrayList<String> list) {
        deliverResult(list);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ((BaseActivity)this.proxy.getActivity()).showProgesssDialog("\u5904\u7406\u4e2d...");
    }

    protected ArrayList<String> processPhotos(final Void... array) {
        return this.proxy.compressPhotos(this.paths, this.requestCode);
    }

    protected void deliverResult(final ArrayList<String> list) {
        super.onPostExecute(list);
        ((BaseActivity)this.proxy.getActivity()).dismissProgressDialog();
        // An empty result, for example when every decode failed, is not delivered at all, not even
        // the preselected paths.
        if (list != null && list.size() > 0) {
            // Preselected paths from PhotoOptions are appended after the newly compressed ones.
            if (this.proxy.options != null && this.proxy.options.preselected != null) {
                list.addAll(this.proxy.options.preselected);
            }
            ((BaseActivity)this.proxy.getActivity()).onGetPhotoData(this.requestCode, list);
            if (this.proxy.listener != null) {
                this.proxy.listener.onPhotosSelected(this.requestCode, list);
            }
        }
    }
}
