/*
 * Adapter for the store list that binds each ShopItem into a reused ItemCellHolder. Rows are built
 * the same way for every item: icon, remaining count, a claimed count with a colored number, and
 * price. After that the category takes over: categories 1 and 2 get a title, a stock warning and a
 * level requirement, while categories 3 and 4 show download or selection state when bought. The
 * action button's processing state comes from the activity's loadingStates, keyed by item id.
 */
package com.zenvivel.strong.ui.store;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.DownloadDatacenter;
import com.zenvivel.strong.api.MallItem;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;

class StoreItemAdapter extends ItemBase<Common.ShopItem> {

    final StoreItemListActivity activity;

    StoreItemAdapter(StoreItemListActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemCellHolder convertData;
        // A row is inflated only when there is no view to recycle, and its holder is kept in the
        // view's tag for later reuse.
        if (convertView == null) {
            convertData = new ItemCellHolder(activity, activity);
            convertView = convertData.rootView;
            convertView.setTag(convertData);
        } else {
            convertData = (ItemCellHolder) convertView.getTag();
        }

        Common.ShopItem item = getItem(position);
        convertData.applyItemType(item.getCategory());

        int iconSize = CommonUtils.dpToPx(55, activity);
        convertData.iconView.setRequestParams(iconSize, iconSize, 0);
        convertData.iconView.loadImageWithDefaults(item.getIcon(),
                activity.getImageLoader());
        // A new listener is attached on every bind, so a recycled row always points at its current
        // item.
        convertData.iconView.setOnClickListener(new ItemClickListener(this, item));

        //剩余数量
        convertData.remainTitleView.setVisibility(View.VISIBLE);
        convertData.surplusView.setText(String.valueOf(item.getRemains()));

        //领取人数
        String giftTitle = activity.getString(R.string.gift_get_num, String.valueOf(item.getSoldcount()));
        SpannableStringBuilder ssb = new SpannableStringBuilder(giftTitle);
        // Only the digits of the sold count are colored, starting at index 2. For example, a sold
        // count of 135 gives a span from 2 to 5.
        int numberLen = String.valueOf(item.getSoldcount()).length();
        int start = 2;
        int end = start + numberLen;
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#51a2e7")),
                start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        convertData.giftNumView.setText(ssb);
        convertData.bindPrice(item.getIsfree() != 0, item.getWealth(),
                item.getDiscount(), item.getDiscountwealth());

        convertData.setTightVisible(false);

        convertData.actionButton.setTag(Integer.valueOf(position));

        // Gift categories 1 and 2 hide the action button, and every other category labels it 购买.
        if (item.getCategory() == 1 || item.getCategory() == 2) {
            convertData.actionButton.setVisibility(View.GONE);
        } else {
            convertData.actionButton.setLabelText("购买");
        }

        // Items flagged in loadingStates show processing; the category 3 and 4 branch below may then
        // replace this state.
        if (activity.loadingStates.get(item.getId_(), false)) {
            convertData.actionButton.showProcessing();
        } else {
            convertData.actionButton.showIdle();
        }

        Object annotationObj = item.annotationObj;

        if (item.getCategory() == 1 || item.getCategory() == 2) {
            if (annotationObj == null) {
                annotationObj = new com.google.gson.Gson().fromJson(
                        item.getAnnotation(), Common.ShopItemAnnotationGift.class);

             }

            convertData.titleView.setText(item.getTitle());

            // Stock labels: zero or less shows 已售罄. Below 10% of the total, or 10 or fewer, shows
            // 紧张. For example, 40 left of 500 is under 50, so it shows 紧张, while 60 of 500 shows
            // no label.
            if (item.getRemains() <= 0) {
                convertData.remainlessView.setText("已售罄");
                convertData.remainlessView.setVisibility(View.VISIBLE);
            } else if (item.getRemains() > 0
                    && (item.getRemains() < item.getTotalcount() * 0.1
                    || item.getRemains() <= 10)) {
                convertData.remainlessView.setText("紧张");
                convertData.remainlessView.setVisibility(View.VISIBLE);
            } else {
                convertData.remainlessView.setVisibility(View.GONE);
            }

            convertData.setLevelRequirement(item.getUser_level());

        } else if (item.getCategory() == 3 || item.getCategory() == 4) {

            convertData.titleView.setText(item.getTitle());

            // Download state is looked up only for bought items, using a MallItem keyed by
            // category as channel and item number as name.
            if (item.getBought() == 1) {
                MallItem mallItem = new MallItem();
                mallItem.setChannel(item.getCategory());
                mallItem.setName(item.getNo());

                if (DownloadDatacenter.getInstance().isDownloaded(mallItem)) {
                    if (item.getCategory() == 3) {
                        convertData.actionButton.showDownloaded();

                    } else if (item.getCategory() == 4) {
                        Common.ShopItemAnnotationBubble ann = new com.google.gson.Gson().fromJson(
                                item.getAnnotation(), Common.ShopItemAnnotationBubble.class);

                        // A downloaded category 4 item counts as selected only when the session
                        // phone value equals the annotation's spec.
                        if (!UserSession.getInstance().getPhone().equals(ann.getSpec())) {
                            convertData.actionButton.showUnselected();
                        } else {
                            convertData.actionButton.showSelected();
                        }
                    }
                } else {
                    int progress = DownloadDatacenter.getInstance().getDownloadProgress(mallItem);
                    // A progress of -1 means no download is under way, so the not-downloaded state
                    // is shown; any other value is shown as progress.
                    if (progress == -1) {
                        convertData.actionButton.showNotDownloaded();
                    } else {
                        convertData.actionButton.setProgress(progress);
                    }
                }
            }
        }

        return convertView;
    }
}
