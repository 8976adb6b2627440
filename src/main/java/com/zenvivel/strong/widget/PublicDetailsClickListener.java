/*
 * Click listener that opens PublicDetailsActivity with the public id and thread captured at
 * construction, passed as the args_public_id and args_thread extras.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenvivel.strong.ui.friend.PublicDetailsActivity;

public class PublicDetailsClickListener implements android.view.View.OnClickListener {

    Context context;

    int publicId;

    String thread;

    public PublicDetailsClickListener(Context ctx, int aId, String aThread) {
        context = ctx;
        publicId = aId;
        thread = aThread;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, PublicDetailsActivity.class);
        intent.putExtra("args_public_id", publicId);
        intent.putExtra("args_thread", thread);
        // No new-task flag is added, so the context is expected to be an Activity.
        context.startActivity(intent);
    }
}
