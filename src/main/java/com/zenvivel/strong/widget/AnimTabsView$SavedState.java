package com.zenvivel.strong.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state of AnimTabsView: the selected tab index.
 */
class AnimTabsView$SavedState extends View.BaseSavedState {

		int lastPos;
		
		public AnimTabsView$SavedState(Parcelable source) {
			super(source);
		}
		/**
		 * The read order must match writeToParcel: superclass state first, then lastPos.
		 */
		private AnimTabsView$SavedState(Parcel in){
			super(in);
			lastPos = in.readInt();
		}
		
		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(lastPos);
		}
		
		public static final Parcelable.Creator<AnimTabsView$SavedState> CREATOR = new SavedStateCreator();
		
}
