/*
 * Adapter for the user's owned-items list, built on ItemBase. getView reuses a StoreMineViewHolder
 * kept in the view's tag, loads the icon at 55 dp and sets up the row by category. Category 3 and
 * 4 rows show a cost and an action button whose state comes from DownloadDatacenter and the
 * session's phone value. Other categories show a key and an expiry time instead. Button clicks go
 * to the activity, and the spinner state is read from the activity's pendingSettings, keyed by
 * item id.
 */
package com.zenvivel.strong.ui.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.DownloadDatacenter;
import com.zenvivel.strong.api.MallItem;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;

class StoreMineAdapter extends ItemBase<Common.ShopUserItem> {

	StoreMineAdapter(StoreMineListActivity activity, final Context context) {
		super(context);
		this.activity = activity;
	}

	final StoreMineListActivity activity;

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		StoreMineViewHolder holder = null;
		if (convertView == null) {
			holder = new StoreMineViewHolder(activity, activity);
			convertView = holder.rootView;
			convertView.setTag(holder);
		} else {
			holder = (StoreMineViewHolder) convertView.getTag();
		}
		final Common.ShopUserItem item = getItem(position);
		int UPSize = CommonUtils.dpToPx(55, activity);
		holder.iconView.setRequestParams(UPSize, UPSize, 0);
		holder.iconView.loadImageScaled(item.getIcon(), activity.getImageLoader(), ImageView.ScaleType.CENTER, ImageView.ScaleType.FIT_XY);
		holder.titleView.setText(item.getTitle());
		
		// The position is stored on the button so the activity's click handler can tell which item
		// was tapped.
		holder.actionButton.setTag(position);
		holder.actionButton.setOnClickListener(activity);
		
		// The spinner is set from pendingSettings (false by default) on every bind. This stops a
		// recycled row from keeping another item's spinner.
		if(this.activity.pendingSettings.get(item.getId_(), false)){
			holder.actionButton.showLoading();
		}else{
			holder.actionButton.hideLoading();
		}
		// categories 3 and 4 are downloadable items with an action button
		if(item.getCategory() == 3 || item.getCategory() == 4){
			holder.keyLayout.setVisibility(View.GONE);
			holder.actionLayout.setVisibility(View.VISIBLE);
			holder.setCost(item.getWealth());
			MallItem mallItem = new MallItem();
			mallItem.setChannel(item.getCategory());
			mallItem.setName(item.getNo());
			if(DownloadDatacenter.getInstance().isDownloaded(mallItem)){
				if(item.getCategory() == 3){
					holder.actionButton.showDownloaded();
				}else if(item.getCategory() == 4){
					// A downloaded category 4 item is "in use" when its spec equals the session
					// phone value stored by SetPreferenceCallback; otherwise it offers "apply".
					if(UserSession.getInstance().getPhone().equals(item.getSpec())){
						holder.actionButton.showInUse();
					}else {
						holder.actionButton.showApply();
					}
				}
			}else {
				int percent = DownloadDatacenter.getInstance().getDownloadProgress(mallItem);
				// A progress of -1 means no download is under way, so the download button shows.
				// Any other value is drawn as a progress percentage.
				if(percent == -1){
					holder.actionButton.showDownload();
				}else{
					holder.actionButton.setProgress(percent);
				}
			}
		}else{
			// Non-downloadable items hide the action area and show their code and end time.
			holder.actionLayout.setVisibility(View.GONE);
			holder.bindKey(item.getCode());
			holder.bindExpiry(item.getEndtime());
		}
		
		return convertView;
	}
}
