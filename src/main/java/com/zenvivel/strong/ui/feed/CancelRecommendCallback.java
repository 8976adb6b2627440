/*
 * Signed API request sent by the recommendation header's close button. It only stores that header
 * and takes all of its success and failure handling from SignedRequest.
 */
package com.zenvivel.strong.ui.feed;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FriendCancelrecommendeduser;

class CancelRecommendCallback extends SignedRequest<FriendCancelrecommendeduser> {

	final FeedRecommendHeader owner;

	CancelRecommendCallback(FeedRecommendHeader owner, Context context) {
		super(context);
		this.owner = owner;
	}
}
