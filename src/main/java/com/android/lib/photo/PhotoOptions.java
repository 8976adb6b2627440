/*
 * Caller options for the multi-pick mode: preselected paths, a limit where -1 means unset, and a
 * select mode that defaults to 1.
 */
package com.android.lib.photo;

import java.util.ArrayList;

public class PhotoOptions {
    public ArrayList<String> preselected;
    public int maxNumber;
    public int selectMode;

    public PhotoOptions() {
        this.maxNumber = -1;
        this.selectMode = 1;
    }
}
