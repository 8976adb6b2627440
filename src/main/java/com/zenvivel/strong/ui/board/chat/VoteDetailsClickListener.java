/*
 * Handles goto.act_poll links: the vote id, already parsed to int by LinkMessageView at bind time,
 * is passed as vote_id to VoteDetailsActivity on each click.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Intent;
import android.view.View;

import com.zenvivel.strong.ui.board.vote.VoteDetailsActivity;

class VoteDetailsClickListener implements View.OnClickListener {
    final LinkMessageView host;
    final int voteId;

    VoteDetailsClickListener(LinkMessageView host, int voteId) {
        this.host = host;
        this.voteId = voteId;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(host.getContext(), VoteDetailsActivity.class);
        i.putExtra("vote_id", voteId);
        host.getContext().startActivity(i);
    }

}
