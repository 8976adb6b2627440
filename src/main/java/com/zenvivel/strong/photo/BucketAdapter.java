/*
 * List adapter of photo buckets; each cell is built and filled by a BucketViewHolder that shares
 * this adapter's handler.
 */
package com.zenvivel.strong.photo;

import com.android.lib.base.AdapterHelper;
import com.android.lib.base.BaseListAdapter;
import com.android.lib.photo.Bucket;

public class BucketAdapter extends
		BaseListAdapter<Bucket> {

	final PhotoBucketsHandler owner;

	public BucketAdapter(PhotoBucketsHandler owner) {
		this.owner = owner;
	}

	@Override
	protected AdapterHelper<Bucket> createHolder() {
		return new BucketViewHolder(owner);
	}

}
