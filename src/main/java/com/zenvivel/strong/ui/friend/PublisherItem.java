/*
 * One public account shown in a publisher grid cell: targetId, atype, v and nickname feed the
 * avatar and label, and thread is passed on when the cell opens its details.
 */
package com.zenvivel.strong.ui.friend;

class PublisherItem {

    final MyPublisherActivity activity;

    public int targetId;

    public int atype;

    public String v;

    public String nickname;

    public String thread;

    PublisherItem(MyPublisherActivity ac) {
        this.activity = ac;
    }
}
