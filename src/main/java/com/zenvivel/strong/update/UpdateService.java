/*
 * Shows download progress for a new APK as a notification and, when the download ends, either
 * offers the verified file for install or reports failure. All three hooks post to notification id
 * 1, so each notification replaces the one before it. On success it also records the current
 * version code in the user-info preferences, which UpdateChecker later compares to decide whether
 * the cached APK can be reused, and it launches the installer directly.
 */
package com.zenvivel.strong.update;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.zenvivel.strong.R;
import com.zenvivel.strong.ui.login.LauncherActivity;
import com.zenvivel.strong.util.PrefsUtil;

import java.io.File;
import java.util.Arrays;

/**
 * Update service progress notification
 */
public class UpdateService extends ApkDownloadService {

    private NotificationManager notificationManager;

    public UpdateService() {
    }

    @Override
    protected void onDownloadStart() {
        // The manager is fetched here because ApkDownloadService calls this hook from onCreate,
        // and the later hooks rely on it being set.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(1, buildProgressNotification().build());
    }

    @Override
    protected void onDownloadComplete(File file) {

        // Success needs a non-null file whose path ends in "apk" and whose signatures match the
        // installed app's. Anything else, including the null returned for a failed download, is
        // treated as failure.
        if (file != null && file.toString().endsWith("apk") && hasMatchingSignature(file)) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.icon_s)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("下载已完成，请点击安装");
            Intent resultIntent = new Intent(Intent.ACTION_VIEW);
            resultIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Tapping the finished notification opens the installer. FLAG_UPDATE_CURRENT updates
            // the extras of any existing matching PendingIntent instead of creating a new one.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setAutoCancel(true);
            mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            mBuilder.setTicker("小伙伴");
            notificationManager.notify(1, mBuilder.build());

            // commit writes synchronously. The stored value is this running app's version code,
            // not the downloaded APK's, which is what UpdateChecker's comparison against the
            // installed version expects.
            PrefsUtil.openPreferences(this, PrefsUtil.getUserInfoPrefsName(), Context.MODE_PRIVATE).edit().putInt("version_code", ApkUtils.getVersionCode(this)).commit();
            // The installer is started right away as well as being reachable from the
            // notification.
            startActivity(ApkUtils.getInstallIntent(file));
        } else {
            // A rejected file is deleted so that UpdateChecker will not find it in the cache and
            // offer to install it.
            if (file != null && file.exists()) {
                file.delete();
            }
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.icon_s)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("网络发生错误，已经取消下载,请重新下载");
            mBuilder.setAutoCancel(true);

            notificationManager.notify(1, mBuilder.build());
        }
    }

    @Override
    protected void onDownloadProgress(int progress) {
        NotificationCompat.Builder mBuilder = buildProgressNotification();
        // A maximum of 100 matches the percentage computed in downloadFile, and false makes the
        // bar determinate.
        mBuilder.setProgress(100, progress, false);

        notificationManager.notify(1, mBuilder.build());
    }

    /**
     * Builds the notification shared by the start and progress hooks. Tapping it opens the app
     * through LauncherActivity with launcher-style action, category and flags.
     */
    private NotificationCompat.Builder buildProgressNotification() {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon_s)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在下载小伙伴新版本 strong.apk");
        Intent resultIntent = new Intent(Intent.ACTION_MAIN);
        resultIntent.setComponent(new ComponentName(this.getPackageName(), LauncherActivity.class.getName()));
        resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);

        // An ongoing notification cannot be swiped away, and the completion notification later
        // replaces it under the same id.
        mBuilder.setOngoing(true);

        return mBuilder;
    }

    /**
     * Performs the same check as UpdateChecker.hasMatchingSignature, using the service's own
     * package manager and package name.
     */
    private boolean hasMatchingSignature(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
