/*
 * A compact download control that shows a game's download state as an icon, a short label and a
 * progress bar, all built in code, and acts on that state when tapped. Each update method copies
 * the game's id, package name, URL, icon and name, plus the stored download's path and error code,
 * into fields. It then derives a percent, adjusts the status against what is really installed, and
 * calls applyStatus. applyStatus picks icon and label for the status code and attaches one click
 * listener, which reads the button's fields at click time. Apart from opening an installed game,
 * the listeners defer to the DownloadActionListener when one is set; otherwise they use the
 * button's DownloadManager or the installer and send a game/download report whose action code
 * names the step.
 */
package com.zenvivel.strong.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.download.DownloadInfo;
import com.zenvivel.strong.download.DownloadManager;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GameDownload;
import com.zenvivel.strong.util.CommonUtils;

import java.io.File;

/**
 * Name: DownloadActionButton
 * Introduction : 下载按钮
 */
public class DownloadActionButton extends RelativeLayout {

    private ImageView icon;
    private TextView label;
    private ProgressBar progressBar;

    /**
     * Status after the last update; it can differ from the DownloadInfo's own status once
     * installation is checked, so 8 may become 32.
     */
    private int currentStatus;
    int gameId;
    String identity;
    String downloadUrl;
    String iconUrl;
    String gameName;
    /**
     * Error code of the stored download: -1 until the first update, and 0 when an update has no
     * DownloadInfo. Only the value 2 changes the status, turning a not-installed 8 back into -1.
     */
    private int downloadExtra = -1;
    /**
     * Path of the downloaded file, empty when no DownloadInfo was given; pause, resume, retry and
     * install pass it on.
     */
    String filePath;
    /**
     * Passed unchanged into every game/download report.
     */
    int comeFrom;
    /**
     * Created once per button from the app's content resolver and package name.
     */
    DownloadManager downloadManager;
    /**
     * When set, the download, pause, resume, retry and install listeners hand their step to it
     * instead of using downloadManager.
     */
    DownloadActionListener downloadActionListener;


    public DownloadActionButton(Context context) {
        super(context);
        initViews();
    }


    public DownloadActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        icon = new ImageView(getContext());
        icon.setVisibility(View.GONE);
        // The id lets the label be placed RIGHT_OF the icon.
        icon.setId(R.id.download_action_image);
        LayoutParams iconLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(icon, iconLp);

        label = new TextView(getContext());
        label.setTextColor(getResources().getColor(R.color.color_g2));
        label.setTextSize(12.0f);
        label.setVisibility(View.GONE);
        LayoutParams labelLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelLp.addRule(RelativeLayout.RIGHT_OF, R.id.download_action_image);
        labelLp.addRule(RelativeLayout.CENTER_VERTICAL);
        labelLp.leftMargin = CommonUtils.dpToPx(5.0f, getContext());
        addView(label, labelLp);

        // Horizontal style makes the bar determinate, and with a max of 100 a percent from
        // calcPercent can be set as is.
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.circle_progress_foreground));
        progressBar.setIndeterminate(false);
        // setRotation exists only from API 11, so older devices show the drawable unrotated.
        if (Build.VERSION.SDK_INT >= 11) {
            progressBar.setRotation(-90);
        }
        // A fixed 32dp square with only a vertical rule, so it sits at the left edge, where the
        // icon also sits.
        LayoutParams pbLp = new LayoutParams(CommonUtils.dpToPx(32.0f, getContext()), CommonUtils.dpToPx(32.0f, getContext()));
        pbLp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(progressBar, pbLp);
        downloadManager = new DownloadManager(getContext().getContentResolver(), getContext().getPackageName());
    }


    /**
     * Returns the status after the install checks, e.g. 32 for an installed game whose download
     * record says 8.
     */
    public int getCurrentStatus() {
        return currentStatus;
    }

    /**
     * Entry point for a GameInfo. A null DownloadInfo means no download yet: status -1, empty
     * path, error 0, percent 0. game itself is used without a null check.
     */
    public void updateFromGameInfo(DownloadInfo downloadInfo, Common.GameInfo game, boolean showProgress, int comefrom) {
        this.currentStatus = downloadInfo != null ? downloadInfo.getStatus() : -1;
        this.gameId = game.getId_();
        this.identity = game.getIdentity();
        this.downloadUrl = game.getDownloadurl();
        this.iconUrl = game.getIcon();
        this.gameName = game.getName();
        this.filePath = downloadInfo != null ? downloadInfo.getFilePath() : "";
        this.downloadExtra = downloadInfo != null ? downloadInfo.getErrorCode() : 0;
        this.comeFrom = comefrom;
        int percent = 0;
        if (downloadInfo != null) {
            percent = calcPercent(downloadInfo.getDownloaded(), downloadInfo.getTotal());
        }
        // Bit 0 of flags lets install state alone decide: installed gives 32 (open), otherwise -1
        // (download), whatever the stored status was.
        if (downloadInfo != null && (downloadInfo.flags & 1) == 1) {
            if (isInstalled(getContext(), identity)) {
                // 已安装显示开启
                currentStatus = 32;
            } else {
                // 未安装 显示下载
                currentStatus = -1;
            }
        } else if (currentStatus == -1) {
            // A game with no download record, or one marked -1, but already installed shows open.
            if (isInstalled(getContext(), identity)) {
                currentStatus = 32;
            }
        } else if (currentStatus == 8) {
            // A finished download shows open once installed. If it is not installed and the error
            // code is 2 it falls back to download, so status 8 with error 2 gives -1, while status
            // 8 with error 0 stays 8 (install).
            if (isInstalled(getContext(), identity)) {
                currentStatus = 32;
            } else {
                if (downloadExtra != -1) {
                    if (downloadExtra == 2) {
                        currentStatus = -1;
                    }
                }
            }
        }

        // Statuses 1, 2, 4 and 16 reach applyStatus unchanged, even when the package is installed.
        applyStatus(currentStatus, percent, showProgress);
    }

    /**
     * Same steps and rules as updateFromGameInfo, with the game fields read from a GameDetail.
     */
    public void updateFromGameDetail(DownloadInfo downloadInfo, Common.GameDetail game, boolean showProgress, int comefrom) {
        this.currentStatus = downloadInfo != null ? downloadInfo.getStatus() : -1;
        this.gameId = game.getId_();
        this.identity = game.getIdentity();
        this.downloadUrl = game.getDownloadurl();
        this.iconUrl = game.getIcon();
        this.gameName = game.getName();
        this.filePath = downloadInfo != null ? downloadInfo.getFilePath() : "";
        this.downloadExtra = downloadInfo != null ? downloadInfo.getErrorCode() : 0;
        this.comeFrom = comefrom;
        int percent = 0;
        if (downloadInfo != null) {
            percent = calcPercent(downloadInfo.getDownloaded(), downloadInfo.getTotal());
        }
        if (downloadInfo != null && (downloadInfo.flags & 1) == 1) {
            if (isInstalled(getContext(), identity)) {
                // 已安装显示开启
                currentStatus = 32;
            } else {
                // 未安装 显示下载
                currentStatus = -1;
            }
        } else if (currentStatus == -1) {
            if (isInstalled(getContext(), identity)) {
                currentStatus = 32;
            }
        } else if (currentStatus == 8) {
            if (isInstalled(getContext(), identity)) {
                currentStatus = 32;
            } else {
                if (downloadExtra != -1) {
                    if (downloadExtra == 2) {
                        currentStatus = -1;
                    }
                }
            }
        }
        applyStatus(currentStatus, percent, showProgress);
    }

    /**
     * Same steps and rules again, with the game fields read from a GameListItem.
     */
    public void updateFromGameListItem(DownloadInfo downloadInfo, Common.GameListItem game, boolean showProgress, int comefrom) {
        this.currentStatus = downloadInfo != null ? downloadInfo.getStatus() : -1;
        this.gameId = game.getId_();
        this.identity = game.getIdentity();
        this.downloadUrl = game.getDownloadurl();
        this.iconUrl = game.getIcon();
        this.gameName = game.getName();
        this.filePath = downloadInfo != null ? downloadInfo.getFilePath() : "";
        this.downloadExtra = downloadInfo != null ? downloadInfo.getErrorCode() : 0;
        this.comeFrom = comefrom;
        int percent = 0;
        if (downloadInfo != null) {
            percent = calcPercent(downloadInfo.getDownloaded(), downloadInfo.getTotal());
        }
        if (downloadInfo != null && (downloadInfo.flags & 1) == 1) {
            if (isInstalled(getContext(), identity)) {
                // 已安装显示开启
                currentStatus = 32;
            } else {
                // 未安装 显示下载
                currentStatus = -1;
            }
        } else if (currentStatus == -1) {
            if (isInstalled(getContext(), identity)) {
                currentStatus = 32;
            }
        } else if (currentStatus == 8) {
            if (isInstalled(getContext(), identity)) {
                currentStatus = 32;
            } else {
                if (downloadExtra != -1) {
                    if (downloadExtra == 2) {

                        currentStatus = -1;

                    }
                }
            }
        }
        applyStatus(currentStatus, percent, showProgress);
    }

    /**
     * Same rules with the game fields passed one by one; identity is the package name checked for
     * installation.
     */
    public void updateFromFields(DownloadInfo downloadInfo, int gameId, String downloadUrl, String icon, String gameName, String identity, boolean showProgress, int comefrom) {
        this.currentStatus = downloadInfo != null ? downloadInfo.getStatus() : -1;
        this.gameId = gameId;
        this.identity = identity;
        this.downloadUrl = downloadUrl;
        this.iconUrl = icon;
        this.gameName = gameName;
        this.filePath = downloadInfo != null ? downloadInfo.getFilePath() : "";
        this.downloadExtra = downloadInfo != null ? downloadInfo.getErrorCode() : 0;
        this.comeFrom = comefrom;
        int percent = 0;
        if (downloadInfo != null) {
            percent = calcPercent(downloadInfo.getDownloaded(), downloadInfo.getTotal());
        }
        if (downloadInfo != null && (downloadInfo.flags & 1) == 1) {
            if (isInstalled(getContext(), identity)) {
                // 已安装显示开启
                currentStatus = 32;
            } else {
                // 未安装 显示下载
                currentStatus = -1;
            }
        } else if (currentStatus == -1) {
            if (isInstalled(getContext(), identity)) {
                currentStatus = 32;
            }
        } else if (currentStatus == 8) {
            if (isInstalled(getContext(), identity)) {

                currentStatus = 32;
            } else {
                if (downloadExtra != -1) {
                    if (downloadExtra == 2) {

                        currentStatus = -1;

                    }
                }
            }
        }
        applyStatus(currentStatus, percent, showProgress);
    }

    /**
     * Takes status, percent, error code and path as given instead of from a DownloadInfo, so there
     * is no flags check and only the -1 and 8 adjustments apply. percent goes straight to the
     * progress bar, whose max is 100.
     */
    public void updateFromValues(int gameId, int status, int percent, boolean showProgress, String identity, String icon, String downloadUrl, String gameName, int downloadExtra, String filePath) {
        this.currentStatus = status;
        this.gameId = gameId;
        this.identity = identity;
        this.downloadUrl = downloadUrl;
        this.iconUrl = icon;
        this.gameName = gameName;
        this.downloadExtra = downloadExtra;
        this.filePath = filePath;
        if (currentStatus == -1) {
            if (isInstalled(getContext(), identity)) {
                currentStatus = 32;
            }

        } else if (currentStatus == 8) {
            if (isInstalled(getContext(), identity)) {

                currentStatus = 32;
            } else {
                if (downloadExtra != -1) {
                    if (downloadExtra == 2) {

                        currentStatus = -1;

                    }
                }
            }
        }

        applyStatus(currentStatus, percent, showProgress);
    }

    /**
     * Public, so a caller can set a status directly without the install checks. An unknown code
     * only updates currentStatus and leaves the views and click listener as they were.
     */
    public void applyStatus(int status, int progress, boolean showProgress) {
        this.currentStatus = status;
        switch (currentStatus) {
            case -1:
                // 未下载 显示下载按钮
                icon.setVisibility(View.VISIBLE);
                label.setVisibility(View.GONE);
                icon.setImageResource(R.drawable.com_icon_download);
                progressBar.setVisibility(View.GONE);
                // Each listener keeps the progress passed here; a newer percent reaches the report
                // only through another applyStatus call.
                this.setOnClickListener(new ApplyClickListener(this, progress));
                break;

            case 1:
                // 等待下载
                icon.setVisibility(View.VISIBLE);
                label.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.com_icon_round);
                label.setText("等待中");
                progressBar.setVisibility(View.GONE);
                // While waiting, taps do nothing.
                this.setOnClickListener(null);
                break;
            case 2:
                // 下载中 显示进度条
                String labelText = showProgress ? String.valueOf(progress) + "%" : "暂停";
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.com_icon_pause);
                label.setVisibility(View.VISIBLE);
                label.setText(labelText);
                progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
                progressBar.setProgress(progress);

                this.setOnClickListener(new PauseClickListener(this, progress));
                break;
            case 8:
                // 下载完成 显示安装
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.com_icon_install);
                label.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                this.setOnClickListener(new InstallClickListener(this, progress));
                break;
            case 16:
                // 下载失败 显示重新下载
                icon.setVisibility(View.VISIBLE);
                label.setVisibility(View.GONE);
                icon.setImageResource(R.drawable.com_icon_download);
                progressBar.setVisibility(View.GONE);
                this.setOnClickListener(new RetryClickListener(this));
                break;

            case 4:
                // 暂停 显示继续
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.com_icon_downloadround);
                label.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                String stateText = "继续";
                // The whole resume word is coloured orange, from index 0 to its length.
                SpannableStringBuilder builder = CommonUtils.createColoredText(stateText, getResources().getColor(R.color.color_orange), 0, stateText.length());
                label.setText(builder);
                this.setOnClickListener(new ResumeClickListener(this, progress));
                break;

            case 32:
                // 安装完成 显示开启

                icon.setVisibility(View.VISIBLE);
                label.setVisibility(View.GONE);
                icon.setImageResource(R.drawable.com_icon_open);
                progressBar.setVisibility(View.GONE);
                this.setOnClickListener(new OpenClickListener(this));
                break;

            default:
                break;
        }

    }

    /**
     * Listeners read this field when clicked, so setting or clearing it takes effect without
     * another applyStatus; null sends them back to the DownloadManager path.
     */
    public void setmDownloadActionListener(DownloadActionListener listener) {
        this.downloadActionListener = listener;
    }


    /**
     * Reports a download step to game/download with the current user's id, comeFrom, gameId, the
     * percent and the path sent as guid. Action codes used in this class are 1 start, 2 pause, 3
     * resume or retry, and 4 install.
     */
    private void requestDownload(int action, int percent, String path) {
        GameDownload.Input input = new GameDownload.Input();
        input.setAccountid(UserSession.getInstance().getUserId());
        input.setAction(action);
        input.setComefrom(comeFrom);
        input.setGameid(gameId);
        input.setPercent(percent);
        input.setGuid(path);
        GameDownloadCallback callback = new GameDownloadCallback(this, getContext());
        callback.callApi("game/download", input, GameDownload.class, null);
    }

    /**
     * Percent of total that done is, 0 while the total is unknown.
     */
    private static int calcPercent(long done, long total) {
        // Multiplies before dividing, in long arithmetic: 512 of 2048 bytes gives 51200 / 2048 =
        // 25. A total of 0 or less gives 0 instead of dividing by zero.
        return total > 0 ? (int) (done * 100 / total) : 0;
    }

    /**
     * Whether an app with the given package name is installed.
     */
    private static boolean isInstalled(Context context, String packageName) {
        // A null or empty package name counts as not installed without asking the PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which is the
            // not-installed case.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts downloading the button's game into the app's download folder, one file per game. With a
     * DownloadActionListener the listener starts it; otherwise the button's DownloadManager does and
     * the start (action 1) is reported. The file's path serves as the download's guid.
     */
    static class ApplyClickListener implements View.OnClickListener {
        final DownloadActionButton button;
        /**
         * Progress as it was when applyStatus attached this listener; it is sent in the report.
         */
        final int progress;

        ApplyClickListener(DownloadActionButton button, int progress) {
            this.button = button;
            this.progress = progress;
        }

        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // getExternalFilesDir returns null when shared storage is unavailable; a Download
            // folder inside the app's internal files folder is used instead.
            if (dir == null) {
                dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
            }
            // The game id prefix keeps different games' files apart, so game 7 with a URL ending
            // in /app.apk gives 7_app.apk in that folder.
            String path = new File(dir, button.gameId + "_" + URLUtil.guessFileName(button.downloadUrl, null, null)).getPath();
            if (button.downloadActionListener != null) {
                button.downloadActionListener.onDownload(button.gameId, button.downloadUrl, path, null, null, path);
            } else {
                button.downloadManager.addDownload(button.gameId, null, button.downloadUrl, path, null, path);
                button.requestDownload(1, progress, path);
            }
        }
    }

    /**
     * Pauses the download of the button's game, through the DownloadActionListener if there is one,
     * else through the button's DownloadManager with a report (action 2).
     */
    static class PauseClickListener implements View.OnClickListener {
        final DownloadActionButton button;
        final int progress;

        PauseClickListener(DownloadActionButton button, int progress) {
            this.button = button;
            this.progress = progress;
        }

        @Override
        public void onClick(View v) {
            // The download is looked up by game id at click time, so the id matches the manager's
            // current record.
            int downloadId = button.downloadManager.getDownloadId(button.gameId);
            if (button.downloadActionListener != null) {
                button.downloadActionListener.onPauseDownload(downloadId, progress, button.filePath);
            } else {
                button.downloadManager.pauseDownload(downloadId);
                // The report carries the progress from when the listener was attached, not a live
                // percent.
                button.requestDownload(2, progress, button.filePath);
            }
        }
    }

    /**
     * Resumes the paused download of the button's game, through the DownloadActionListener if there
     * is one, else through the button's DownloadManager with a report (action 3).
     */
    static class ResumeClickListener implements View.OnClickListener {
        final DownloadActionButton button;
        final int progress;

        ResumeClickListener(DownloadActionButton button, int progress) {
            this.button = button;
            this.progress = progress;
        }

        @Override
        public void onClick(View v) {
            int downloadId = button.downloadManager.getDownloadId(button.gameId);
            if (button.downloadActionListener != null) {
                button.downloadActionListener.onResumeDownload(downloadId, progress, button.filePath);
            } else {
                button.downloadManager.resumeDownload(downloadId);
                button.requestDownload(3, progress, button.filePath);
            }
        }
    }

    /**
     * Takes up a failed download again from the bytes it has, like a resume (action 3) from 0%.
     */
    static class RetryClickListener implements View.OnClickListener {
        final DownloadActionButton button;

        RetryClickListener(DownloadActionButton button) {
            this.button = button;
        }

        @Override
        public void onClick(View v) {
            // Retry resumes the existing record found by game id instead of adding a new download.
            int downloadId = button.downloadManager.getDownloadId(button.gameId);
            if (button.downloadActionListener != null) {
                button.downloadActionListener.onResumeDownload(downloadId, 0, button.filePath);
            } else {
                button.downloadManager.resumeDownload(downloadId);
                button.requestDownload(3, 0, button.filePath);
            }
        }
    }

    /**
     * Opens the downloaded file, which for a game hands it to the installer, and reports it (action
     * 4). With a DownloadActionListener the listener opens and reports it.
     */
    static class InstallClickListener implements View.OnClickListener {
        final DownloadActionButton button;
        final int progress;

        InstallClickListener(DownloadActionButton button, int progress) {
            this.button = button;
            this.progress = progress;
        }

        @Override
        public void onClick(View v) {
            // Looked up before the branch because the listener path needs the id as well.
            int downloadId = button.downloadManager.getDownloadId(button.gameId);
            if (button.downloadActionListener != null) {
                button.downloadActionListener.onOpen(downloadId, button.filePath);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Both the URI and the MIME type come from the DownloadManager record for that id.
            intent.setDataAndType(button.downloadManager.getDownloadUri(downloadId), button.downloadManager.getMimeType(downloadId));
            // The grant lets the installer read the file through the download provider.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                v.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app takes the file's type; the button stays as it is.
            }
            // Sent even when no app handled the file, since the catch above falls through to here.
            button.requestDownload(4, progress, button.filePath);
        }
    }

    /**
     * Starts the installed game, found by its package name (the game's identity).
     */
    static class OpenClickListener implements View.OnClickListener {
        final DownloadActionButton button;

        OpenClickListener(DownloadActionButton button) {
            this.button = button;
        }

        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher entry; the tap then does nothing.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(button.identity);
            if (launch != null) {
                context.startActivity(launch);
            }
        }
    }

    /**
     * Reply to the download report of a DownloadActionButton. The report only feeds the server's
     * statistics, so a failure is logged and the button stays as it is.
     */
    static class GameDownloadCallback extends SignedRequest<GameDownload> {
        final DownloadActionButton button;

        GameDownloadCallback(DownloadActionButton button, Context context) {
            super(context);
            this.button = button;
        }

        @Override
        public void onFail(Exception e, int statusCode, String message) {
            super.onFail(e, statusCode, message);
            // Logs the game id together with the status code and message the request failed with.
            CommonUtils.log("DownloadActionButton", "game/download failed for game " + button.gameId + ": " + statusCode + " " + message);
        }
    }
}
