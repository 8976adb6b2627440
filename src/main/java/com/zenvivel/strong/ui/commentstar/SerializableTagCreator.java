/*
 * Parcelable creator that rebuilds a SerializableTag by reading the name string and then the tag
 * id int. Whatever writes the parcel must write these two fields in that same order.
 */
package com.zenvivel.strong.ui.commentstar;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvivel.strong.ui.commentstar.GamePostListActivity.SerializableTag;

final class SerializableTagCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel in) {
		return readTag(in);
	}

	@Override
	public Object[] newArray(int size) {
		return newTagArray(size);
	}

	public SerializableTag readTag(Parcel in) {
		SerializableTag tag = new SerializableTag();
		tag.setName(in.readString());
		tag.setTagid(in.readInt());
		return tag;
	}

	public SerializableTag[] newTagArray(int size) {
		return new SerializableTag[size];
	}
}
