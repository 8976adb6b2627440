/*
 * Kind of download item; it selects the URL, zip path and directory handling.
 */
package com.zenvivel.strong.api;

public enum ItemKind {
    MALL, BUBBLE
}
