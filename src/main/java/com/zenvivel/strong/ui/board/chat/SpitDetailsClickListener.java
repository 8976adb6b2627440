/*
 * Handles goto.act_complain links: the complaint id, already parsed to int by LinkMessageView at
 * bind time, is passed as spit_id to SpitDetailsActivity on each click.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Intent;
import android.view.View;

import com.zenvivel.strong.ui.board.vote.SpitDetailsActivity;

class SpitDetailsClickListener implements View.OnClickListener {
    final LinkMessageView host;
    final int spitId;

    SpitDetailsClickListener(LinkMessageView host, int spitId){
        this.host = host;
        this.spitId = spitId;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(host.getContext(), SpitDetailsActivity.class);
        i.putExtra("spit_id", spitId);
        host.getContext().startActivity(i);
    }

}
