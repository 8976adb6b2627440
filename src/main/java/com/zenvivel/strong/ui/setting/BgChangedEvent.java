/*
 * Carries the background path that BgPreferenceCallback posts on the EventBus after a successful
 * save.
 */
package com.zenvivel.strong.ui.setting;

public class BgChangedEvent {
    public String bgImage;
}
