/*
 * Outcome of PhotoMultiSelectActivity.toggleSelection: OVER at the limit, HAS when a path was
 * removed, NONE when it was added.
 */
package com.android.lib.photo;

public enum SelectResult
{
    OVER,
    HAS,
    NONE;
}
