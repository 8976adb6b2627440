/*
 * Download item for a chat bubble package, identified by bubbleId and always created as BUBBLE
 * kind.
 */
package com.zenvivel.strong.api;

public class BubbleItem extends DownloadItem{
    private String bubbleId;

    public BubbleItem() {
        setType(ItemKind.BUBBLE);
    }

    public String getBubbleId() {
        return bubbleId;
    }

    public void setBubbleId(String bubbleId) {
        this.bubbleId = bubbleId;
    }
}
