/*
 * Lists three touch states: none, drag and zoom.
 */
package com.zenvivel.strong.widget;

enum TouchState {
    NONE, DRAG, ZOOM,
}
