/*
 * Decides whether to offer installing an APK that was already downloaded or downloading a new one.
 * It uses the update URL from the user session settings and a "version_code" value saved in the
 * user-info preferences. Both outcomes show a dialog: install goes through InstallClickListener to
 * the package installer, and download goes through UpdateStartListener to UpdateService. Forced
 * updates drop the plain "否" button, and the download dialog offers exit in its place.
 */
package com.zenvivel.strong.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.util.PrefsUtil;

import java.io.File;
import java.util.Arrays;

/**
 * Prompt user update with logic
 */
public class UpdateChecker {
    Context context;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    public void checkUpdate() {
        // The update URL is read from the settings' draft title field, and checkUpdate never
        // forces the update.
        String url = UserSession.getInstance().getSettings().getDraftTitle();
        promptUpdate(url, false);
    }

    public void promptUpdate(String updateUrl, boolean isForceUpdate) {
        if (updateUrl == null || updateUrl.length() == 0) {
            return;
        }

        // UpdateService writes "version_code" after a download whose signature checks out, storing
        // the running app's version code at that moment.
        SharedPreferences preferences = PrefsUtil.openPreferences(context, PrefsUtil.getUserInfoPrefsName(), Context.MODE_PRIVATE);

        int processVersion = preferences.getInt("version_code", 0);

        // 0 means no verified download has been recorded yet, so the user is offered a download.
        if (processVersion == 0) {
            if (!updateUrl.equals("")) {
                promptDownload(updateUrl, isForceUpdate);
            }
        } else {
            // A recorded version at least equal to the installed one means the cached APK was
            // fetched by this app version. For example, a recorded 12 with an installed 12 reuses
            // the file, while a recorded 11 after updating to 12 offers a fresh download.
            if (processVersion >= ApkUtils.getVersionCode(context)) {
                File file = new File(StrongConfig.getCacheDir(context) + "strong.apk");
                // The cached file is reused only if it exists and passes the signature and
                // package-name check. Otherwise the APK is downloaded again.
                if (file.exists() && hasMatchingSignature(file)) {
                    promptInstall(file, isForceUpdate);
                } else {
                    promptDownload(updateUrl, isForceUpdate);
                }
            } else {
                promptDownload(updateUrl, isForceUpdate);

            }
        }
    }

    /**
     * Returns true only when the archive parses, carries at least one signature, has this app's
     * package name, and has a signature array equal to the installed app's, element by element in
     * order. If the app's own package cannot be found, it returns false.
     */
    private boolean hasMatchingSignature(File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void promptInstall(File file, boolean isForceUpdate) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("更新提示");
        dialog.setMessage("新版本已下载好，是否现在安装?");
        dialog.setPositiveButton("是", new InstallClickListener(this, file));
        if (!isForceUpdate) {
            dialog.setNegativeButton("否", null);
        }
        // Because the dialog is not cancelable, back presses and outside taps do not close it.
        // Without force, the "否" button is the way out.
        dialog.setCancelable(false);

        dialog.create().show();
    }

    private void promptDownload(String updateUrl, boolean isForceUpdate) {
        // The dialog text is the settings' draft content, paired with the draft title used as the
        // URL.
        String updateText = UserSession.getInstance().getSettings().getDraftContent();
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("更新提示");
        dialog.setMessage(updateText);
        dialog.setPositiveButton("是", new UpdateStartListener(this, updateUrl));
        dialog.setCancelable(false);

        if (isForceUpdate) {
            dialog.setNegativeButton("退出", new ExitClickListener(this));
        } else {
            dialog.setNegativeButton("否", null);
        }
        dialog.setCancelable(false);

        dialog.create().show();
    }
}
