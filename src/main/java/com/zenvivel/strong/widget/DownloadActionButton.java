package com.zenvivel.strong.widget;

import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.download.DownloadInfo;
import com.zenvivel.strong.download.DownloadManager;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GameDownload;
import com.zenvivel.strong.util.UiUtils;

/**
 * Name: DownloadActionButton
 * Introduction : 下载按钮
 */
public class DownloadActionButton extends RelativeLayout {

    /**
     * Status codes, as in applyStatus: -1 not downloaded, 1 waiting, 2 downloading, 4 paused, 8
     * downloaded, 16 failed, 32 installed. Each status sets its own click action.
     */
    private ImageView icon;
    private TextView label;
    private ProgressBar progressBar;

    private int currentStatus;
    int gameId;
    String identity;
    String downloadUrl;
    String iconUrl;
    String gameName;
    /**
     * Starts at -1. The update methods set it to 0 when they get no DownloadInfo.
     */
    private int downloadExtra = -1;
    String filePath;
    int comeFrom;
    DownloadManager downloadManager;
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
        labelLp.leftMargin = UiUtils.dp2px(5.0f, getContext());
        addView(label, labelLp);

        // A horizontal bar drawn with a circular progress drawable. Max 100, so progress is a
        // percent from 0 to 100.
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.circle_progress_foreground));
        progressBar.setIndeterminate(false);
        // setRotation exists only from API 11. The -90 turn makes the ring start filling from the
        // top, and below this check the ring is not rotated.
        if (Build.VERSION.SDK_INT > 11) {
            progressBar.setRotation(-90);
        }
        LayoutParams pbLp = new LayoutParams(UiUtils.dp2px(32.0f, getContext()), UiUtils.dp2px(32.0f, getContext()));
        pbLp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(progressBar, pbLp);
        // Each button creates its own DownloadManager for the app's package.
        downloadManager = new DownloadManager(getContext().getContentResolver(), getContext().getPackageName());
    }


    public int getCurrentStatus() {
        return currentStatus;
    }

    /**
     * The three updateFrom methods for game objects and updateFromFields share the same status
     * rules and must be changed together.
     */
    public void updateFromGameInfo(DownloadInfo downloadInfo, Common.GameInfo game, boolean showProgress, int comefrom) {
        // Without DownloadInfo: status -1, empty filePath, downloadExtra 0, percent 0.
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
            percent = UiUtils.calcPercent(downloadInfo.getDownloaded(), downloadInfo.getTotal());
        }
        // Flag bit 1 overrides the recorded status completely. The game shows open if installed,
        // otherwise download.
        if (downloadInfo != null && (downloadInfo.flags & 1) == 1) {
            if (UiUtils.isInstalled(getContext(), identity)) {
                // 已安装显示开启
                currentStatus = 32;
            } else {
                // 未安装 显示下载
                currentStatus = -1;
            }
        } else if (currentStatus == -1) {
            // An installed app shows open even when no download is on record.
            if (UiUtils.isInstalled(getContext(), identity)) {
                currentStatus = 32;
            }
        } else if (currentStatus == 8) {
            // A finished download whose app is already installed shows open instead of install.
            if (UiUtils.isInstalled(getContext(), identity)) {
                currentStatus = 32;
            } else {
                if (downloadExtra != -1) {
                    // A finished download with error code 2 falls back to the download state.
                    if (downloadExtra == 2) {
                        currentStatus = -1;
                    }
                }
            }
        }

        applyStatus(currentStatus, percent, showProgress);
    }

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
            percent = UiUtils.calcPercent(downloadInfo.getDownloaded(), downloadInfo.getTotal());
        }
        if (downloadInfo != null && (downloadInfo.flags & 1) == 1) {
            if (UiUtils.isInstalled(getContext(), identity)) {
                // 已安装显示开启
                currentStatus = 32;
            } else {
                // 未安装 显示下载
                currentStatus = -1;
            }
        } else if (currentStatus == -1) {
            if (UiUtils.isInstalled(getContext(), identity)) {
                currentStatus = 32;
            }
        } else if (currentStatus == 8) {
            if (UiUtils.isInstalled(getContext(), identity)) {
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
            percent = UiUtils.calcPercent(downloadInfo.getDownloaded(), downloadInfo.getTotal());
        }
        if (downloadInfo != null && (downloadInfo.flags & 1) == 1) {
            if (UiUtils.isInstalled(getContext(), identity)) {
                // 已安装显示开启
                currentStatus = 32;
            } else {
                // 未安装 显示下载
                currentStatus = -1;
            }
        } else if (currentStatus == -1) {
            if (UiUtils.isInstalled(getContext(), identity)) {
                currentStatus = 32;
            }
        } else if (currentStatus == 8) {
            if (UiUtils.isInstalled(getContext(), identity)) {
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
            percent = UiUtils.calcPercent(downloadInfo.getDownloaded(), downloadInfo.getTotal());
        }
        if (downloadInfo != null && (downloadInfo.flags & 1) == 1) {
            if (UiUtils.isInstalled(getContext(), identity)) {
                // 已安装显示开启
                currentStatus = 32;
            } else {
                // 未安装 显示下载
                currentStatus = -1;
            }
        } else if (currentStatus == -1) {
            if (UiUtils.isInstalled(getContext(), identity)) {
                currentStatus = 32;
            }
        } else if (currentStatus == 8) {
            if (UiUtils.isInstalled(getContext(), identity)) {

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
     * The caller supplies status and percent directly, and the flag check is skipped. comeFrom
     * keeps whatever an earlier update set.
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
            if (UiUtils.isInstalled(getContext(), identity)) {
                currentStatus = 32;
            }

        } else if (currentStatus == 8) {
            if (UiUtils.isInstalled(getContext(), identity)) {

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
     * Sets the icon, label, bar and click action for one status. An unknown status leaves
     * everything as it was.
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
                // The click listeners get the progress value from the moment of binding.
                this.setOnClickListener(new ApplyClickListener(this, progress));
                break;

            case 1:
                // 等待下载
                icon.setVisibility(View.VISIBLE);
                label.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.com_icon_round);
                label.setText("等待中");
                progressBar.setVisibility(View.GONE);
                // A waiting download has no click action.
                this.setOnClickListener(null);
                break;
            // With showProgress, the label shows the number, such as "45%" for progress 45.
            // Without it, the label shows fixed text and the bar is hidden.
            case 2:
                // 下载中 显示进度条
                String labelText = showProgress ? String.valueOf(progress) + "%" : "暂停";
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.com_icon_pause);
                label.setVisibility(View.VISIBLE);
                label.setText(labelText);
                progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
                // Progress is updated even while the bar is hidden, so it is current when the bar
                // is shown.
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
                // The whole "继续" label is colored orange.
                SpannableStringBuilder builder = UiUtils.spanText(stateText, getResources().getColor(R.color.color_orange), 0, stateText.length());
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
     * Only stores the listener.
     */
    public void setmDownloadActionListener(DownloadActionListener listener) {
        this.downloadActionListener = listener;
    }


    /**
     * Reports a download action for the current account, with this button's gameId and comeFrom.
     * The file path is sent as the guid.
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

}
