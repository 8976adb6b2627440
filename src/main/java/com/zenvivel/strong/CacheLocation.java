/*
 * Names the two places a cache may be kept: internal or external storage.
 */
package com.zenvivel.strong;

public enum CacheLocation {
    INTERNAL, EXTERNAL
}
