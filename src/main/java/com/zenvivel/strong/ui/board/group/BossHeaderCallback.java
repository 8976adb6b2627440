/*
 * Fills the boss header on the class screen from a feed-list reply. It loads the boss portrait,
 * tags the damowang view with its check-in state, makes the activity its click handler and shows
 * it.
 */
package com.zenvivel.strong.ui.board.group;

import android.content.Context;
import android.view.View;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FeedList;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

class BossHeaderCallback extends SignedRequest {
    final BanjiActivity activity;

    BossHeaderCallback(BanjiActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        showHeader((FeedList) response);
    }

    @Override
    public void onSuccess(Object object) {
        showHeader((FeedList) object);
    }

    public void showHeader(FeedList r) {
        super.onSuccess(r);
        final FeedList.FeedListDataHeader h = r.getData().getHeader();

        // The portrait URL is built from the boss's account id, atype and v.
        final String url =
                CommonUtils.formatCountWithUnit(h.getBoss().getAccountid(), h.getBoss().getAtype(),
                        h.getBoss().getV());

        final HDPortrait view = (HDPortrait) activity.findViewById(R.id.p_damowang);
        view.setClickable(false);
        view.setUrl(url);
        // A checkedin of 0 leaves the whole header object as the tag; any other value leaves 1,
        // the same tag BossCheckinListener sets after a check-in.
        if (h.getCheckedin() == 0) {
            activity.findViewById(R.id.damowang).setTag(h);
        } else {
            activity.findViewById(R.id.damowang).setTag(1);
        }
        activity.findViewById(R.id.damowang).setOnClickListener(activity);
        activity.findViewById(R.id.damowang).setVisibility(View.VISIBLE);
    }
}
