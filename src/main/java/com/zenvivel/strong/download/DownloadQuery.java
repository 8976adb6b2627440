package com.zenvivel.strong.download;

/**
 * Which records DownloadManager.query returns and in what order.
 */
public class DownloadQuery {

    public static final int ORDER_ASCENDING = 1;
    public static final int ORDER_DESCENDING = 2;

    private boolean visibleOnly;
    private String orderColumn;
    private int orderDirection = ORDER_ASCENDING;

    /**
     * With true, the records the user deleted are left out.
     */
    public DownloadQuery setVisibleOnly(boolean visibleOnly) {
        this.visibleOnly = visibleOnly;
        return this;
    }

    /**
     * Sorts by a DownloadManager column, ORDER_ASCENDING or ORDER_DESCENDING.
     */
    public DownloadQuery orderBy(String column, int direction) {
        this.orderColumn = column;
        this.orderDirection = direction;
        return this;
    }

    String getSelection() {
        return visibleOnly ? DownloadManager.NOT_DELETED : null;
    }

    String getSortOrder() {
        if (orderColumn == null) {
            return null;
        }
        return orderColumn + (orderDirection == ORDER_DESCENDING ? " DESC" : " ASC");
    }
}
