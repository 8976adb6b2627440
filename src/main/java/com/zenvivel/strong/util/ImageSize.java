/*
 * Names the three image variants that getSizedImageUrl maps to the _s, _m and _l suffixes.
 */
package com.zenvivel.strong.util;

public enum ImageSize {
    SMALL, MEDIUM, LARGE;
}
