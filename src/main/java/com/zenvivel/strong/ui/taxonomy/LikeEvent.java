/*
 * Carries the result of one like toggle: the content id, the new liked state and the updated
 * count.
 */
package com.zenvivel.strong.ui.taxonomy;

public class LikeEvent {
    public long contentId;
    public boolean liked;
    public int likeCount;
}
