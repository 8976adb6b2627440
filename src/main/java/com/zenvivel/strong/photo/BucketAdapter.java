package com.zenvivel.strong.photo;

import com.android.lib.base.AdapterHelper;
import com.android.lib.base.SimpleListAdapter;
import com.android.lib.photo.Bucket;

/**
 * createHelper returns a new BucketViewHolder on every call, and all of them share the one
 * handler.
 */
public class BucketAdapter extends
		SimpleListAdapter<Bucket> {

	final PhotoBucketsHandler owner;

	public BucketAdapter(PhotoBucketsHandler owner) {
		this.owner = owner;
	}

	@Override
	protected AdapterHelper<Bucket> createHelper() {
		return new BucketViewHolder(owner);
	}

}
