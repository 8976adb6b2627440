package com.zenvivel.strong.ui.home;

import com.zenvivel.strong.download.DownloadInfo;
import com.zenvivel.strong.model.UcStarlist;

/**
 * One review of the list, with the download state of its game once a download event named it.
 */
class UserRecommendItem {
    private final UcStarlist.UcStarlistDataStarsItem data;
    private DownloadInfo downloadInfo;

    UserRecommendItem(UcStarlist.UcStarlistDataStarsItem data) {
        this.data = data;
    }

    public UcStarlist.UcStarlistDataStarsItem getData() {
        return data;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }
}
