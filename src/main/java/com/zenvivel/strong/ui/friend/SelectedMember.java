/*
 * One chosen member in the chat-creation footer: a portrait built from the footer's context, plus
 * the member's name and label.
 */
package com.zenvivel.strong.ui.friend;

import com.zenvivel.strong.widget.HDPortrait;

class SelectedMember {
    public HDPortrait portrait;
    public String name;
    public String label;

    final SelectedMembersFooter owner;

    public SelectedMember(SelectedMembersFooter owner) {
        this.owner = owner;
        portrait = new HDPortrait(owner.context);
    }
}
