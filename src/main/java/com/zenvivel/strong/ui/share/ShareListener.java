/*
 * Callback through which a SharePopupFragment reports that its OK button was tapped.
 */
package com.zenvivel.strong.ui.share;

public interface ShareListener {

    void onShareConfirmed(SharePopupFragment view);

}
