/*
 * Footer for the chat-creation screen. It shows each selected member as a small portrait in a
 * scrolling row, with an OK button wired to the activity. selectedMembers and the row's child
 * views are kept in step: addMember appends to both and removeMember drops from both. The
 * portrait's account id is the key for every lookup. Tapping a portrait removes it here and then
 * passes its id to CreateChatActivity.removeSelectedMember.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

import java.util.ArrayList;
import java.util.List;

class SelectedMembersFooter implements View.OnClickListener {
    private View footerView;
    private LinearLayout scrollLayout;
    private List<SelectedMember> selectedMembers;
    /**
     * Package-visible so that SelectedMember can build its portrait with it.
     */
    Context context;

    final CreateChatActivity activity;

    public SelectedMembersFooter(CreateChatActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        footerView = LayoutInflater.from(context).inflate(R.layout.createchat_footer, null, false);
        scrollLayout = (LinearLayout) footerView
                .findViewById(R.id.createchat_footer_scroll_layout);

        footerView.findViewById(R.id.createchat_footer_ok_btn).setOnClickListener(activity);

        selectedMembers = new ArrayList<SelectedMember>();
    }

    public View getView() {
        return footerView;
    }

    public void addMember(int accountId, String url, String name, String label) {
        // A duplicate id returns early, so adding the same account twice still leaves one
        // portrait.
        for (SelectedMember holder : selectedMembers) {
            if (holder.portrait.getAccountId() == accountId) {
                return;
            }
        }

        SelectedMember selectedMember = new SelectedMember(this);
        selectedMember.portrait.setUrlAndAccountId(url, accountId);
        selectedMember.portrait.setOnClickListener(this);
        selectedMember.name = name;
        selectedMember.label = label;

        // Each portrait is 33dp square with 5dp on each side, so it takes 43dp of row width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                CommonUtils.dpToPx(33.0F, context), CommonUtils.dpToPx(33.0F, context));
        layoutParams.leftMargin = CommonUtils.dpToPx(5.0F, context);
        layoutParams.rightMargin = CommonUtils.dpToPx(5.0F, context);

        scrollLayout.addView(selectedMember.portrait, layoutParams);

        selectedMembers.add(selectedMember);
    }

    public void removeMember(int accountId) {
        for (SelectedMember holder : selectedMembers) {
            if (holder.portrait.getAccountId() == accountId) {
                // Removing inside the for-each loop is safe only because break follows at once.
                // The iterator never advances after the list has changed, which would otherwise
                // risk a ConcurrentModificationException.
                selectedMembers.remove(holder);
                scrollLayout.removeView(holder.portrait);
                break;
            }
        }
    }

    /**
     * Joins the ids in selection order with commas. For example, 12, 7 and 30 give "12,7,30", and
     * no members give an empty string.
     */
    public String getAccountIdsString() {
        String accountIds = "";

        for (SelectedMember holder : selectedMembers) {
            accountIds += (accountIds.length() == 0 ? "" : ",") + holder.portrait.getAccountId();
        }

        return accountIds;
    }

    public String getMemberName(int accountId) {
        for (SelectedMember holder : selectedMembers) {
            if (holder.portrait.getAccountId() == accountId) {
                // Concatenating with "" turns a null name into the text "null".
                return holder.name + "";
            }
        }

        // A null result means the id is not currently selected.
        return null;
    }

    public String getMemberLabel(int accountId) {
        for (SelectedMember holder : selectedMembers) {
            if (holder.portrait.getAccountId() == accountId) {
                return holder.label;
            }
        }

        return null;
    }

    @Override
    public void onClick(View v) {
        // Only portraits added by addMember use this listener, so the instanceof check guards the
        // cast.
        if (v instanceof HDPortrait) {
            int accountId = ((HDPortrait) v).getAccountId();
            removeMember(accountId);
            CreateChatActivity.removeSelectedMember(activity, accountId);
        }
    }
}
